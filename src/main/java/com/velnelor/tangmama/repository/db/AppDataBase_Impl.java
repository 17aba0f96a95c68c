/*
 * Persistent storage for rows of table_guiji, a single table keyed by an autoincrement guijiId
 * with a unique index on glucosetime. createOpenHelper hands the platform factory a RoomOpenHelper
 * whose delegate creates the schema, checks it on open and drops it on destructive migration.
 * createInvalidationTracker watches that one table. clearAllTables empties it inside a
 * transaction. getGuijiDao lazily builds one shared DAO bound to this database.
 */
package com.velnelor.tangmama.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.GuijiDao;
import unnamed.GuijiDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Written once under the lock in getGuijiDao; volatile so a thread taking the unlocked fast path
  // sees a fully built DAO.
  private volatile GuijiDao _guijiDao;

@Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the two hash strings passed after the delegate are what RoomOpenHelper
    // compares against room_master_table to decide whether the stored schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_guiji` (`guijiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceid` TEXT NOT NULL, `dataindex` TEXT NOT NULL, `glucosevalue` TEXT NOT NULL, `glucosetime` TEXT NOT NULL, `time` INTEGER NOT NULL, `memberId` TEXT NOT NULL)");
        // Because the index is unique, two rows can never share the same glucosetime text; what
        // happens on a clashing insert is decided by the DAO's conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_table_guiji_glucosetime` ON `table_guiji` (`glucosetime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which is the same string given as the first hash to
        // RoomOpenHelper; the two must change together or opening fails validation.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '046169e43c857afc0bee558424ffd145')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_guiji`");
        // Callbacks run only after the table is dropped, so they see the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised and before callbacks run, so
        // both work against the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns must mirror the CREATE statement exactly: every column is NOT NULL,
        // and only guijiId has primary-key position 1, the others 0.
        final HashMap<String, TableInfo.Column> _columnsTableGuiji = new HashMap<String, TableInfo.Column>(7);
        _columnsTableGuiji.put("guijiId", new TableInfo.Column("guijiId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableGuiji.put("deviceid", new TableInfo.Column("deviceid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableGuiji.put("dataindex", new TableInfo.Column("dataindex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableGuiji.put("glucosevalue", new TableInfo.Column("glucosevalue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableGuiji.put("glucosetime", new TableInfo.Column("glucosetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableGuiji.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableGuiji.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableGuiji = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableGuiji = new HashSet<TableInfo.Index>(1);
        _indicesTableGuiji.add(new TableInfo.Index("index_table_guiji_glucosetime", true, Arrays.asList("glucosetime")));
        final TableInfo _infoTableGuiji = new TableInfo("table_guiji", _columnsTableGuiji, _foreignKeysTableGuiji, _indicesTableGuiji);
        // Reads the live schema so it can be compared field by field with the expected TableInfo.
        final TableInfo _existingTableGuiji = TableInfo.read(_db, "table_guiji");
        // Any difference in columns, foreign keys or indices fails the open with a message showing
        // both the expected and the found schema.
        if (! _infoTableGuiji.equals(_existingTableGuiji)) {
          return new RoomOpenHelper.ValidationResult(false, "table_guiji(com.velnelor.tangmama.repository.entity.GuijiEntity).\n"
                  + " Expected:\n" + _infoTableGuiji + "\n"
                  + " Found:\n" + _existingTableGuiji);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "046169e43c857afc0bee558424ffd145", "1a5c215fa034ea696f2589d806f3daca");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so invalidation is tracked for table_guiji alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_guiji");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_guiji`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction; VACUUM is skipped while an outer
      // transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GuijiDao getGuijiDao() {
    // Double-checked locking: the unlocked read returns the cached DAO, and the second null check
    // inside the lock stops two threads from each building one.
    if (_guijiDao != null) {
      return _guijiDao;
    } else {
      synchronized(this) {
        if(_guijiDao == null) {
          _guijiDao = new GuijiDaoImpl(this);
        }
        return _guijiDao;
      }
    }
  }
}
