/*
 * Stores scan-history records in the `qr_scan_history` SQLite table through Room. Each ScanHistory
 * is turned into bound statement parameters, and each cursor row is turned back into a
 * ScanHistory. The constructor builds three statement adapters (insert-or-replace, delete by id,
 * update by id), and all of them share one ScanHistoryConverters instance for the barcode-format
 * and parse-type columns. The insert, update and deleteAll methods run their adapter inside a
 * database transaction on Room's coroutine executor and suspend the caller until it finishes. The
 * two read methods return LiveData that re-runs a pooled SELECT whenever the table is invalidated
 * and maps the rows, largest timestamp first.
 */
package app.scanhistory;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import com.google.zxing.BarcodeFormat;
import converter.ScanHistoryConverters;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import barcode.result.ParseType;

/**
 * Implements ScanHistoryDao by hand-binding every column by position. The column order in each SQL
 * string must match the parameter numbers used in the bind methods and the column names looked up
 * in the readers, so adding or moving a column means editing all of them together.
 */
public final class QrScanHistoryDao implements ScanHistoryDao {
    /**
     * Shared by every adapter and query here; the same database also supplies the invalidation
     * tracker that drives the LiveData readers.
     */
    private final RoomDatabase database;
    /**
     * Deletes one row per entity by matching its id; it is used only by deleteAll.
     */
    private final EntityDeletionOrUpdateAdapter<ScanHistory> deleteAdapter;
    /**
     * One converter instance used in both directions. The adapters call
     * fromBarcodeFormat/fromParseType when writing, and the readers call
     * toBarcodeFormat/toParseType when mapping rows, so stored text must round-trip through the
     * same pair.
     */
    private final ScanHistoryConverters converter = new ScanHistoryConverters();
    /**
     * Prepared INSERT OR REPLACE adapter; insert uses it and returns the new row id.
     */
    private final EntityInsertionAdapter<ScanHistory> insertAdapter;
    /**
     * Rewrites all 22 columns of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<ScanHistory> updateAdapter;

    /**
     * Reports no converter classes for Room to provide, because the converter is created directly
     * in the field above instead of being looked up.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * All three adapters are created once here and reuse their compiled statements across calls,
     * so the object should live as long as the database it wraps.
     */
    public QrScanHistoryDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // With INSERT OR REPLACE, a row whose key conflicts with the new values is removed and the
        // new row takes its place instead of the insert failing.
        this.insertAdapter = new EntityInsertionAdapter<ScanHistory>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the id when it is still 0
                return "INSERT OR REPLACE INTO `qr_scan_history` (`id`,`timestamp`,`date`,`time`,`barcode_format`,`parsed_format`,`result_content`,`display_content`,`extra_content`,`is_favorite`,`favorite_timestamp`,`other_json_string`,`_temp_1`,`_temp_2`,`_temp_3`,`_temp_4`,`_temp_5`,`_int_1`,`_int_2`,`_int_3`,`_int_4`,`_int_5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter numbers follow the column list in createQuery: 1 is id, 5 and 6 are the
            // converted format columns, 13 to 17 are `_temp_1`..`_temp_5`, and 18 to 22 are
            // `_int_1`..`_int_5`.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScanHistory scanHistory) {
                // An id of 0 is bound as-is, and the nullif in the SQL turns it into NULL before
                // SQLite sees it.
                supportSQLiteStatement.bindLong(1, scanHistory.getId());
                supportSQLiteStatement.bindLong(2, scanHistory.getTimestamp());
                // Nullable text fields are bound explicitly as NULL, because bindString cannot
                // take a null value; the same check repeats for each String and Integer field
                // below.
                if (scanHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, scanHistory.getDate());
                }
                if (scanHistory.getTime() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, scanHistory.getTime());
                }
                // The enum is first turned into text by the converter, and a null result from the
                // converter is stored as SQL NULL.
                String codeFormat = QrScanHistoryDao.this.converter.fromBarcodeFormat(scanHistory.getCodeFormat());
                if (codeFormat == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, codeFormat);
                }
                // Parse type goes through the same converter pattern as the barcode format, into
                // column 6.
                String parsedFormat = QrScanHistoryDao.this.converter.fromParseType(scanHistory.getParsedFormat());
                if (parsedFormat == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, parsedFormat);
                }
                if (scanHistory.getResult() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, scanHistory.getResult());
                }
                if (scanHistory.getDisplayContent() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, scanHistory.getDisplayContent());
                }
                if (scanHistory.getExtraContent() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, scanHistory.getExtraContent());
                }
                // The favourite flag is stored as an integer; getByFavorite later filters on this
                // exact value.
                supportSQLiteStatement.bindLong(10, scanHistory.isFavorite());
                supportSQLiteStatement.bindLong(11, scanHistory.getFavoriteTimestamp());
                if (scanHistory.getOtherJsonString() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, scanHistory.getOtherJsonString());
                }
                if (scanHistory.getTemp1() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, scanHistory.getTemp1());
                }
                // Column `_temp_2` holds the local picture path; the readers map it back to
                // localPicPath in the same position.
                if (scanHistory.getLocalPicPath() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, scanHistory.getLocalPicPath());
                }
                if (scanHistory.getTemp3() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, scanHistory.getTemp3());
                }
                if (scanHistory.getTemp4() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, scanHistory.getTemp4());
                }
                if (scanHistory.getTemp5() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, scanHistory.getTemp5());
                }
                // Boxed Integer fields keep NULL distinct from 0 in the table, so an unset value
                // reads back as null rather than zero.
                if (scanHistory.getInt1() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, scanHistory.getInt1().intValue());
                }
                // Column `_int_2` holds the fail result type, which the readers restore into the
                // matching constructor argument.
                if (scanHistory.getFailResultType() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, scanHistory.getFailResultType().intValue());
                }
                if (scanHistory.getInt3() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, scanHistory.getInt3().intValue());
                }
                if (scanHistory.getInt4() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, scanHistory.getInt4().intValue());
                }
                if (scanHistory.getInt5() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, scanHistory.getInt5().intValue());
                }
            }
        };
        // Matches on id alone, so a ScanHistory whose other fields are stale still deletes the
        // stored row.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ScanHistory>(roomDatabase) {
            @Override
            public String createQuery() {
                // An id with no matching row deletes nothing and raises no error.
                return "DELETE FROM `qr_scan_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScanHistory scanHistory) {
                // Only the id is bound; no other field of the entity affects the delete.
                supportSQLiteStatement.bindLong(1, scanHistory.getId());
            }
        };
        // Bind order is the same as the insert adapter for parameters 1 to 22, plus a 23rd
        // parameter for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScanHistory>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw. The surrounding transaction in
                // update is then ended without being marked successful, which rolls the change
                // back. If no row has the id, nothing is changed and no error is raised.
                return "UPDATE OR ABORT `qr_scan_history` SET `id` = ?,`timestamp` = ?,`date` = ?,`time` = ?,`barcode_format` = ?,`parsed_format` = ?,`result_content` = ?,`display_content` = ?,`extra_content` = ?,`is_favorite` = ?,`favorite_timestamp` = ?,`other_json_string` = ?,`_temp_1` = ?,`_temp_2` = ?,`_temp_3` = ?,`_temp_4` = ?,`_temp_5` = ?,`_int_1` = ?,`_int_2` = ?,`_int_3` = ?,`_int_4` = ?,`_int_5` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScanHistory scanHistory) {
                // The id is written into SET as well as the WHERE clause. Both take the same
                // value, so the row's id stays unchanged.
                supportSQLiteStatement.bindLong(1, scanHistory.getId());
                supportSQLiteStatement.bindLong(2, scanHistory.getTimestamp());
                if (scanHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, scanHistory.getDate());
                }
                if (scanHistory.getTime() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, scanHistory.getTime());
                }
                // Same conversion as in the insert adapter, so an update stores the format in the
                // same text form that the readers expect.
                String codeFormat = QrScanHistoryDao.this.converter.fromBarcodeFormat(scanHistory.getCodeFormat());
                if (codeFormat == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, codeFormat);
                }
                String parsedFormat = QrScanHistoryDao.this.converter.fromParseType(scanHistory.getParsedFormat());
                if (parsedFormat == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, parsedFormat);
                }
                if (scanHistory.getResult() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, scanHistory.getResult());
                }
                if (scanHistory.getDisplayContent() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, scanHistory.getDisplayContent());
                }
                if (scanHistory.getExtraContent() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, scanHistory.getExtraContent());
                }
                // Toggling a favourite through update rewrites this flag along with all other
                // columns from the passed entity, so the entity must carry current values for
                // every field.
                supportSQLiteStatement.bindLong(10, scanHistory.isFavorite());
                supportSQLiteStatement.bindLong(11, scanHistory.getFavoriteTimestamp());
                if (scanHistory.getOtherJsonString() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, scanHistory.getOtherJsonString());
                }
                if (scanHistory.getTemp1() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, scanHistory.getTemp1());
                }
                // The local picture path again goes to `_temp_2`, keeping insert, update and the
                // readers in step.
                if (scanHistory.getLocalPicPath() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, scanHistory.getLocalPicPath());
                }
                if (scanHistory.getTemp3() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, scanHistory.getTemp3());
                }
                if (scanHistory.getTemp4() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, scanHistory.getTemp4());
                }
                if (scanHistory.getTemp5() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, scanHistory.getTemp5());
                }
                if (scanHistory.getInt1() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindLong(18, scanHistory.getInt1().intValue());
                }
                // The fail result type again goes into `_int_2`, matching position 19 of the
                // insert adapter.
                if (scanHistory.getFailResultType() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindLong(19, scanHistory.getFailResultType().intValue());
                }
                if (scanHistory.getInt3() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, scanHistory.getInt3().intValue());
                }
                if (scanHistory.getInt4() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindLong(21, scanHistory.getInt4().intValue());
                }
                if (scanHistory.getInt5() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindLong(22, scanHistory.getInt5().intValue());
                }
                // The WHERE parameter; for an entity with id 7, both parameter 1 and parameter 23
                // are 7, so row 7 is overwritten in place.
                supportSQLiteStatement.bindLong(23, scanHistory.getId());
            }
        };
    }

    /**
     * Returns Object because it is a coroutine suspend function seen from Java. The result may be
     * a suspension marker, with Unit delivered later through the continuation.
     */
    @Override
    public Object deleteAll(final List<ScanHistory> list, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable on its transaction executor rather than the
        // calling thread, so a main-thread caller only suspends.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the whole list of deletes commit or roll back as
                // one unit.
                QrScanHistoryDao.this.database.beginTransaction();
                try {
                    // Deletes the entities one at a time with the shared statement. An empty list
                    // deletes nothing and still commits.
                    QrScanHistoryDao.this.deleteAdapter.handleMultiple(list);
                    // Marking success must come after the work. If handleMultiple throws, this
                    // line is skipped and endTransaction rolls back.
                    QrScanHistoryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and failure, so the transaction is always closed and
                    // the exception still propagates to the coroutine.
                    QrScanHistoryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the single-row update has committed or thrown.
     */
    @Override
    public Object update(final ScanHistory scanHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                QrScanHistoryDao.this.database.beginTransaction();
                try {
                    // The affected-row count is discarded, so callers cannot tell whether a row
                    // with that id existed.
                    QrScanHistoryDao.this.updateAdapter.handle(scanHistory);
                    QrScanHistoryDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    QrScanHistoryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends and resumes with the row id produced by the insert.
     */
    @Override
    public Object insert(final ScanHistory scanHistory, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                QrScanHistoryDao.this.database.beginTransaction();
                try {
                    // For an entity whose id is 0, the nullif lets SQLite pick the id, and this
                    // call returns that chosen value, which the caller needs in order to address
                    // the row later.
                    long insertAndReturnId = QrScanHistoryDao.this.insertAdapter.insertAndReturnId(scanHistory);
                    QrScanHistoryDao.this.database.setTransactionSuccessful();
                    // Boxed because the callable's result travels back through the coroutine
                    // machinery as an object.
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    QrScanHistoryDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The returned LiveData does not query until it is observed. After that it re-runs the query
     * each time the table is invalidated.
     */
    @Override
    public LiveData<List<ScanHistory>> getAll() {
        // Acquired from Room's shared query pool with zero parameters. The same object is reused
        // for every re-run of the callable below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM qr_scan_history ORDER BY timestamp DESC", 0);
        // Watching only `qr_scan_history` means writes from insert, update and deleteAll trigger a
        // fresh list. The false flag runs each read outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"qr_scan_history"}, false, new Callable<List<ScanHistory>>() {
            // Returns the pooled query once the callable is no longer referenced
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ScanHistory> call() throws Exception {
                // Runs the pooled query directly; the false flag skips copying the cursor into
                // memory first, and no cancellation signal is passed.
                Cursor cursor = DBUtil.query(QrScanHistoryDao.this.database, query, false, null);
                try {
                    // Columns are resolved by name once, before the loop, because SELECT * gives
                    // no fixed positions in code. A missing column throws here instead of
                    // mis-reading data.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int codeFormatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "barcode_format");
                    int parsedFormatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parsed_format");
                    int resultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "result_content");
                    int displayContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "display_content");
                    int extraContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "extra_content");
                    int isFavoriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                    int favoriteTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_timestamp");
                    int otherJsonStringColumn = CursorUtil.getColumnIndexOrThrow(cursor, "other_json_string");
                    int temp1Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_1");
                    int temp2Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_2");
                    int temp3Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_3");
                    int temp4Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_4");
                    int temp5Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_5");
                    int int1Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_1");
                    int int2Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_2");
                    int int3Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_3");
                    int int4Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_4");
                    int int5Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_5");
                    // Pre-sized from the row count; with zero rows, an empty list is returned
                    // rather than null.
                    ArrayList<ScanHistory> arrayList = new ArrayList<ScanHistory>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Id, timestamp and favourite timestamp are read without a null check, so
                        // they are treated as non-null columns.
                        long id = cursor.getLong(idColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                        String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                        // The stored text is read first, null-safe, and then handed to the
                        // converter, which also receives null for a NULL column.
                        String codeFormatName = cursor.isNull(codeFormatColumn) ? null : cursor.getString(codeFormatColumn);
                        BarcodeFormat codeFormat = QrScanHistoryDao.this.converter.toBarcodeFormat(codeFormatName);
                        String parsedFormatName = cursor.isNull(parsedFormatColumn) ? null : cursor.getString(parsedFormatColumn);
                        ParseType parsedFormat = QrScanHistoryDao.this.converter.toParseType(parsedFormatName);
                        String result = cursor.isNull(resultColumn) ? null : cursor.getString(resultColumn);
                        String displayContent = cursor.isNull(displayContentColumn) ? null : cursor.getString(displayContentColumn);
                        String extraContent = cursor.isNull(extraContentColumn) ? null : cursor.getString(extraContentColumn);
                        // Read as a plain int, which is the same form the adapters bind from
                        // isFavorite.
                        int isFavorite = cursor.getInt(isFavoriteColumn);
                        long favoriteTimestamp = cursor.getLong(favoriteTimestampColumn);
                        String otherJsonString = cursor.isNull(otherJsonStringColumn) ? null : cursor.getString(otherJsonStringColumn);
                        String temp1 = cursor.isNull(temp1Column) ? null : cursor.getString(temp1Column);
                        // `_temp_2` is read into the local picture path, mirroring position 14 in
                        // both adapters.
                        String localPicPath = cursor.isNull(temp2Column) ? null : cursor.getString(temp2Column);
                        String temp3 = cursor.isNull(temp3Column) ? null : cursor.getString(temp3Column);
                        String temp4 = cursor.isNull(temp4Column) ? null : cursor.getString(temp4Column);
                        String temp5 = cursor.isNull(temp5Column) ? null : cursor.getString(temp5Column);
                        Integer int1 = cursor.isNull(int1Column) ? null : Integer.valueOf(cursor.getInt(int1Column));
                        // `_int_2` is read into the fail result type, mirroring position 19 in
                        // both adapters.
                        Integer failResultType = cursor.isNull(int2Column) ? null : Integer.valueOf(cursor.getInt(int2Column));
                        Integer int3 = cursor.isNull(int3Column) ? null : Integer.valueOf(cursor.getInt(int3Column));
                        Integer int4 = cursor.isNull(int4Column) ? null : Integer.valueOf(cursor.getInt(int4Column));
                        Integer int5 = cursor.isNull(int5Column) ? null : Integer.valueOf(cursor.getInt(int5Column));
                        // Constructor arguments follow the same 22-column order as the INSERT
                        // column list, so the two must be kept aligned.
                        arrayList.add(new ScanHistory(id, timestamp, date, time, codeFormat, parsedFormat, result, displayContent, extraContent, isFavorite, favoriteTimestamp, otherJsonString, temp1, localPicPath, temp3, temp4, temp5, int1, failResultType, int3, int4, int5));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or the
                    // converter throws part-way through.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Same mapping as getAll, but only rows whose stored flag equals the given value are included.
     */
    @Override
    public LiveData<List<ScanHistory>> getByFavorite(int favorite) {
        // One placeholder is declared, so the pooled query expects exactly one bound argument
        // before it runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM qr_scan_history WHERE is_favorite =? ORDER BY timestamp DESC", 1);
        // Bound once here, not inside the callable. Every later re-run of the LiveData keeps
        // filtering on this same value.
        query.bindLong(1, favorite);
        // Each call creates its own LiveData and pooled query. Asking for favourite 1 and
        // favourite 0 gives two independent observers of the same table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"qr_scan_history"}, false, new Callable<List<ScanHistory>>() {
            // Returns the pooled query once the callable is no longer referenced
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ScanHistory> call() throws Exception {
                // The bound favourite value travels with the query object, so no binding is
                // repeated here.
                Cursor cursor = DBUtil.query(QrScanHistoryDao.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int codeFormatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "barcode_format");
                    int parsedFormatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parsed_format");
                    int resultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "result_content");
                    int displayContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "display_content");
                    int extraContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "extra_content");
                    int isFavoriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                    int favoriteTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_timestamp");
                    int otherJsonStringColumn = CursorUtil.getColumnIndexOrThrow(cursor, "other_json_string");
                    int temp1Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_1");
                    int temp2Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_2");
                    int temp3Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_3");
                    int temp4Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_4");
                    int temp5Column = CursorUtil.getColumnIndexOrThrow(cursor, "_temp_5");
                    int int1Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_1");
                    int int2Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_2");
                    int int3Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_3");
                    int int4Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_4");
                    int int5Column = CursorUtil.getColumnIndexOrThrow(cursor, "_int_5");
                    ArrayList<ScanHistory> arrayList = new ArrayList<ScanHistory>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                        String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                        String codeFormatName = cursor.isNull(codeFormatColumn) ? null : cursor.getString(codeFormatColumn);
                        BarcodeFormat codeFormat = QrScanHistoryDao.this.converter.toBarcodeFormat(codeFormatName);
                        String parsedFormatName = cursor.isNull(parsedFormatColumn) ? null : cursor.getString(parsedFormatColumn);
                        ParseType parsedFormat = QrScanHistoryDao.this.converter.toParseType(parsedFormatName);
                        String result = cursor.isNull(resultColumn) ? null : cursor.getString(resultColumn);
                        String displayContent = cursor.isNull(displayContentColumn) ? null : cursor.getString(displayContentColumn);
                        String extraContent = cursor.isNull(extraContentColumn) ? null : cursor.getString(extraContentColumn);
                        // Holds the value being filtered on, because rows are selected only when
                        // this column equals the argument.
                        int isFavorite = cursor.getInt(isFavoriteColumn);
                        long favoriteTimestamp = cursor.getLong(favoriteTimestampColumn);
                        String otherJsonString = cursor.isNull(otherJsonStringColumn) ? null : cursor.getString(otherJsonStringColumn);
                        String temp1 = cursor.isNull(temp1Column) ? null : cursor.getString(temp1Column);
                        String localPicPath = cursor.isNull(temp2Column) ? null : cursor.getString(temp2Column);
                        String temp3 = cursor.isNull(temp3Column) ? null : cursor.getString(temp3Column);
                        String temp4 = cursor.isNull(temp4Column) ? null : cursor.getString(temp4Column);
                        String temp5 = cursor.isNull(temp5Column) ? null : cursor.getString(temp5Column);
                        Integer int1 = cursor.isNull(int1Column) ? null : Integer.valueOf(cursor.getInt(int1Column));
                        Integer failResultType = cursor.isNull(int2Column) ? null : Integer.valueOf(cursor.getInt(int2Column));
                        Integer int3 = cursor.isNull(int3Column) ? null : Integer.valueOf(cursor.getInt(int3Column));
                        Integer int4 = cursor.isNull(int4Column) ? null : Integer.valueOf(cursor.getInt(int4Column));
                        Integer int5 = cursor.isNull(int5Column) ? null : Integer.valueOf(cursor.getInt(int5Column));
                        // Built with the same argument order as in getAll, so any schema change
                        // must be repeated in both readers.
                        arrayList.add(new ScanHistory(id, timestamp, date, time, codeFormat, parsedFormat, result, displayContent, extraContent, isFavorite, favoriteTimestamp, otherJsonString, temp1, localPicPath, temp3, temp4, temp5, int1, failResultType, int3, int4, int5));
                    }
                    // Sorted by timestamp descending, so index 0 holds the largest timestamp among
                    // the matching rows.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
