/*
 * Holds one tracked day: a title, a year, month and day triple, a repeat type, a notified flag, a
 * calendar-kind flag with optional lunar text, and a sort sequence. The triple is the only date
 * source. toLocalDate builds on it, and the date texts, getCalendar and describeCountdown read
 * through it, while setDate and setCalendar write all three fields at once. Sorting uses sequence
 * through compareTo, and the text methods take suffixes and the language flag from the Context's
 * string resources.
 */
package com.gardavex.gooddays.bean;

import android.content.Context;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.util.DateUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TargetDayBean implements Comparable<TargetDayBean>{

    private int id;//自增主键

    private String title;
    private int year;
    private int month;
    private int dayOfMonth;
    private int repeatType;
    private boolean isBeenNotified;
    private boolean isGregorian = true;//default gregorian calendar first
    /**
     * Read by getDateText only when isGregorian is false; may be null.
     */
    private String lunarDateString;
    private int sequence;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    @Override
    public int compareTo(TargetDayBean o) {
        // Integer.compare sorts by ascending sequence with no subtraction overflow; equal
        // sequences compare as 0.
        return Integer.compare(sequence, o.sequence);
    }

    public String formatDate(Context context) {
        // Numbers are not padded: month 4 and day 7 appear as 4 and 7, each followed by its
        // localized suffix.
        return year + context.getString(R.string.common_year) + month
                + context.getString(R.string.common_month) + dayOfMonth
                + context.getString(R.string.common_day);
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setLunarDateString(String lunarDateString) {
        this.lunarDateString = lunarDateString;
    }

    public void setDate(LocalDate localDate){
        year = localDate.getYear();
        month = localDate.getMonthValue();
        dayOfMonth = localDate.getDayOfMonth();
    }

    public void setBeenNotified(boolean beenNotified) {
        isBeenNotified = beenNotified;
    }

    public String toDateString(){
        return year + "/" + month + "/" + dayOfMonth;
    }

    public String formatEnglishDate(Context context){
        // The month name is always full English text, so month 4 gives April; the format resource
        // decides where it, the day and the year go.
        return context.getString(R.string.main_en_date_format, toLocalDate().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                dayOfMonth, year);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGregorian(boolean gregorian) {
        isGregorian = gregorian;
    }

    public int getId() {
        return id;
    }

    public String describeCountdown(Context context){
        int textEndId = R.string.common_arrives_in;
        // in English the title is followed by this space
        String title = " ";
        // Only repeat type 0 compares against today; other repeat types, and a relation outside
        // -1, 0 and 1, keep the arrives-in suffix.
        if(getRepeatType() == 0){
            int relation = DateUtils.compareToToday(toLocalDate());
            //before today
            if(relation == -1){
                textEndId = R.string.common_already;
                // With the EN language flag the title keeps a trailing space before the suffix;
                // otherwise title and suffix join directly.
                if(context.getString(R.string.current_language_flag).equals("EN")){
                    title = this.title + title;
                }else {
                    title = this.title;
                }
            }else if(relation == 0){ // today
                textEndId = R.string.common_is_today;
                if(context.getString(R.string.current_language_flag).equals("EN")){
                    title = this.title + title;
                }else {
                    title = this.title;
                }
            }else if(relation == 1){ //after today
                if(context.getString(R.string.current_language_flag).equals("EN")){
                    title = this.title + title;
                }else {
                    title = this.title;
                }
            }else if(context.getString(R.string.current_language_flag).equals("EN")){
                title = this.title + title;
            }else {
                title = this.title;
            }
        }else if(context.getString(R.string.current_language_flag).equals("EN")){
            title = this.title + title;
        }else {
            title = this.title;
        }
        return title + context.getString(textEndId);
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public LocalDate toLocalDate(){
        // LocalDate.of throws DateTimeException for out-of-range fields, such as the 0 month and
        // day of a new bean or day 31 in a 30-day month. So formatEnglishDate, describeCountdown
        // for repeat type 0, and getCalendar all need a valid date.
        return LocalDate.of(year, month, dayOfMonth);
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getLunarDateString() {
        return lunarDateString;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getMonth() {
        return month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    public boolean isBeenNotified() {
        return isBeenNotified;
    }

    public boolean isGregorian() {
        return isGregorian;
    }

    public String getDateText() { return isGregorian ? toDateString() : lunarDateString; }

    /**
     * Midnight of the stored date in the device's default time zone.
     */
    public Calendar getCalendar() { return GregorianCalendar.from(toLocalDate().atStartOfDay(ZoneId.systemDefault())); }

    /**
     * Calendar months start at 0, so the +1 turns its January value 0 into month 1.
     */
    public void setCalendar(Calendar calendar) { setDate(LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))); }
}
