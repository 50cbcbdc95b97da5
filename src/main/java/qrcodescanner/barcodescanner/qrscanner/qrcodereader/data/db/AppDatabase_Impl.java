/*
 * Implements AppDatabase on Room for two tables, qr_scan_history and qr_create_history, which
 * share every column except scan history's barcode_format and parsed_format against create
 * history's create_format. createOpenHelper builds a RoomOpenHelper at schema version 1. Its
 * delegate creates, drops and validates the two tables and forwards create, open and
 * destructive-migration events to the registered callbacks. The invalidation tracker watches both
 * table names. Each DAO getter builds its instance once, lazily, under the database's own lock.
 * clearAllTables empties both tables in one transaction, then checkpoints the write-ahead log and
 * vacuums the file.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.history.HistoryDao;
import app.history.ScanHistoryDao_Impl;
import app.scanhistory.QrScanHistoryDao;
import app.scanhistory.ScanHistoryDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set once by getHistoryDao. It is volatile so that the unlocked null check in the getter sees
  // an instance fully published by another thread.
  private volatile HistoryDao scanHistoryDao;

  // Despite its name, this holds the QrScanHistoryDao returned by getFavoriteDao, built lazily in
  // the same way.
  private volatile ScanHistoryDao createHistoryDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty and only the two
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in createAllTables; changes to a table not listed
    // here are not reported to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "qr_scan_history", "qr_create_history");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
          @Override
          public void createAllTables(SupportSQLiteDatabase db) {
            // Column types and NOT NULL flags here must agree with the TableInfo built in
            // onValidateSchema, or opening an existing file fails validation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `qr_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `barcode_format` TEXT NOT NULL, `parsed_format` TEXT NOT NULL, `result_content` TEXT NOT NULL, `display_content` TEXT, `extra_content` TEXT, `is_favorite` INTEGER NOT NULL, `favorite_timestamp` INTEGER NOT NULL, `other_json_string` TEXT, `_temp_1` TEXT, `_temp_2` TEXT, `_temp_3` TEXT, `_temp_4` TEXT, `_temp_5` TEXT, `_int_1` INTEGER, `_int_2` INTEGER, `_int_3` INTEGER, `_int_4` INTEGER, `_int_5` INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `create_format` TEXT NOT NULL, `result_content` TEXT NOT NULL, `display_content` TEXT, `extra_content` TEXT, `is_favorite` INTEGER NOT NULL, `favorite_timestamp` INTEGER NOT NULL, `other_json_string` TEXT, `_temp_1` TEXT, `_temp_2` TEXT, `_temp_3` TEXT, `_temp_4` TEXT, `_temp_5` TEXT, `_int_1` INTEGER, `_int_2` INTEGER, `_int_3` INTEGER, `_int_4` INTEGER, `_int_5` INTEGER)");
            // room_master_table holds the identity hash that is compared on open with the hashes
            // passed to RoomOpenHelper below. INSERT OR REPLACE on a fixed id keeps it at one row.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd56e00839157c1f2ba2808c5e41546d7')");
          }

          @Override
          public void dropAllTables(SupportSQLiteDatabase db) {
            // Drops only the two data tables and leaves room_master_table in place.
            db.execSQL("DROP TABLE IF EXISTS `qr_scan_history`");
            db.execSQL("DROP TABLE IF EXISTS `qr_create_history`");
            // Callbacks are told of the destructive migration only after both drops. The null
            // check covers a database built with no callbacks added.
            if (AppDatabase_Impl.this.mCallbacks != null) {
              int _size = AppDatabase_Impl.this.mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
              }
            }
          }

          @Override
          public void onCreate(SupportSQLiteDatabase db) {
            if (AppDatabase_Impl.this.mCallbacks != null) {
              int _size = AppDatabase_Impl.this.mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
              }
            }
          }

          @Override
          public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is assigned before the invalidation tracker is set up and before any
            // callback runs, so both can already use this connection.
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (AppDatabase_Impl.this.mCallbacks != null) {
              int _size = AppDatabase_Impl.this.mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
              }
            }
          }

          @Override
          public void onPostMigrate(SupportSQLiteDatabase db) {
          }

          @Override
          public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes full-text-search sync triggers before migration steps run, even though this
            // schema declares no FTS tables.
            DBUtil.dropFtsSyncTriggers(db);
          }

          @Override
          public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected shape of qr_scan_history: 22 columns, with id at primary-key position 1 and
            // every other column at 0. The NOT NULL flags mirror the CREATE statement, so
            // display_content, extra_content, other_json_string and the _temp and _int columns are
            // nullable.
            final HashMap<String, TableInfo.Column> _columnsScanHistory = new HashMap<String, TableInfo.Column>(22);
            _columnsScanHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsScanHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            _columnsScanHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("barcode_format", new TableInfo.Column("barcode_format", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("parsed_format", new TableInfo.Column("parsed_format", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("result_content", new TableInfo.Column("result_content", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
            _columnsScanHistory.put("favorite_timestamp", new TableInfo.Column("favorite_timestamp", "INTEGER", true, 0, null, 1));
            _columnsScanHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_1", new TableInfo.Column("_temp_1", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_2", new TableInfo.Column("_temp_2", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_3", new TableInfo.Column("_temp_3", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_4", new TableInfo.Column("_temp_4", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_5", new TableInfo.Column("_temp_5", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_int_1", new TableInfo.Column("_int_1", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_2", new TableInfo.Column("_int_2", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_3", new TableInfo.Column("_int_3", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_4", new TableInfo.Column("_int_4", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_5", new TableInfo.Column("_int_5", "INTEGER", false, 0, null, 1));
            // No foreign keys or indices are declared, so an on-disk table that has any of them
            // fails the comparison below.
            final HashSet<TableInfo.ForeignKey> _foreignKeysScanHistory = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesScanHistory = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoScanHistory = new TableInfo("qr_scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
            // TableInfo.read inspects the table actually stored in the file. Any difference in
            // columns, types, nullability, keys or indices yields an invalid result whose message
            // prints both the expected and the found shape.
            final TableInfo _existingScanHistory = TableInfo.read(db, "qr_scan_history");
            if (!_infoScanHistory.equals(_existingScanHistory)) {
              return new RoomOpenHelper.ValidationResult(false, "qr_scan_history(qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.scan.ScanHistory).\n"
                      + " Expected:\n" + _infoScanHistory + "\n"
                      + " Found:\n" + _existingScanHistory);
            }
            // The same check runs for qr_create_history with 21 columns: create_format takes the
            // place of barcode_format and parsed_format, and the remaining columns match scan
            // history.
            final HashMap<String, TableInfo.Column> _columnsCreateHistory = new HashMap<String, TableInfo.Column>(21);
            _columnsCreateHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsCreateHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            _columnsCreateHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("create_format", new TableInfo.Column("create_format", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("result_content", new TableInfo.Column("result_content", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
            _columnsCreateHistory.put("favorite_timestamp", new TableInfo.Column("favorite_timestamp", "INTEGER", true, 0, null, 1));
            _columnsCreateHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_1", new TableInfo.Column("_temp_1", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_2", new TableInfo.Column("_temp_2", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_3", new TableInfo.Column("_temp_3", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_4", new TableInfo.Column("_temp_4", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_5", new TableInfo.Column("_temp_5", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_int_1", new TableInfo.Column("_int_1", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_2", new TableInfo.Column("_int_2", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_3", new TableInfo.Column("_int_3", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_4", new TableInfo.Column("_int_4", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_5", new TableInfo.Column("_int_5", "INTEGER", false, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysCreateHistory = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesCreateHistory = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoCreateHistory = new TableInfo("qr_create_history", _columnsCreateHistory, _foreignKeysCreateHistory, _indicesCreateHistory);
            final TableInfo _existingCreateHistory = TableInfo.read(db, "qr_create_history");
            if (!_infoCreateHistory.equals(_existingCreateHistory)) {
              return new RoomOpenHelper.ValidationResult(false, "qr_create_history(qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.create.CreateHistory).\n"
                      + " Expected:\n" + _infoCreateHistory + "\n"
                      + " Found:\n" + _existingCreateHistory);
            }
            // Reached only when both tables match their expected shape; the first mismatch returns
            // early, so the create-history check is skipped if scan history already failed.
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "d56e00839157c1f2ba2808c5e41546d7", "fad28bb680611c3683f1555f31d6f2ec"))
        .build();
    // The configured factory builds the helper around the RoomOpenHelper above, so the delegate's
    // create, migrate, validate and open steps run when the database is first opened.
    return config.sqliteOpenHelperFactory.create(sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, because the deletes, the checkpoint and VACUUM are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETE statements share one transaction, so either both tables are emptied or neither
      // is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `qr_scan_history`");
      _db.execSQL("DELETE FROM `qr_create_history`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if setTransactionSuccessful was not reached, for example when a
      // DELETE throws.
      super.endTransaction();
      // A full checkpoint moves the committed deletes from the write-ahead log into the main file
      // before VACUUM runs. The cursor is closed at once because its rows are never read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open, such as when clearAllTables runs within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty: this database defines no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no AutoMigrationSpec classes are needed, which agrees with the empty list above.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Pairs each DAO interface with the converter classes reported by its implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, ScanHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanHistoryDao.class, QrScanHistoryDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao getHistoryDao() {
    // The fast path reads the volatile field without locking. The second null check inside
    // synchronized stops two threads that both saw null from each building an instance.
    if (scanHistoryDao != null) {
      return scanHistoryDao;
    } else {
      synchronized(this) {
        if(scanHistoryDao == null) {
          scanHistoryDao = new ScanHistoryDao_Impl(this);
        }
        return scanHistoryDao;
      }
    }
  }

  @Override
  public ScanHistoryDao getFavoriteDao() {
    // Same double-checked pattern as getHistoryDao, using the same lock on this database object.
    if (createHistoryDao != null) {
      return createHistoryDao;
    } else {
      synchronized(this) {
        if(createHistoryDao == null) {
          createHistoryDao = new QrScanHistoryDao(this);
        }
        return createHistoryDao;
      }
    }
  }
}
