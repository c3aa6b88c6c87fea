/*
 * Checks DateUtils' day counts and next-date helpers against dates placed relative to the current
 * day, so each expectation holds whatever day the tests run on.
 */
package com.gardavex.gooddays.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardavex.gooddays.util.DateUtils;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Day counts per repeat mode: 0 none, 1 monthly, 2 yearly, 3 weekly, anything else -1. */
@RunWith(RobolectricTestRunner.class)
public class CoreDateUtilsTest {
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    /**
     * Captured once when the test instance is made; every date below is built from it.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void oneOffCountsDistanceEitherWay() {
        // Mode 0 counts the plain distance, so 5 days ahead gives 5 and 3 days back gives 3, not
        // -3.
        assertEquals(5, DateUtils.daysUntilByMode(0, today.plusDays(5)));
        assertEquals(3, DateUtils.daysUntilByMode(0, today.minusDays(3)));
        assertEquals(0, DateUtils.daysUntilByMode(0, today));
        // Mode 4 is outside the known modes and gives -1.
        assertEquals(-1, DateUtils.daysUntilByMode(4, today));
    }

    @Test
    public void repeatingDayFallingTodayCountsZeroAndIsShownAsToday() {
        // A repeat that lands on today counts 0, and the next-date helpers return today itself
        // rather than the following week, month or year.
        assertEquals(0, DateUtils.daysUntilByMode(3, today.minusWeeks(2)));
        assertEquals(0, DateUtils.daysUntilByMode(1, today.minusYears(1)));
        assertEquals(0, DateUtils.daysUntilByMode(2, today.minusYears(3)));
        assertEquals(today, DateUtils.nextSameWeekday(today.minusWeeks(2)));
        assertEquals(today, DateUtils.nextOccurrence(today.minusYears(1)));
        assertEquals(today, DateUtils.nextAnniversary(today.minusYears(3)));
    }

    @Test
    public void repeatingDayCountsToItsNextOccurrence() {
        assertEquals(1, DateUtils.daysUntilByMode(3, today.plusDays(1)));
        // A weekly date from yesterday next falls six days on, that is 7 minus 1.
        assertEquals(6, DateUtils.daysUntilByMode(3, today.minusDays(1)));
        assertEquals(1, DateUtils.daysUntilByMode(1, today.plusDays(1).minusYears(1)));
        assertEquals(1, DateUtils.daysUntilByMode(2, today.plusDays(1).minusYears(2)));
        // For a yearly date that fell yesterday four years ago, the expected count is the distance
        // to yesterday's date next year, 364 or 365 depending on leap days.
        assertEquals(ChronoUnit.DAYS.between(today, today.minusDays(1).plusYears(1)), DateUtils.daysUntilByMode(2, today.minusDays(1).minusYears(4)));
    }

    @Test
    public void daysTheMonthOrYearLacksDoNotCrash() {
        // January 31 has no match in shorter months, so the count only has to stay between 0 and
        // 31 without an exception.
        int monthly = DateUtils.daysUntilByMode(1, LocalDate.of(2024, 1, 31));
        assertTrue(monthly >= 0 && monthly <= 31);
        // February 29 exists only in leap years, so the yearly count must stay within 0 to 366 and
        // the next anniversary must not fall before today.
        int yearly = DateUtils.daysUntilByMode(2, LocalDate.of(2024, 2, 29));
        assertTrue(yearly >= 0 && yearly <= 366);
        assertTrue(!DateUtils.nextAnniversary(LocalDate.of(2024, 2, 29)).isBefore(today));
        assertTrue(!DateUtils.nextOccurrence(LocalDate.of(2024, 1, 31)).isBefore(today));
    }
}
