/*
 * Implements BeanDao by hand over a Room database. Write methods run prebuilt statement adapters
 * inside a transaction, and read methods run SELECT queries and map each cursor row to a bean. The
 * adapters are built once in the constructor, and each pairs an SQL string with a bind method that
 * fills the ? placeholders from bean getters in column order, so the SQL and the bind method must
 * change together. Rows go to day_data for TargetDayBean and to widget for WidgetBean, and the row
 * converters tolerate absent columns by leaving field defaults.
 */
package com.gardavex.gooddays.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;

public final class BeanDaoImpl implements BeanDao {
  /**
   * Shared by all adapters and used for every transaction and query in this class.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter dayInsertAdapter;

  private final EntityInsertionAdapter widgetInsertAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter dayDeleteAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter dayUpdateAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter widgetUpdateAdapter;

  public BeanDaoImpl(RoomDatabase database) {
    this.database = database;
    this.dayInsertAdapter = new EntityInsertionAdapter<TargetDayBean>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id is inserted as given. OR ABORT makes a clash with an existing id fail the
        // insert instead of overwriting the row.
        return "INSERT OR ABORT INTO `day_data`(`id`,`title`,`year`,`month`,`dayOfMonth`,`repeatType`,`isBeenNotified`,`isGregorian`,`lunarDateString`,`sequence`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TargetDayBean value) {
        // Placeholder numbers follow the column list: 1 is id and 2 is title, then year, month,
        // day, repeat type, the two flags, lunar text and sequence take 3 to 10.
        stmt.bindLong(1, value.getId());
        // Title and lunar text are the nullable TEXT columns, so a null value is bound as SQL NULL
        // rather than as a string.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getYear());
        stmt.bindLong(4, value.getMonth());
        stmt.bindLong(5, value.getDayOfMonth());
        stmt.bindLong(6, value.getRepeatType());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0; the reader maps any non-zero
        // value back to true.
        _tmp = value.isBeenNotified() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGregorian() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getLunarDateString() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLunarDateString());
        }
        stmt.bindLong(10, value.getSequence());
      }
    };
    this.widgetInsertAdapter = new EntityInsertionAdapter<WidgetBean>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE lets inserting an existing widgetId overwrite that widget's row, unlike the
        // day insert.
        return "INSERT OR REPLACE INTO `widget`(`widgetId`,`itemBeanId`,`imageFile`,`textColor`,`alpha`,`blur`,`blackShader`,`style`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetBean value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindLong(2, value.getItemBeanId());
        if (value.getImageFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageFile());
        }
        stmt.bindLong(4, value.getTextColor());
        stmt.bindLong(5, value.getAlpha());
        stmt.bindLong(6, value.getBlur());
        stmt.bindLong(7, value.getBlackShader());
        stmt.bindLong(8, value.getStyle());
      }
    };
    // Deletes by id alone; the other fields of the passed bean play no part.
    this.dayDeleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<TargetDayBean>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `day_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TargetDayBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // the widget delete adapter is built but never kept
    new androidx.room.EntityDeletionOrUpdateAdapter<WidgetBean>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `widget` WHERE `widgetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetBean value) {
        stmt.bindLong(1, value.getWidgetId());
      }
    };
    this.dayUpdateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<TargetDayBean>(database) {
      @Override
      public String createQuery() {
        // SET includes id itself, bound from the same getter as the WHERE id, so the key is
        // rewritten to its own value. OR REPLACE means a constraint conflict replaces the clashing
        // row rather than failing.
        return "UPDATE OR REPLACE `day_data` SET `id` = ?,`title` = ?,`year` = ?,`month` = ?,`dayOfMonth` = ?,`repeatType` = ?,`isBeenNotified` = ?,`isGregorian` = ?,`lunarDateString` = ?,`sequence` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TargetDayBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getYear());
        stmt.bindLong(4, value.getMonth());
        stmt.bindLong(5, value.getDayOfMonth());
        stmt.bindLong(6, value.getRepeatType());
        final int _tmp;
        _tmp = value.isBeenNotified() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isGregorian() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getLunarDateString() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLunarDateString());
        }
        stmt.bindLong(10, value.getSequence());
        // Placeholder 11 is the WHERE id, the key of the row to rewrite; a bean whose id matches
        // no row updates nothing.
        stmt.bindLong(11, value.getId());
      }
    };
    this.widgetUpdateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<WidgetBean>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `widget` SET `widgetId` = ?,`itemBeanId` = ?,`imageFile` = ?,`textColor` = ?,`alpha` = ?,`blur` = ?,`blackShader` = ?,`style` = ? WHERE `widgetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetBean value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindLong(2, value.getItemBeanId());
        if (value.getImageFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageFile());
        }
        stmt.bindLong(4, value.getTextColor());
        stmt.bindLong(5, value.getAlpha());
        stmt.bindLong(6, value.getBlur());
        stmt.bindLong(7, value.getBlackShader());
        stmt.bindLong(8, value.getStyle());
        // Placeholder 9 repeats widgetId for the WHERE clause, as in the day update.
        stmt.bindLong(9, value.getWidgetId());
      }
    };
  }

  /**
   * Builds a TargetDayBean from the cursor's current row; the caller must already have moved the
   * cursor onto a row.
   */
  private TargetDayBean __entityCursorConverter_comStarlineGooddaysBeanTargetDayBean(
      Cursor cursor) {
    // getColumnIndex gives -1 for a column absent from the result, and the matching setter is then
    // skipped, leaving the bean's default; for example, isGregorian stays true.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfYear = cursor.getColumnIndex("year");
    final int _cursorIndexOfMonth = cursor.getColumnIndex("month");
    final int _cursorIndexOfDayOfMonth = cursor.getColumnIndex("dayOfMonth");
    final int _cursorIndexOfRepeatType = cursor.getColumnIndex("repeatType");
    final int _cursorIndexOfIsBeenNotified = cursor.getColumnIndex("isBeenNotified");
    final int _cursorIndexOfIsGregorian = cursor.getColumnIndex("isGregorian");
    final int _cursorIndexOfLunarDateString = cursor.getColumnIndex("lunarDateString");
    final int _cursorIndexOfSequence = cursor.getColumnIndex("sequence");
    final TargetDayBean _entity = new TargetDayBean();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfYear != -1) {
      _entity.setYear(cursor.getInt(_cursorIndexOfYear));
    }
    if (_cursorIndexOfMonth != -1) {
      _entity.setMonth(cursor.getInt(_cursorIndexOfMonth));
    }
    if (_cursorIndexOfDayOfMonth != -1) {
      _entity.setDayOfMonth(cursor.getInt(_cursorIndexOfDayOfMonth));
    }
    if (_cursorIndexOfRepeatType != -1) {
      _entity.setRepeatType(cursor.getInt(_cursorIndexOfRepeatType));
    }
    if (_cursorIndexOfIsBeenNotified != -1) {
      final boolean _tmpIsBeenNotified;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsBeenNotified);
      _tmpIsBeenNotified = _tmp != 0;
      _entity.setBeenNotified(_tmpIsBeenNotified);
    }
    if (_cursorIndexOfIsGregorian != -1) {
      final boolean _tmpIsGregorian;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsGregorian);
      _tmpIsGregorian = _tmp_1 != 0;
      _entity.setGregorian(_tmpIsGregorian);
    }
    if (_cursorIndexOfLunarDateString != -1) {
      _entity.setLunarDateString(cursor.getString(_cursorIndexOfLunarDateString));
    }
    if (_cursorIndexOfSequence != -1) {
      _entity.setSequence(cursor.getInt(_cursorIndexOfSequence));
    }
    return _entity;
  }

  /**
   * Same row mapping for the widget table; an absent column leaves its field at 0 or null.
   */
  private WidgetBean __entityCursorConverter_comStarlineGooddaysBeanWidgetBean(Cursor cursor) {
    final int _cursorIndexOfWidgetId = cursor.getColumnIndex("widgetId");
    final int _cursorIndexOfItemBeanId = cursor.getColumnIndex("itemBeanId");
    final int _cursorIndexOfImageFile = cursor.getColumnIndex("imageFile");
    final int _cursorIndexOfTextColor = cursor.getColumnIndex("textColor");
    final int _cursorIndexOfAlpha = cursor.getColumnIndex("alpha");
    final int _cursorIndexOfBlur = cursor.getColumnIndex("blur");
    final int _cursorIndexOfBlackShader = cursor.getColumnIndex("blackShader");
    final int _cursorIndexOfStyle = cursor.getColumnIndex("style");
    final WidgetBean _entity = new WidgetBean();
    if (_cursorIndexOfWidgetId != -1) {
      _entity.setWidgetId(cursor.getInt(_cursorIndexOfWidgetId));
    }
    if (_cursorIndexOfItemBeanId != -1) {
      _entity.setItemBeanId(cursor.getInt(_cursorIndexOfItemBeanId));
    }
    if (_cursorIndexOfImageFile != -1) {
      _entity.setImageFile(cursor.getString(_cursorIndexOfImageFile));
    }
    if (_cursorIndexOfTextColor != -1) {
      _entity.setTextColor(cursor.getInt(_cursorIndexOfTextColor));
    }
    if (_cursorIndexOfAlpha != -1) {
      _entity.setAlpha(cursor.getInt(_cursorIndexOfAlpha));
    }
    if (_cursorIndexOfBlur != -1) {
      _entity.setBlur(cursor.getInt(_cursorIndexOfBlur));
    }
    if (_cursorIndexOfBlackShader != -1) {
      _entity.setBlackShader(cursor.getInt(_cursorIndexOfBlackShader));
    }
    if (_cursorIndexOfStyle != -1) {
      _entity.setStyle(cursor.getInt(_cursorIndexOfStyle));
    }
    return _entity;
  }

  @Override
  public void insertDay(TargetDayBean bean) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back, while the exception still reaches the caller.
    database.beginTransaction();
    try {
      dayInsertAdapter.insert(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertWidget(WidgetBean bean) {
    database.beginTransaction();
    try {
      widgetInsertAdapter.insert(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteDay(TargetDayBean targetDayBean) {
    database.beginTransaction();
    try {
      // handle runs the DELETE for this bean's id; a bean with no stored row deletes nothing and
      // does not fail.
      dayDeleteAdapter.handle(targetDayBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateWidgets(WidgetBean... widget) {
    database.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per bean and sums the changed-row counts, so three
      // beans, one of them with an unknown id, return 2. All the updates commit or roll back
      // together.
      final int _total = widgetUpdateAdapter.handleMultiple(widget);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateDays(TargetDayBean... target) {
    database.beginTransaction();
    try {
      final int _total = dayUpdateAdapter.handleMultiple(target);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public TargetDayBean getDay(int id) {
    final String _sql = "SELECT * FROM  day_data WHERE id = ?";
    // acquire hands out a query object sized for one argument, which must be released; the finally
    // block does this after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      // id is the primary key, so at most one row matches; an unknown id returns null, which
      // callers must check.
      if(_cursor.moveToFirst()) {
        return __entityCursorConverter_comStarlineGooddaysBeanTargetDayBean(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TargetDayBean> getAllDays() {
    final String _sql = "SELECT * FROM  day_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // getCount presizes the list; an empty table yields an empty list, never null.
      final List<TargetDayBean> _result = new ArrayList<TargetDayBean>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once. The query has no
      // ORDER BY, so ordering by sequence is left to TargetDayBean.compareTo.
      while(_cursor.moveToNext()) {
        final TargetDayBean _item;
        _item = __entityCursorConverter_comStarlineGooddaysBeanTargetDayBean(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetBean getWidget(int id) {
    // Same pattern as getDay, keyed on widgetId; returns null when no widget row has that id.
    final String _sql = "SELECT * FROM  widget WHERE widgetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = database.query(_statement);
    try {
      if(_cursor.moveToFirst()) {
        return __entityCursorConverter_comStarlineGooddaysBeanWidgetBean(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetBean> getAllWidgets() {
    final String _sql = "SELECT * FROM widget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Loads every widget row; the list is empty when the table is.
      final List<WidgetBean> _result = new ArrayList<WidgetBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetBean _item;
        _item = __entityCursorConverter_comStarlineGooddaysBeanWidgetBean(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
