package com.gardavex.gooddays.database;

import androidx.room.g_2;
import androidx.room.l;
import androidx.room.s.f_2;

import java.util.HashMap;
import java.util.HashSet;

public final class WidgetDataBase_Impl extends WidgetDataBase {
  private volatile BeanDao _beanDao;

  // builds the open helper for schema version 3
  @Override
  protected b.p.a.c_2 a(androidx.room.a_2 configuration) {
    // Version 3 with the identity hash; a stored hash that differs from it makes the open fail
    // instead of reading mismatched tables.
    final l _openHelper = new l(configuration, new l.a_2(3) {
      // creates all tables
      @Override
      public void a(b.p.a.b_2 _db) {
        // The id column is AUTOINCREMENT, so ids of deleted rows are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `day_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `dayOfMonth` INTEGER NOT NULL, `repeatType` INTEGER NOT NULL, `isBeenNotified` INTEGER NOT NULL, `isGregorian` INTEGER NOT NULL, `lunarDateString` TEXT, `sequence` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget` (`widgetId` INTEGER NOT NULL, `itemBeanId` INTEGER NOT NULL, `imageFile` TEXT, `textColor` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `blur` INTEGER NOT NULL, `blackShader` INTEGER NOT NULL, `style` INTEGER NOT NULL, PRIMARY KEY(`widgetId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 keeps the schema identity hash that later opens are checked against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d758991aa22ce037abba81c45bead482\")");
      }

      // drops all tables
      @Override
      public void b(b.p.a.b_2 _db) {
        _db.execSQL("DROP TABLE IF EXISTS `day_data`");
        _db.execSQL("DROP TABLE IF EXISTS `widget`");
      }

      // database created: notify the callbacks
      @Override
      protected void c(b.p.a.b_2 _db) {
        if (WidgetDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = WidgetDataBase_Impl.this.g.size(); _i < _size; _i++) {
            WidgetDataBase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      // database opened: keep it, start invalidation tracking, notify the callbacks
      @Override
      public void d(b.p.a.b_2 _db) {
        // Keeps the handle before the callbacks run, so they see an open database.
        WidgetDataBase_Impl.this.a = _db;
        WidgetDataBase_Impl.this.a(_db);
        if (WidgetDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = WidgetDataBase_Impl.this.g.size(); _i < _size; _i++) {
            WidgetDataBase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      // checks that the tables match the expected schema
      @Override
      protected void h(b.p.a.b_2 _db) {
        // The last argument of each column entry is its place in the primary key, 0 meaning not
        // part of it; nullable columns match the object fields that can hold null.
        final HashMap<String, f_2.a_2> _columnsDayData = new HashMap<String, f_2.a_2>(10);
        _columnsDayData.put("id", new f_2.a_2("id", "INTEGER", true, 1));
        _columnsDayData.put("title", new f_2.a_2("title", "TEXT", false, 0));
        _columnsDayData.put("year", new f_2.a_2("year", "INTEGER", true, 0));
        _columnsDayData.put("month", new f_2.a_2("month", "INTEGER", true, 0));
        _columnsDayData.put("dayOfMonth", new f_2.a_2("dayOfMonth", "INTEGER", true, 0));
        _columnsDayData.put("repeatType", new f_2.a_2("repeatType", "INTEGER", true, 0));
        _columnsDayData.put("isBeenNotified", new f_2.a_2("isBeenNotified", "INTEGER", true, 0));
        _columnsDayData.put("isGregorian", new f_2.a_2("isGregorian", "INTEGER", true, 0));
        _columnsDayData.put("lunarDateString", new f_2.a_2("lunarDateString", "TEXT", false, 0));
        _columnsDayData.put("sequence", new f_2.a_2("sequence", "INTEGER", true, 0));
        final HashSet<f_2.b_2> _foreignKeysDayData = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesDayData = new HashSet<f_2.d_2>(0);
        final f_2 _infoDayData = new f_2("day_data", _columnsDayData, _foreignKeysDayData, _indicesDayData);
        final f_2 _existingDayData = f_2.a(_db, "day_data");
        // A table differing in any column, type, nullability or key stops the open instead of
        // running on a wrong shape.
        if (! _infoDayData.equals(_existingDayData)) {
          throw new IllegalStateException("Migration didn't properly handle day_data(com.gardavex.gooddays.bean.TargetDayBean).\n"
                  + " Expected:\n" + _infoDayData + "\n"
                  + " Found:\n" + _existingDayData);
        }
        final HashMap<String, f_2.a_2> _columnsWidget = new HashMap<String, f_2.a_2>(8);
        _columnsWidget.put("widgetId", new f_2.a_2("widgetId", "INTEGER", true, 1));
        _columnsWidget.put("itemBeanId", new f_2.a_2("itemBeanId", "INTEGER", true, 0));
        _columnsWidget.put("imageFile", new f_2.a_2("imageFile", "TEXT", false, 0));
        _columnsWidget.put("textColor", new f_2.a_2("textColor", "INTEGER", true, 0));
        _columnsWidget.put("alpha", new f_2.a_2("alpha", "INTEGER", true, 0));
        _columnsWidget.put("blur", new f_2.a_2("blur", "INTEGER", true, 0));
        _columnsWidget.put("blackShader", new f_2.a_2("blackShader", "INTEGER", true, 0));
        _columnsWidget.put("style", new f_2.a_2("style", "INTEGER", true, 0));
        final HashSet<f_2.b_2> _foreignKeysWidget = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesWidget = new HashSet<f_2.d_2>(0);
        final f_2 _infoWidget = new f_2("widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
        final f_2 _existingWidget = f_2.a(_db, "widget");
        if (! _infoWidget.equals(_existingWidget)) {
          throw new IllegalStateException("Migration didn't properly handle widget(com.gardavex.gooddays.bean.WidgetBean).\n"
                  + " Expected:\n" + _infoWidget + "\n"
                  + " Found:\n" + _existingWidget);
        }
      }
    }, "d758991aa22ce037abba81c45bead482", "ec743c4d4d488c5d5959494b4eebce97");
    // Passes the context and name from the configuration to the open helper factory.
    final b.p.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.p.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c).a(_openHelper);
    final b.p.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final b.p.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  // tracks changes to both tables
  @Override
  protected g_2 d() {
    // Writes to either table notify observers of that table.
    return new g_2(this, "day_data","widget");
  }

  @Override
  public BeanDao beanDao() {
    // Double-checked creation; the field is volatile, so a DAO built by one thread is seen whole
    // by others.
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
