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

import r0.q_2;
import r0.y_2;

import v0.g_2;
import v0.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile HistoryDao scanHistoryDao;

  private volatile ScanHistoryDao createHistoryDao;

  @Override
  protected q_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both table names here must match the CREATE, DROP and validation code below. The empty maps
    // mean there are no shadow tables or views.
    return new q_2(this, _shadowTablesMap, _viewTables, "qr_scan_history", "qr_create_history");
  }

  @Override
  protected h_2 h(r0.h_2 config) {
    h_2.b_2 sqliteConfig = h_2.b_2.a(config.a)
        .c(config.b)
        .b(new y_2(config, new y_2.b_2(1) {
          @Override
          public void a(g_2 db) {
            // The column list, types and NOT NULL flags must stay identical to the map in g().
            // Otherwise validation of an existing database fails.
            db.G("CREATE TABLE IF NOT EXISTS `qr_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `barcode_format` TEXT NOT NULL, `parsed_format` TEXT NOT NULL, `result_content` TEXT NOT NULL, `display_content` TEXT, `extra_content` TEXT, `is_favorite` INTEGER NOT NULL, `favorite_timestamp` INTEGER NOT NULL, `other_json_string` TEXT, `_temp_1` TEXT, `_temp_2` TEXT, `_temp_3` TEXT, `_temp_4` TEXT, `_temp_5` TEXT, `_int_1` INTEGER, `_int_2` INTEGER, `_int_3` INTEGER, `_int_4` INTEGER, `_int_5` INTEGER)");
            db.G("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL, `create_format` TEXT NOT NULL, `result_content` TEXT NOT NULL, `display_content` TEXT, `extra_content` TEXT, `is_favorite` INTEGER NOT NULL, `favorite_timestamp` INTEGER NOT NULL, `other_json_string` TEXT, `_temp_1` TEXT, `_temp_2` TEXT, `_temp_3` TEXT, `_temp_4` TEXT, `_temp_5` TEXT, `_int_1` INTEGER, `_int_2` INTEGER, `_int_3` INTEGER, `_int_4` INTEGER, `_int_5` INTEGER)");
            db.G("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Only the row with id 42 is written. INSERT OR REPLACE keeps the table at one row
            // when the statement runs again.
            db.G("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd56e00839157c1f2ba2808c5e41546d7')");
          }

          @Override
          public void b(g_2 db) {
            // Both tables are dropped before the h entries run, so they see the database without
            // them.
            db.G("DROP TABLE IF EXISTS `qr_scan_history`");
            db.G("DROP TABLE IF EXISTS `qr_create_history`");
            // h may be null. Its entries run in list order.
            if (AppDatabase_Impl.this.h != null) {
              int _size = AppDatabase_Impl.this.h.size();
              for (int _i = 0; _i < _size; _i++) {
                AppDatabase_Impl.this.h.get(_i).b(db);
              }
            }
          }

          @Override
          public void c(g_2 db) {
            if (AppDatabase_Impl.this.h != null) {
              int _size = AppDatabase_Impl.this.h.size();
              for (int _i = 0; _i < _size; _i++) {
                AppDatabase_Impl.this.h.get(_i).a(db);
              }
            }
          }

          @Override
          public void d(g_2 db) {
            // The database is stored on this before w(db) and the h entries run, so they can reach
            // it through the field.
            AppDatabase_Impl.this.a = db;
            AppDatabase_Impl.this.w(db);
            if (AppDatabase_Impl.this.h != null) {
              int _size = AppDatabase_Impl.this.h.size();
              for (int _i = 0; _i < _size; _i++) {
                AppDatabase_Impl.this.h.get(_i).c(db);
              }
            }
          }

          @Override
          public void e(g_2 db) {
          }

          @Override
          public void f(g_2 db) {
            t0.b_2.b(db);
          }

          @Override
          public y_2.c_2 g(g_2 db) {
            // The capacity 22 is the column count of qr_scan_history: 12 named columns plus five
            // _temp_ and five _int_ columns. The third argument mirrors NOT NULL in the CREATE
            // statement. The fourth is 1 only for id, the primary key.
            final HashMap<String, t0.e_2.a_2> _columnsScanHistory = new HashMap<String, t0.e_2.a_2>(22);
            _columnsScanHistory.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            _columnsScanHistory.put("timestamp", new t0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
            _columnsScanHistory.put("date", new t0.e_2.a_2("date", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("time", new t0.e_2.a_2("time", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("barcode_format", new t0.e_2.a_2("barcode_format", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("parsed_format", new t0.e_2.a_2("parsed_format", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("result_content", new t0.e_2.a_2("result_content", "TEXT", true, 0, null, 1));
            _columnsScanHistory.put("display_content", new t0.e_2.a_2("display_content", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("extra_content", new t0.e_2.a_2("extra_content", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("is_favorite", new t0.e_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
            _columnsScanHistory.put("favorite_timestamp", new t0.e_2.a_2("favorite_timestamp", "INTEGER", true, 0, null, 1));
            _columnsScanHistory.put("other_json_string", new t0.e_2.a_2("other_json_string", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_1", new t0.e_2.a_2("_temp_1", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_2", new t0.e_2.a_2("_temp_2", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_3", new t0.e_2.a_2("_temp_3", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_4", new t0.e_2.a_2("_temp_4", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_temp_5", new t0.e_2.a_2("_temp_5", "TEXT", false, 0, null, 1));
            _columnsScanHistory.put("_int_1", new t0.e_2.a_2("_int_1", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_2", new t0.e_2.a_2("_int_2", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_3", new t0.e_2.a_2("_int_3", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_4", new t0.e_2.a_2("_int_4", "INTEGER", false, 0, null, 1));
            _columnsScanHistory.put("_int_5", new t0.e_2.a_2("_int_5", "INTEGER", false, 0, null, 1));
            // The empty foreign key and index sets assert that the table has neither. Adding an
            // index to the DDL requires adding it here too.
            final HashSet<t0.e_2.c_2> _foreignKeysScanHistory = new HashSet<t0.e_2.c_2>(0);
            final HashSet<t0.e_2.e_3> _indicesScanHistory = new HashSet<t0.e_2.e_3>(0);
            final t0.e_2 _infoScanHistory = new t0.e_2("qr_scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
            final t0.e_2 _existingScanHistory = t0.e_2.a(db, "qr_scan_history");
            // The first mismatching table returns at once with the expected and found
            // descriptions. In that case qr_create_history is never checked.
            if (!_infoScanHistory.equals(_existingScanHistory)) {
              return new y_2.c_2(false, "qr_scan_history(qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.scan.ScanHistory).\n"
                      + " Expected:\n" + _infoScanHistory + "\n"
                      + " Found:\n" + _existingScanHistory);
            }
            // There are 21 columns here: the same layout as qr_scan_history, but with
            // create_format instead of barcode_format and no parsed_format.
            final HashMap<String, t0.e_2.a_2> _columnsCreateHistory = new HashMap<String, t0.e_2.a_2>(21);
            _columnsCreateHistory.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
            _columnsCreateHistory.put("timestamp", new t0.e_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
            _columnsCreateHistory.put("date", new t0.e_2.a_2("date", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("time", new t0.e_2.a_2("time", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("create_format", new t0.e_2.a_2("create_format", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("result_content", new t0.e_2.a_2("result_content", "TEXT", true, 0, null, 1));
            _columnsCreateHistory.put("display_content", new t0.e_2.a_2("display_content", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("extra_content", new t0.e_2.a_2("extra_content", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("is_favorite", new t0.e_2.a_2("is_favorite", "INTEGER", true, 0, null, 1));
            _columnsCreateHistory.put("favorite_timestamp", new t0.e_2.a_2("favorite_timestamp", "INTEGER", true, 0, null, 1));
            _columnsCreateHistory.put("other_json_string", new t0.e_2.a_2("other_json_string", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_1", new t0.e_2.a_2("_temp_1", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_2", new t0.e_2.a_2("_temp_2", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_3", new t0.e_2.a_2("_temp_3", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_4", new t0.e_2.a_2("_temp_4", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_temp_5", new t0.e_2.a_2("_temp_5", "TEXT", false, 0, null, 1));
            _columnsCreateHistory.put("_int_1", new t0.e_2.a_2("_int_1", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_2", new t0.e_2.a_2("_int_2", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_3", new t0.e_2.a_2("_int_3", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_4", new t0.e_2.a_2("_int_4", "INTEGER", false, 0, null, 1));
            _columnsCreateHistory.put("_int_5", new t0.e_2.a_2("_int_5", "INTEGER", false, 0, null, 1));
            final HashSet<t0.e_2.c_2> _foreignKeysCreateHistory = new HashSet<t0.e_2.c_2>(0);
            final HashSet<t0.e_2.e_3> _indicesCreateHistory = new HashSet<t0.e_2.e_3>(0);
            final t0.e_2 _infoCreateHistory = new t0.e_2("qr_create_history", _columnsCreateHistory, _foreignKeysCreateHistory, _indicesCreateHistory);
            final t0.e_2 _existingCreateHistory = t0.e_2.a(db, "qr_create_history");
            if (!_infoCreateHistory.equals(_existingCreateHistory)) {
              return new y_2.c_2(false, "qr_create_history(qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.create.CreateHistory).\n"
                      + " Expected:\n" + _infoCreateHistory + "\n"
                      + " Found:\n" + _existingCreateHistory);
            }
            // This point is reached only when both tables match exactly.
            return new y_2.c_2(true, null);
          }
        }, "d56e00839157c1f2ba2808c5e41546d7", "fad28bb680611c3683f1555f31d6f2ec"))
        .a();
    return config.c.a(sqliteConfig);
  }

  @Override
  public List<s0.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // There are no automatic migrations, matching the empty spec set in p().
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each key must be the DAO type returned by the getters below, paired with the converters of
    // the class that implements it.
    _typeConvertersMap.put(HistoryDao.class, ScanHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanHistoryDao.class, QrScanHistoryDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao getHistoryDao() {
    // This is double-checked locking. The volatile field lets the unlocked read see a fully built
    // DAO, and the lock ensures only one is ever created per database.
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
    // The createHistoryDao field is typed ScanHistoryDao and filled with a QrScanHistoryDao. The
    // same single-instance locking applies as in getHistoryDao.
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
