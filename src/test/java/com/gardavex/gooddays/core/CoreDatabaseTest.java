/*
 * Exercises the widget_data database through the DAO that WidgetDatabaseProvider hands out. Day
 * rows are inserted, read, updated and deleted, and widget rows are replaced when an id repeats. A
 * database hand-built with the version 1 schema is then opened to check that its rows survive the
 * upgrade to version 3. Each test takes the DAO from the provider's shared database, and the rule
 * closes and forgets that database afterwards so the next test opens its own.
 */
package com.gardavex.gooddays.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The widget_data database: DAO writes and reads, and the 1 -> 2 -> 3 migrations. */
@RunWith(RobolectricTestRunner.class)
public class CoreDatabaseTest {
    /**
     * Runs after each test, and the migration test also calls it by hand before it replaces the
     * database file.
     */
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an unsaved day on 2030/5/17 with repeat type 2; only the title and sequence vary
     * between calls.
     */
    private static TargetDayBean day(String title, int sequence) {
        TargetDayBean bean = new TargetDayBean();
        bean.setTitle(title);
        bean.setYear(2030);
        bean.setMonth(5);
        bean.setDayOfMonth(17);
        bean.setRepeatType(2);
        bean.setSequence(sequence);
        return bean;
    }

    @Test
    public void daysAreInsertedReadUpdatedAndDeleted() {
        BeanDao dao = WidgetDatabaseProvider.getDatabase(context).beanDao();
        dao.insertDay(day("Trip", 1));
        dao.insertDay(day("Exam", 0));
        List<TargetDayBean> all = dao.getAllDays();
        // Two inserts give two rows, and the test expects Trip, the first one inserted, to come
        // first in the list getAllDays returns.
        assertEquals(2, all.size());
        TargetDayBean trip = dao.getDay(all.get(0).getId());
        assertEquals("Trip", trip.getTitle());
        // toDateString joins year, month and day with slashes and no zero padding, so 2030, 5 and
        // 17 read 2030/5/17.
        assertEquals("2030/5/17", trip.toDateString());
        assertEquals(2, trip.getRepeatType());
        // A new bean reads as Gregorian without setGregorian ever being called.
        assertTrue(trip.isGregorian());

        trip.setGregorian(false);
        trip.setLunarDateString("四月十六");
        trip.setBeenNotified(true);
        // updateDays returns the count of rows changed, which is 1 for the existing Trip row.
        assertEquals(1, dao.updateDays(trip));
        TargetDayBean read = dao.getDay(trip.getId());
        assertFalse(read.isGregorian());
        assertTrue(read.isBeenNotified());
        assertEquals("四月十六", read.getLunarDateString());

        dao.deleteDay(read);
        // After the delete, getDay answers null for the removed id instead of throwing, and the
        // Exam row remains.
        assertNull(dao.getDay(trip.getId()));
        assertEquals(1, dao.getAllDays().size());
    }

    @Test
    public void widgetInsertReplacesSameIdAndUpdateOfMissingIdChangesNothing() {
        BeanDao dao = WidgetDatabaseProvider.getDatabase(context).beanDao();
        WidgetBean widget = new WidgetBean();
        widget.setWidgetId(7);
        widget.setItemBeanId(1);
        dao.insertWidget(widget);
        widget.setItemBeanId(2);
        widget.setImageFile("/data/bg.png");
        dao.insertWidget(widget);
        // The second insert with widgetId 7 replaced the first row instead of adding one or
        // failing, and its values (item 2 and the image path) are the ones kept.
        assertEquals(1, dao.getAllWidgets().size());
        assertEquals(2, dao.getWidget(7).getItemBeanId());
        assertEquals("/data/bg.png", dao.getWidget(7).getImageFile());

        WidgetBean missing = new WidgetBean();
        missing.setWidgetId(8);
        // Updating an id that has no row changes 0 rows and does not insert one, so getWidget(8)
        // stays null.
        assertEquals(0, dao.updateWidgets(missing));
        assertNull(dao.getWidget(8));
    }

    @Test
    public void versionOneDatabaseMigratesToThreeKeepingRows() {
        // Closing and forgetting the shared instance makes the next getDatabase open the file
        // again; otherwise the already open version 3 database would be reused.
        fresh.after(); // the app start already created version 3
        // Deleting the file lets the hand-made version 1 schema below start from nothing.
        context.deleteDatabase("widget_data");
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("widget_data"), null);
        // The version 1 day table has no columns for the Gregorian flag, the lunar date string or
        // the sequence; the assertions below read these back as defaults.
        v1.execSQL("CREATE TABLE `day_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `dayOfMonth` INTEGER NOT NULL, `repeatType` INTEGER NOT NULL, `isBeenNotified` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `widget` (`widgetId` INTEGER NOT NULL, `itemBeanId` INTEGER NOT NULL, `imageFile` TEXT, `textColor` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `blur` INTEGER NOT NULL, `blackShader` INTEGER NOT NULL, `style` INTEGER NOT NULL, PRIMARY KEY(`widgetId`))");
        v1.execSQL("INSERT INTO day_data (title, year, month, dayOfMonth, repeatType, isBeenNotified) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{"Old day", 2020, 2, 29, 0, 1});
        v1.execSQL("INSERT INTO widget VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{3, 1, null, 1, 50, 0, 0, 2});
        // This stamp of 1 is what makes the next open through the provider run the upgrade path up
        // to version 3.
        v1.setVersion(1);
        v1.close();

        // Opening through the provider runs the upgrade before the DAO reads anything.
        BeanDao dao = WidgetDatabaseProvider.getDatabase(context).beanDao();
        TargetDayBean old = dao.getAllDays().get(0);
        assertEquals("Old day", old.getTitle());
        assertEquals("2020/2/29", old.toDateString());
        assertTrue(old.isBeenNotified());
        // Rows carried over from version 1 come back as Gregorian, with no lunar string and
        // sequence 0, while title, date, notified flag and widget style 2 are kept.
        assertTrue(old.isGregorian());
        assertNull(old.getLunarDateString());
        assertEquals(0, old.getSequence());
        assertEquals(2, dao.getWidget(3).getStyle());
        assertEquals(3, WidgetDatabaseProvider.getDatabase(context).getOpenHelper().getReadableDatabase().getVersion());
    }
}
