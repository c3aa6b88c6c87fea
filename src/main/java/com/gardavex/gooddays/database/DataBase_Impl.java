/*
 * Concrete database for two tables, day_data and widget. It creates them on first open, drops them
 * when the callback's b is invoked, checks on open that the live columns match the expected
 * layout, and hands out one lazily built DayDao. The open callback registered in h also records
 * the opened database in field a and notifies each entry of h_4 at create, drop and open time. The
 * CREATE statements in a and the column maps in g describe the same schema and must change
 * together, or validation fails.
 */
package com.gardavex.gooddays.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k0.h_2;
import k0.q_2;
import k0.w_2;
import k0.y_2;

import m0.b_2;
import m0.e_2;

import o0.i_2;
import o0.j_2;

import w6.DayDao;
import w6.DayDao_Impl;

public final class DataBase_Impl extends DataBase {
	private volatile DayDao _dayDao;

	@Override
	public DayDao getDao() {
		// Double-checked lazy init. The unlocked read skips locking once the DAO exists, and the
		// second check under the lock stops two racing threads from each building one. Volatile
		// makes the finished object visible to other threads.
		if (_dayDao != null) {
			return _dayDao;
		}
		synchronized (this) {
			if (_dayDao == null) {
				_dayDao = new DayDao_Impl(this);
			}
			return _dayDao;
		}
	}

	@Override
	protected q_2 g() {
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		// Builds q_2 over both table names with empty shadow-table and view maps, since no table
		// here has either.
		return new q_2(this, _shadowTablesMap, _viewTables, "day_data", "widget");
	}

	@Override
	protected j_2 h(h_2 configuration) {
		final y_2 _openCallback = new y_2(configuration, new y_2.b_2(4) {
			@Override
			public void a(i_2 db) {
				// Creates both tables if absent and stores the schema hash under row id 42 of
				// room_master_table. INSERT OR REPLACE keeps a single row across repeated runs.
				db.o("CREATE TABLE IF NOT EXISTS `day_data` ("
					+ "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
					+ "`title` TEXT, "
					+ "`year` INTEGER NOT NULL, "
					+ "`month` INTEGER NOT NULL, "
					+ "`dayOfMonth` INTEGER NOT NULL, "
					+ "`repeatType` INTEGER NOT NULL, "
					+ "`isBeenNotified` INTEGER NOT NULL, "
					+ "`isGregorian` INTEGER NOT NULL, "
					+ "`lunarDateString` TEXT, "
					+ "`sequence` INTEGER NOT NULL, "
					+ "`timeStamp` TEXT)");
				db.o("CREATE TABLE IF NOT EXISTS `widget` ("
					+ "`widgetId` INTEGER NOT NULL, "
					+ "`itemBeanId` INTEGER NOT NULL, "
					+ "`imageFile` TEXT, "
					+ "`textColor` INTEGER NOT NULL, "
					+ "`alpha` INTEGER NOT NULL, "
					+ "`blur` INTEGER NOT NULL, "
					+ "`blackShader` INTEGER NOT NULL, "
					+ "`style` INTEGER NOT NULL, "
					+ "PRIMARY KEY(`widgetId`))");
				db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
					+ "identity_hash TEXT)");
				db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, "
					+ "'476ce003721025ef734e9ce1323bb781')");
			}

			@Override
			public void b(i_2 db) {
				// Drops both tables, then calls b on each h_4 entry. h_4 may be null, so each loop
				// over it is guarded.
				db.o("DROP TABLE IF EXISTS `day_data`");
				db.o("DROP TABLE IF EXISTS `widget`");
				if (DataBase_Impl.this.h_4 != null) {
					for (int _i = 0, _size = DataBase_Impl.this.h_4.size(); _i < _size; _i++) {
						DataBase_Impl.this.h_4.get(_i).b(db);
					}
				}
			}

			@Override
			public void c(i_2 db) {
				if (DataBase_Impl.this.h_4 != null) {
					for (int _i = 0, _size = DataBase_Impl.this.h_4.size(); _i < _size; _i++) {
						DataBase_Impl.this.h_4.get(_i).a(db);
					}
				}
			}

			@Override
			public void d(i_2 db) {
				// Stores the opened database in field a before calling w and notifying the h_4
				// entries with c.
				DataBase_Impl.this.a = db;
				DataBase_Impl.this.w(db);
				if (DataBase_Impl.this.h_4 != null) {
					for (int _i = 0, _size = DataBase_Impl.this.h_4.size(); _i < _size; _i++) {
						DataBase_Impl.this.h_4.get(_i).c(db);
					}
				}
			}

			@Override
			public void e(i_2 db) {
			}

			@Override
			public void f(i_2 db) {
				b_2.b(db);
			}

			@Override
			public y_2.c_2 g(i_2 db) {
				final HashMap<String, e_2.a_2> _columnsDayData = new HashMap<String, e_2.a_2>(11);
				// The third argument is true exactly for the columns declared NOT NULL in the
				// CREATE statement. The fourth is 1 only for the primary key column and 0
				// otherwise.
				_columnsDayData.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
				_columnsDayData.put("title", new e_2.a_2("title", "TEXT", false, 0, null, 1));
				_columnsDayData.put("year", new e_2.a_2("year", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("month", new e_2.a_2("month", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("dayOfMonth", new e_2.a_2("dayOfMonth", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("repeatType", new e_2.a_2("repeatType", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("isBeenNotified", new e_2.a_2("isBeenNotified", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("isGregorian", new e_2.a_2("isGregorian", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("lunarDateString", new e_2.a_2("lunarDateString", "TEXT", false, 0, null, 1));
				_columnsDayData.put("sequence", new e_2.a_2("sequence", "INTEGER", true, 0, null, 1));
				_columnsDayData.put("timeStamp", new e_2.a_2("timeStamp", "TEXT", false, 0, null, 1));
				final HashSet _foreignKeysDayData = new HashSet(0);
				final HashSet _indicesDayData = new HashSet(0);
				final e_2 _infoDayData = new e_2("day_data", _columnsDayData, _foreignKeysDayData, _indicesDayData);
				// Reads the table's actual layout from the opened database to compare with the
				// expected one built above.
				final e_2 _existingDayData = e_2.a(db, "day_data");
				// Any difference, such as a column added to the CREATE statement but not to this
				// map, returns a failure. The failure names the table and model class and prints
				// both layouts.
				if (!_infoDayData.equals(_existingDayData)) {
					return new y_2.c_2(false, "day_data(com.gardavex.gooddays.model.DateItemModel).\n"
						+ " Expected:\n" + _infoDayData + "\n"
						+ " Found:\n" + _existingDayData);
				}
				final HashMap<String, e_2.a_2> _columnsWidget = new HashMap<String, e_2.a_2>(8);
				_columnsWidget.put("widgetId", new e_2.a_2("widgetId", "INTEGER", true, 1, null, 1));
				_columnsWidget.put("itemBeanId", new e_2.a_2("itemBeanId", "INTEGER", true, 0, null, 1));
				_columnsWidget.put("imageFile", new e_2.a_2("imageFile", "TEXT", false, 0, null, 1));
				_columnsWidget.put("textColor", new e_2.a_2("textColor", "INTEGER", true, 0, null, 1));
				_columnsWidget.put("alpha", new e_2.a_2("alpha", "INTEGER", true, 0, null, 1));
				_columnsWidget.put("blur", new e_2.a_2("blur", "INTEGER", true, 0, null, 1));
				_columnsWidget.put("blackShader", new e_2.a_2("blackShader", "INTEGER", true, 0, null, 1));
				_columnsWidget.put("style", new e_2.a_2("style", "INTEGER", true, 0, null, 1));
				final HashSet _foreignKeysWidget = new HashSet(0);
				final HashSet _indicesWidget = new HashSet(0);
				final e_2 _infoWidget = new e_2("widget", _columnsWidget, _foreignKeysWidget, _indicesWidget);
				final e_2 _existingWidget = e_2.a(db, "widget");
				if (!_infoWidget.equals(_existingWidget)) {
					return new y_2.c_2(false, "widget(com.gardavex.gooddays.model.WidgetItemModel).\n"
						+ " Expected:\n" + _infoWidget + "\n"
						+ " Found:\n" + _existingWidget);
				}
				return new y_2.c_2(true, null);
			}
		}, "476ce003721025ef734e9ce1323bb781", "894f9f448dfedcb4ebabde1104194ca8");
		// Combines configuration fields a and b with the open callback above, and lets
		// configuration.c produce the helper that is returned.
		final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
		final j_2 _helper = configuration.c.a(_sqliteConfig);
		return _helper;
	}

	@Override
	public List<l0.a_2> j(Map typeConverters) {
		return Arrays.asList(new l0.a_2[0]);
	}

	@Override
	public Set p() {
		return new HashSet<>();
	}

	@Override
	protected Map<Class<?>, List<Class<?>>> q() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// Registers DayDao's required converter classes, taken from DayDao_Impl.
		_typeConvertersMap.put(DayDao.class, DayDao_Impl.getRequiredConverters());
		return _typeConvertersMap;
	}
}
