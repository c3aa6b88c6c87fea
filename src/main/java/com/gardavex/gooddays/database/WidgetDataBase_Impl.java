/*
 * Concrete Room database for the two tables day_data and widget. createOpenHelper wires in a
 * delegate that creates or drops the tables and checks existing tables against the expected
 * columns after a migration. On open, the delegate stores the database handle and starts
 * invalidation tracking; the helper itself comes from the configuration's factory. beanDao lazily
 * builds one shared BeanDaoImpl over this database, and clearAllTables empties both tables. The
 * column lists in createAllTables, validateMigration and BeanDaoImpl describe the same schema and
 * must agree.
 */
package com.gardavex.gooddays.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public final class WidgetDataBase_Impl extends WidgetDataBase {
  /**
   * volatile so that a BeanDaoImpl published by one thread is seen fully built by other threads
   * reading it outside the lock in beanDao.
   */
  private volatile BeanDao _beanDao;

  // builds the open helper for schema version 3
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Schema version 3: opening an older file makes Room run the configured migrations, then
    // validateMigration checks the result. Room compares the two hash strings at the end with the
    // one stored in room_master_table to spot a schema that changed without a version change.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // creates all tables
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows; title and
        // lunarDateString are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `day_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `dayOfMonth` INTEGER NOT NULL, `repeatType` INTEGER NOT NULL, `isBeenNotified` INTEGER NOT NULL, `isGregorian` INTEGER NOT NULL, `lunarDateString` TEXT, `sequence` INTEGER NOT NULL)");
        // widgetId is a plain primary key with no AUTOINCREMENT, so its value comes from the bean;
        // imageFile is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget` (`widgetId` INTEGER NOT NULL, `itemBeanId` INTEGER NOT NULL, `imageFile` TEXT, `textColor` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `blur` INTEGER NOT NULL, `blackShader` INTEGER NOT NULL, `style` INTEGER NOT NULL, PRIMARY KEY(`widgetId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in the fixed row that Room reads back on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d758991aa22ce037abba81c45bead482\")");
      }

      // drops all tables
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `day_data`");
        _db.execSQL("DROP TABLE IF EXISTS `widget`");
      }

      // database created: notify the callbacks
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (WidgetDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WidgetDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WidgetDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // database opened: keep it, start invalidation tracking, notify the callbacks
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The handle is stored first so that the tracker setup and the callbacks that follow work
        // against the opened database.
        WidgetDataBase_Impl.this.mDatabase = _db;
        WidgetDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (WidgetDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = WidgetDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            WidgetDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // checks that the tables match the expected schema
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL, and primary-key position, where 1 marks
        // the single key column and 0 a non-key column; the map is sized for the ten columns.
        final HashMap<String, TableInfo.Column> _columnsDayData = new HashMap<String, TableInfo.Column>(10);
        _columnsDayData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDayData.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDayData.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
        _columnsDayData.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        _columnsDayData.put("dayOfMonth", new TableInfo.Column("dayOfMonth", "INTEGER", true, 0));
        _columnsDayData.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", true, 0));
        _columnsDayData.put("isBeenNotified", new TableInfo.Column("isBeenNotified", "INTEGER", true, 0));
        _columnsDayData.put("isGregorian", new TableInfo.Column("isGregorian", "INTEGER", true, 0));
        _columnsDayData.put("lunarDateString", new TableInfo.Column("lunarDateString", "TEXT", false, 0));
        _columnsDayData.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDayData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDayData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDayData = new TableInfo("day_data", _columnsDayData, _foreignKeysDayData, _indicesDayData);
        // TableInfo.read builds the same description from the live table and equals compares the
        // two; any missing, extra or changed column fails the open with an IllegalStateException
        // showing both.
        final TableInfo _existingDayData = TableInfo.read(_db, "day_data");
        if (! _infoDayData.equals(_existingDayData)) {
          throw new IllegalStateException("Migration didn't properly handle day_data(com.gardavex.gooddays.bean.TargetDayBean).\n"
                  + " Expected:\n" + _infoDayData + "\n"
                  + " Found:\n" + _existingDayData);
        }
        // Same check for the widget table, whose key is widgetId.
        final HashMap<String, TableInfo.Column> _columnsWidget = new HashMap<String, TableInfo.Column>(8);
        _columnsWidget.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 1));
        _columnsWidget.put("itemBeanId", new TableInfo.Column("itemBeanId", "INTEGER", true, 0));
        _columnsWidget.put("imageFile", new TableInfo.Column("imageFile", "TEXT", false, 0));
        _columnsWidget.put("textColor", new TableInfo.Column("textColor", "INTEGER", true, 0));
        _columnsWidget.put("alpha", new TableInfo.Column("alpha", "INTEGER", true, 0));
        _columnsWidget.put("blur", new TableInfo.Column("blur", "INTEGER", true, 0));
        _columnsWidget.put("blackShader", new TableInfo.Column("blackShader", "INTEGER", true, 0));
        _columnsWidget.put("style", new TableInfo.Column("style", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidget = new TableInfo("widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final TableInfo _existingWidget = TableInfo.read(_db, "widget");
        if (! _infoWidget.equals(_existingWidget)) {
          throw new IllegalStateException("Migration didn't properly handle widget(com.gardavex.gooddays.bean.WidgetBean).\n"
                  + " Expected:\n" + _infoWidget + "\n"
                  + " Found:\n" + _existingWidget);
        }
      }
    }, "d758991aa22ce037abba81c45bead482", "ec743c4d4d488c5d5959494b4eebce97");
    // The helper is built from the configuration's context, file name and factory, with the
    // RoomOpenHelper as its callback, so the delegate's steps run when the file is created,
    // upgraded or opened.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name).callback(_openHelper);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // tracks changes to both tables
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are watched, so observers of either one are told of writes.
    return new InvalidationTracker(this, "day_data","widget");
  }

  // empties both tables in one transaction
  @Override
  public void clearAllTables() {
    beginTransaction();
    try {
      // Rows are deleted rather than tables dropped, so the schema and the AUTOINCREMENT counter
      // stay; both deletes commit or roll back together.
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `day_data`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `widget`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public BeanDao beanDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads from each building a BeanDaoImpl, so all callers share one instance.
    if (_beanDao != null) {
      return _beanDao;
    } else {
      synchronized(this) {
        if(_beanDao == null) {
          _beanDao = new BeanDaoImpl(this);
        }
        return _beanDao;
      }
    }
  }
}
