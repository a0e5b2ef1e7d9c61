/*
 * Converts between date strings and Date objects, using date patterns, a Locale and a TimeZone
 * supplied by IDateCountry objects. DateCountryFactory picks those objects: a display country
 * chosen from YZLanguageHelper's current language, ServerCountry for server timestamps read and
 * written in UTC, or ChineseDateCountry for the 年月日 forms. The GMT methods parse a server string
 * with parse and hand the resulting Date to a display formatter, so a failed parse usually comes
 * back as null. Further helpers build labels relative to today, count days between dates and test
 * pattern letters. The class holds no fields, and each SimpleDateFormat is created inside the call
 * that uses it.
 */
package net.pelsator.lib.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import net.pelsator.lib.common.R;

/**
 * Date Utils. You can show time in text use this utils class which support
 * international.
 * 时间工具类,支持国际化
 */
public class YZDateUtils {

    /**
     * parse time string with the current language's day format,(e.g 2014-01-03)
     *
     * @param time time string with Format (e.g 2014-01-03)
     * @return Date GMT Date Object
     * @see #parseGMTWithMinute(String)
     * @see #parseGMTWithMinuteZH(String)
     * @see #parseGMT(String)
     */
    public static Date parseGMTWithDay(@NonNull String time) {
        IDateCountry country = DateCountryFactory.create();
        // Read in the device's default time zone in the current language's day pattern, e.g.
        // "January 03,2014", or else as "2014-01-03", which the date pickers write in every language.
        Date date = parse(time, country.getTimeFormat(), country.getLocale(), country.getTimeZone());
        return date != null ? date : parse(time, "yyyy-MM-dd", Locale.US, country.getTimeZone());
    }


    /**
     * Reads strings such as "2014年3月12日" in the device's default time zone. There is no fallback
     * pattern, so any other shape returns null.
     */
    public static Date parseGMTWithDayZH(@NonNull String time) {
        IDateCountry country = DateCountryFactory.createChineseDateCountry();
        return parse(time, country.getTimeFormat(), country.getLocale(), country.getTimeZone());
    }

    /**
     * parse time string with the current language's minute format,(e.g 2014-01-03 11:19)
     *
     * @param time time string with Format (e.g 2014-01-03 11:19)
     * @return Date GMT Date Object
     * @see #parseGMTWithDay(String)
     * @see #parseGMTWithMinuteZH(String)
     * @see #parseGMT(String)
     */
    public static Date parseGMTWithMinute(@NonNull String time) {
        // Uses the same fallback as the day version, here to the fixed "yyyy-MM-dd HH:mm" pattern,
        // because the display patterns for English and UK spell the month out.
        IDateCountry country = DateCountryFactory.create();
        Date date = parse(time, country.getTimeMinuteFormat(), country.getLocale(),
                country.getTimeZone());
        return date != null ? date : parse(time, "yyyy-MM-dd HH:mm", Locale.US, country.getTimeZone());
    }

    public static Date parseGMTWithMinuteZH(@NonNull String time) {
        IDateCountry country = DateCountryFactory.createChineseDateCountry();
        return parse(time, country.getTimeMinuteFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * parse GMT time string,(e.g 2014-04-02T01:07:41.573Z)
     *
     * @param time GMT time string
     * @return Date GMT Date Object
     * @see #parseGMTWithDay(String)
     * @see #parseGMTWithDayZH(String)
     * @see #parseGMTWithMinute(String)
     * @see #parseGMTWithMinuteZH(String)
     */
    public static Date parseGMT(String time) {
        // The trailing 'Z' is matched as a literal letter, and the fields are read as UTC because
        // of the zone that ServerCountry supplies. A timestamp without the three millisecond
        // digits does not match the pattern, so it yields null.
        IDateCountry country = DateCountryFactory.createServerCountry();
        return parse(time, country.getTimeFormat(), country.getLocale(), country.getTimeZone());
    }


    /**
     * Returns null for a null or empty string and for text that does not match the pattern.
     * ParseException is caught and only printed, so callers must check the result for null.
     */
    public static Date parse(@NonNull String time, String format, Locale locale, TimeZone timeZone) {
        try {
            if (TextUtils.isEmpty(time)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
            sdf.setTimeZone(timeZone);
            // SimpleDateFormat.parse(String) stops after a full match and ignores any remaining
            // text, so "2014-01-03 11:19" is accepted by the "yyyy-MM-dd" pattern and gives
            // midnight.
            return sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * format GMT string to a date with minutes in the current language's format
     * (e.g. 2014-03-20 09:28)
     *
     * @param time server GMT Time
     * @return string in the current language's minute format
     */
    public static String formatGMTWithMinute(@NonNull String time) {
        // If the server string fails to parse, format receives null and this method returns null
        // rather than throwing.
        return formatWithMimute(parseGMT(time));
    }

    /**
     * format string to defPatter format date
     * (e.g.2014年03月20日 09:28) use with GMT,Local Lauguage is ZH
     *
     * @param time server GMT Time
     * @see #formatGMTWithMinute(String)
     */
    public static String formatGMTWithMinuteZH(@NonNull String time) {
        return formatWithMimuteZH(parseGMT(time));
    }

    /**
     * Uses the same pattern, locale and zone as parseGMT, so both methods give the same result for
     * any input.
     */
    public static Date parseFromServerString(@NonNull String date) {
        IDateCountry country = DateCountryFactory.createServerCountry();
        return parse(date, country.getTimeFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * (e.g.2014-12-31)
     *
     * @see #formatGMTWithDayZH(String)
     * @see #formatGMTDayWithHour(String)
     */
    public static String formatGMTWithDay(String time) {
        return formatWithDay(parseGMT(time));
    }

    /**
     * (e.g.2014年12月31日)
     *
     * @see #formatGMTWithDay(String)
     * @see #formatGMTDayWithHour(String)
     */
    public static String formatGMTWithDayZH(String time) {
        return formatWithDayZH(parseGMT(time));
    }

    /**
     * (e.g.12-31 20:30)
     *
     * @see #formatGMTWithDay(String)
     * @see #formatGMTWithDayZH(String)
     */
    public static String formatGMTDayWithHour(@NonNull String time) {
        return formatDayWithHour(parseGMT(time));
    }

    /**
     * formatWithDay("(e.g. 2014-03-12)")
     */
    public static String formatWithDay(@NonNull Date date) {
        IDateCountry country = DateCountryFactory.create();
        return format(date, country.getTimeFormat(), country.getLocale(), country.getTimeZone());
    }


    /**
     * formatWithDay("(e.g. 2014年3月12日)")
     */
    public static String formatWithDayZH(@NonNull Date date) {
        IDateCountry country = DateCountryFactory.createChineseDateCountry();
        return format(date, country.getTimeFormat(), country.getLocale(), country.getTimeZone());
    }

    /**
     * (e.g.14:02)
     *
     * @see #formatDayWithHourMimute(Date)
     */
    public static String formatGMTHourWithMinute(@NonNull String time) {
        // Only the local hour and minute are kept, e.g. "2014-04-02T01:07:41.573Z" becomes "09:07"
        // on a device set to UTC+8.
        return formatDayWithHourMimute(parseGMT(time));
    }

    /**
     * (e.g.12-07)
     */
    public static String formatGMTMonthWithDay(@NonNull String time) {
        return formatMonthWithDay(parseGMT(time));
    }

    /**
     * (e.g.12-07)
     *
     * @see #formatGMTMonthWithDay(String)
     */
    public static String formatMonthWithDay(@NonNull Date date) {
        IDateCountry country = DateCountryFactory.create();
        return format(date, country.getTimeMouthWithDayFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * Formats a date with minutes in the current language's format.
     *
     * @see #formatWithMimuteZH(Date)
     */
    public static String formatWithMimute(@NonNull Date date) {
        IDateCountry country = DateCountryFactory.create();
        return format(date, country.getTimeMinuteFormat(), country.getLocale(),
                country.getTimeZone());
    }

    public static String formatWithMimuteZH(@NonNull Date date) {
        IDateCountry country = DateCountryFactory.createChineseDateCountry();
        return format(date, country.getTimeMinuteFormat(), country.getLocale(),
                country.getTimeZone());
    }

    public static String formatWithMimuteSecond(@NonNull Date date) {
        IDateCountry country = DateCountryFactory.create();
        return format(date, country.getTimeSecondFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * formatWithDayHourMimute
     * (e.g.14:02)
     *
     * @see #formatGMTHourWithMinute(String)
     */
    public static String formatDayWithHourMimute(Date date) {
        IDateCountry country = DateCountryFactory.create();
        return format(date, country.getTimeWithMinuteHourFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * (e.g. 12-07 20:30)
     *
     * @see #formatDayWithHourMimute(Date)
     */
    public static String formatDayWithHour(Date date) {
        IDateCountry country = DateCountryFactory.create();
        return format(date, country.getTimeDayWithHourFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * The format of custom time
     * "今天","昨天", dates of this year, other dates
     */
    public static String formatGMTCustomTime(Context context, String time) {
        // Blank input returns "" before parsing. A string that is present but unparseable reaches
        // formatCustomTime as null and also returns "".
        if (TextUtils.isEmpty(time))
            return "";
        Date date = parseGMT(time);
        return formatCustomTime(context, date);
    }

    /**
     * The checks run in a fixed order: today, then yesterday, then the current year, then any
     * other date. A null Context skips the localized labels and falls back to the full minute
     * format.
     */
    public static String formatCustomTime(Context context, Date date) {
        if (date == null) {
            return "";
        }
        if (context == null) {
            return formatWithMimute(date);
        }
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(date.getTime());
        // Today and yesterday are shown as the localized label plus "HH:mm". An earlier date in
        // this year is shown as "MM-dd HH:mm".
        if (isToday(date)) {
            return String.format(
                    context.getResources().getString(
                            R.string.common_today_date)
                            + " %s", formatDayWithHourMimute(date));
        }

        if (isYestoday(date)) {
            return String
                    .format(context.getResources().getString(
                            R.string.common_yesterday_date)
                            + " %s", formatDayWithHourMimute(date));
        }
        if (isNowYear(date)) {
            return formatDayWithHour(date);
        }
        // Dates from other years, past or future, get the full minute pattern of the current
        // language.
        return formatWithMimute(date);
    }

    /**
     * Format Date to server GMT Date String
     */
    public static String formatToGMT(long time) {
        // A value of 0 means no time, so the result is null rather than the epoch.
        if (time == 0) {
            return null;
        }
        return formatToGMT(new Date(time));
    }

    /**
     * Format Date to server GMT Date String
     */
    public static String formatToGMT(@NonNull Date date) {
        // For ServerCountry the minute pattern is the full millisecond timestamp, e.g.
        // "2014-09-22T01:04:04.356Z", written in UTC.
        IDateCountry country = DateCountryFactory.createServerCountry();
        return format(date, country.getTimeMinuteFormat(), country.getLocale(),
                country.getTimeZone());
    }

    /**
     * A null Date returns null. The pattern, locale and zone come straight from the caller's
     * IDateCountry.
     */
    private static String format(@NonNull Date date, String format, Locale locale, TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    /**
     * The absolute gap is divided by 86,400,000 ms and floored. A floor of 1 is kept as is, and
     * any other floor gets one added. For example, 0.5 days gives 0 and returns 1, 1.5 days
     * returns 1, and 2.3 days gives 2 and returns 3. Returns 0 if either date is null.
     */
    public static int getTwoDifferentAbsDays(Date d1, Date d2) {
        if (d1 == null || d2 == null)
            return 0;
        float days = (Math.abs(d1.getTime() - d2.getTime()) / 86400000f);
        int result = (int) Math.floor(days);
        return result == 1 ? result : result + 1;
    }

    /**
     * Works like the absolute version but keeps the sign of d1 minus d2. A gap of -0.5 days floors
     * to -1 and returns 0, and -1.5 days floors to -2 and returns -1.
     */
    public static int getTwoDifferentDays(Date d1, Date d2) {
        if (d1 == null || d2 == null)
            return 0;
        float days = ((d1.getTime() - d2.getTime()) / 86400000f);
        int result = (int) Math.floor(days);
        return result == 1 ? result : result + 1;
    }

    /**
     * Compares year, month and day of month in the device's default zone, so the time of day is
     * ignored.
     */
    public static boolean isToday(Date date) {
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        return current.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both dates are read as calendar days in the device's default zone.
     */
    public static boolean isOneDay(Date date, Date date2) {
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        current.setTime(date);
        today.setTime(date2);
        return current.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Moves a copy of now to midnight of the previous day and compares only its calendar fields
     * with the given date.
     */
    public static boolean isYestoday(Date compare) {
        Calendar current = Calendar.getInstance();
        Calendar compare2 = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        int dayOfMonth = current.get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient by default, so a day of 0 rolls back into the previous month. On
        // March 1 this gives the last day of February, and on January 1 it gives December 31 of
        // the year before.
        current.set(year, month, dayOfMonth - 1, 0, 0, 0);
        compare2.setTime(compare);
        return current.get(Calendar.YEAR) == compare2.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == compare2.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) == compare2
                .get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns true when the date is strictly later than the same local clock time seven calendar
     * days ago, which includes any date in the future.
     */
    public static boolean isLastWeek(Date date) {
        Calendar dateBefore = Calendar.getInstance();
        dateBefore.setTime(new Date());
        dateBefore.add(Calendar.DATE, -7);
        return dateBefore.getTime().getTime() < date.getTime();
    }

    /**
     * The YZTextUtils.isNull checks run in order: the two-argument check, then the from value,
     * then the to value. Only when all three fail are the two strings compared as dates.
     */
    public static boolean isAfter(String formcurrent, String tocurrent) {
        if (YZTextUtils.isNull(tocurrent, formcurrent)) {
            return true;
        }
        if (YZTextUtils.isNull(formcurrent)) {
            return false;
        }
        if (YZTextUtils.isNull(tocurrent)) {
            return true;
        }
        // Both strings are read with the current language's day pattern, with the "yyyy-MM-dd"
        // fallback, so the times fall at local midnight. An unparseable value gives false.
        Date fromDate = parseGMTWithDay(formcurrent);
        Date toDate = parseGMTWithDay(tocurrent);

        if (fromDate != null && toDate != null) {
            Calendar toCa = Calendar.getInstance();
            toCa.setTime(toDate);

            Calendar fromCa = Calendar.getInstance();
            fromCa.setTime(fromDate);
            // The same calendar day counts as "after", so this behaves as from >= to when compared
            // by day.
            if (isSameDay(toCa, fromCa)) {
                return true;
            }
            return fromDate.after(parseGMTWithDay(tocurrent));
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the two calendars represent the same day ignoring time.
     *
     * @param cal1 the first date, not altered, not null
     * @param cal2 the second date, not altered, not null
     * @return <code>true</code> if they represent the same day
     * @throws IllegalArgumentException if either date is <code>null</code>
     */
    @SuppressLint("WrongConstant")
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Each field is read in the calendar's own time zone, so two calendars in different zones
        // can hold the same instant and still fall on different days.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A blank value returns true and an unparseable one returns false. Otherwise the date is
     * compared with today at local midnight.
     */
    public static boolean isAfterCurrent(String date) {
        if (YZTextUtils.isNull(date)) {
            return true;
        }
        Date formDate = parseGMTWithDay(date);
        if (formDate == null) {
            return false;
        }
        // Today is formatted and then parsed back with the same day pattern, which drops the time
        // of day. As a result a date equal to today returns false and tomorrow returns true.
        Date toDate = parseGMTWithDay(getCurrentDateString());
        if (toDate == null) {
            return true;
        }
        return formDate.after(toDate);
    }

    /**
     * Used by formatCustomTime to pick "MM-dd HH:mm" for dates in the current year. A null date
     * returns false.
     */
    private static boolean isNowYear(Date date) {
        if(date == null){
            return false;
        }
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        return current.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * Calculate the number of days delayed from today to a past time.
     *
     * @param finishTime computation task end time
     */
    public static int getDelayDays(String finishTime) {
        // Counts whole days from a server timestamp up to now, rounded to the nearest day. It
        // returns 0 for blank or unparseable input and for a finish time that is not yet in the
        // past.
        if (TextUtils.isEmpty(finishTime)) {
            return 0;
        }
        // Both instants are formatted with this pattern and parsed back, which drops seconds and
        // milliseconds. The default locale and zone are used on both sides, so they cancel out.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateNow = new Date();
        Date finishTimeFormat = parseGMT(finishTime);
        if (finishTimeFormat == null) {
            return 0;
        }

        String now = sdf.format(dateNow);
        String finTime = sdf.format(finishTimeFormat);
        long diff;
        try {
            diff = sdf.parse(now).getTime() - sdf.parse(finTime).getTime();
            if (diff > 0) {
                // For example, a gap of 1 day and 13 hours gives 1.54 days, which rounds to 2. A
                // gap of 1 day and 11 hours gives 1.46 days, which rounds to 1.
                double days = diff / (1000 * 60 * 60 * 24d);
                return (int) Math.round(days);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * get the number of days delayed
     *
     * @param finishTime calculate the task end time
     * @param startTime  calculate the task starttime
     */
    public static int getFinishDelayDays(String finishTime, String startTime) {

        // Works like getDelayDays but measures from startTime to finishTime. It returns 0 if
        // either value is blank or unparseable, or if the finish time is not after the start time.
        if (TextUtils.isEmpty(finishTime) || TextUtils.isEmpty(startTime)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date starTimeDate = parseGMT(startTime);
        Date finishTimeFormat = parseGMT(finishTime);
        if (starTimeDate == null || finishTimeFormat == null) {
            return 0;
        }

        String start = sdf.format(starTimeDate);
        String finTime = sdf.format(finishTimeFormat);

        long diff = 0;
        try {
            diff = sdf.parse(finTime).getTime() - sdf.parse(start).getTime();
            if (diff > 0) {
                double days = diff / (1000 * 60 * 60 * 24d);
                return (int) Math.round(days);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 得到指定日期几天前的时间
     *
     * @param specifiedDay 指定日期 格式为年(4个数字)-月(2个数字)-日(2个数字)
     * @param maxDays      number of days to go back
     * @return 返回yyyy-mm-dd格式时间
     */
    public static String getPastTime(String specifiedDay, int maxDays) {
        // The day is read by getStartDate from fixed character positions. Calendar.add then moves
        // back by maxDays with month and year rollover, e.g. ("2014-03-05", 7) gives "2014-02-26".
        Calendar c = Calendar.getInstance();

        /**
         * 下面进行时间计算，并转化为java时间类型
         */
        Date date = getStartDate(specifiedDay);
        if (date == null)
            return "";
        c.setTime(date);
        c.add(Calendar.DATE, -maxDays);
        Date date1 = c.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format1.format(date1);
    }

    /**
     * 得到几天后的时间
     *
     * @param maxDays number of days to go forward
     * @return 返回yyyy-mm-dd格式时间
     */
    public static String getAfterTime(int maxDays) {
        // Adds maxDays to the current local date, so a negative value goes back in time. The
        // result is formatted as "yyyy-MM-dd".
        Calendar c = Calendar.getInstance();

        /**
         * 下面进行时间计算，并转化为java时间类型
         */
        c.setTime(new Date());
        c.add(Calendar.DATE, maxDays);
        Date date1 = c.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format1.format(date1);
    }

    /**
     * Reads characters 0–3 as the year, 5–6 as the month and 8–9 as the day, so the input must
     * have the form "yyyy-MM-dd". A shorter string or one with non-digits in those places throws.
     * The month is reduced by one because Calendar months start at 0.
     */
    public static Date getStartDate(String spilitDate) {
        if (TextUtils.isEmpty(spilitDate))
            return null;
        String year = spilitDate.substring(0, 4);
        String month = spilitDate.substring(5, 7);
        String day = spilitDate.substring(8, 10);
        return parseYearMonthDay(Integer.parseInt(year), Integer.parseInt(month) - 1,
                Integer.parseInt(day));
    }

    /*
     * Adjust some hours
     */
    public static Date parseYearMonthDayAdjust(int year, int mounth, int day) {
        // Gives 08:00 local time on the given day, and mounth is 0-based like Calendar.MONTH.
        return new GregorianCalendar(year, mounth, day, 8, 0).getTime();
    }

    /**
     * Gives local midnight of the given day, and mounth is 0-based, so (2014, 0, 3) is January 3,
     * 2014.
     */
    public static Date parseYearMonthDay(int year, int mounth, int day) {
        return new GregorianCalendar(year, mounth, day).getTime();
    }

    /**
     * Format the date to the server's UTC format, e.g. 2014-09-22T01:04:04.356Z
     *
     * @return yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    public static String formatUTCYearMonthDay(int year, int mounth, int day) {
        GregorianCalendar gc = new GregorianCalendar(year, mounth, day);
        // The zone is changed before getTime computes the instant, so the day fields are read as
        // UTC midnight. For example, (2014, 8, 22) gives "2014-09-22T00:00:00.000Z".
        gc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatToGMT(gc.getTime());
    }

    /**
     * get year from server return date string
     */
    public static int getGMTYear(String dateString) {
        // The server instant is read in the device's default zone, so "2014-12-31T20:00:00.000Z"
        // gives 2015 on a device set to UTC+8.
        Date date = parseGMT(dateString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static int getGMTMonth(String dateString) {
        Date date = parseGMT(dateString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is 0-based, so September is returned as 8.
        return calendar.get(Calendar.MONTH);
    }

    public static int getGMTDay(String dateString) {
        Date date = parseGMT(dateString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * get current date string
     *
     * @return current date in the current language's day format
     */
    public static String getCurrentDateString() {
        // Today in the current language's day pattern, with no zone set on the formatter, which
        // leaves the device's default zone in place. isAfterCurrent parses this string back with
        // the same pattern.
        IDateCountry country = DateCountryFactory.create();
        SimpleDateFormat sdf = new SimpleDateFormat(country.getTimeFormat(), country.getLocale());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * A check of the year format
     */
    public static boolean checkYear(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Looks for either letter anywhere in the pattern, including inside quoted literal text.
        return format.contains("y") || format.contains("Y");
    }

    /**
     * A check of the month format
     */
    public static boolean checkMonth(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Only uppercase M is checked, because lowercase m means minutes in SimpleDateFormat
        // patterns.
        if (format.contains("M")) {
            return true;
        }
        return false;
    }

    /**
     * A check of the day format
     */
    public static boolean checkDay(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Uppercase D in SimpleDateFormat means day of year, which this check also counts.
        return format.contains("d") || format.contains("D");
    }

    /**
     * A check of the hour format
     */
    public static boolean checkHour(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        return format.contains("H") || format.contains("h");
    }

    public static boolean checkMinutes(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Only lowercase m is checked, because uppercase M means month.
        if (format.contains("m")) {
            return true;
        }
        return false;
    }

    public static boolean checkSecond(String format) {
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Uppercase S means milliseconds in SimpleDateFormat, so a pattern with only milliseconds
        // also passes.
        return format.contains("s") || format.contains("S");
    }

    /**
     * Each call returns a new instance, so a language change applies on the next call.
     */
    public static class DateCountryFactory {

        public static IDateCountry create() {
            // Chinese is checked before UK, and any other language gets DefaultCountry.
            if (YZLanguageHelper.getInstance().isZH()) {
                return new ChinaCountry();
            } else if (YZLanguageHelper.getInstance().isUK()) {
                return new UKCountry();
            } else {
                return new DefaultCountry();
            }
        }

        public static IDateCountry createServerCountry() {
            return new ServerCountry();
        }


        public static IDateCountry createChineseDateCountry() {
            return new ChineseDateCountry();
        }

    }

    /**
     * US locale with full English month names, in the device's default zone.
     */
    public static class DefaultCountry implements IDateCountry {

        @Override
        public Locale getLocale() {
            return Locale.US;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }

        @Override
        public String getTimeFormat() {
            // For example, "January 03,2014", with no space after the comma.
            return "MMMM dd,yyyy";
        }

        @Override
        public String getTimeSecondFormat() {
            return "MMMM dd,yyyy HH:mm:ss";
        }

        @Override
        public String getTimeMinuteFormat() {
            return "MMMM dd,yyyy HH:mm";
        }

        @Override
        public String getTimeMouthWithDayFormat() {
            return "MM-dd";
        }

        @Override
        public String getTimeWithMinuteHourFormat() {
            return "HH:mm";
        }

        @Override
        public String getTimeDayWithHourFormat() {
            return "MM-dd HH:mm";
        }

    }

    /**
     * UK locale in the device's default zone, with the day placed first.
     */
    public static class UKCountry implements IDateCountry {


        @Override
        public Locale getLocale() {
            return Locale.UK;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }

        @Override
        public String getTimeFormat() {
            // For example, "03-January-2014".
            return "dd-MMMM-yyyy";
        }

        @Override
        public String getTimeSecondFormat() {
            return "dd-MMMM-yyyy HH:mm:ss";
        }

        @Override
        public String getTimeMinuteFormat() {
            return "dd-MMMM-yyyy HH:mm";
        }

        @Override
        public String getTimeMouthWithDayFormat() {
            return "MM-dd";
        }

        @Override
        public String getTimeWithMinuteHourFormat() {
            return "HH:mm";
        }

        @Override
        public String getTimeDayWithHourFormat() {
            return "MM-dd HH:mm";
        }

    }

    /**
     * Numeric ISO-style patterns with the China locale, in the device's default zone.
     */
    public static class ChinaCountry implements IDateCountry {

        @Override
        public Locale getLocale() {
            return Locale.CHINA;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }

        @Override
        public String getTimeFormat() {
            return "yyyy-MM-dd";
        }

        @Override
        public String getTimeSecondFormat() {
            return "yyyy-MM-dd HH:mm:ss";
        }

        @Override
        public String getTimeMinuteFormat() {
            return "yyyy-MM-dd HH:mm";
        }

        @Override
        public String getTimeMouthWithDayFormat() {
            return "MM-dd";
        }

        @Override
        public String getTimeWithMinuteHourFormat() {
            return "HH:mm";
        }

        @Override
        public String getTimeDayWithHourFormat() {
            return "MM-dd HH:mm";
        }

    }

    /**
     * The server timestamp form in UTC. Only the day and minute patterns are set, and both hold
     * the full millisecond pattern.
     */
    public static class ServerCountry implements IDateCountry {

        @Override
        public Locale getLocale() {
            return Locale.US;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getTimeZone("UTC");
        }

        @Override
        public String getTimeFormat() {
            return "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        }

        @Override
        public String getTimeSecondFormat() {
            // Null pattern: only the day and minute patterns are used with this country.
            return null;
        }

        @Override
        public String getTimeMinuteFormat() {
            return "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        }

        @Override
        public String getTimeMouthWithDayFormat() {
            return null;
        }

        @Override
        public String getTimeWithMinuteHourFormat() {
            return null;
        }

        @Override
        public String getTimeDayWithHourFormat() {
            return null;
        }

    }

    /**
     * A UTC timestamp that ends in the literal text "+000" in place of 'Z'.
     */
    public static class WorkFlowCountry implements IDateCountry {

        @Override
        public Locale getLocale() {
            return Locale.US;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getTimeZone("UTC");
        }

        @Override
        public String getTimeFormat() {
            return "yyyy-MM-dd'T'HH:mm:ss.SSS'+'000";
        }

        @Override
        public String getTimeSecondFormat() {
            return null;
        }

        @Override
        public String getTimeMinuteFormat() {
            return "yyyy-MM-dd'T'HH:mm:ss.SSS'+'000";
        }

        @Override
        public String getTimeMouthWithDayFormat() {
            return null;
        }

        @Override
        public String getTimeWithMinuteHourFormat() {
            return null;
        }

        @Override
        public String getTimeDayWithHourFormat() {
            return null;
        }

    }

    /**
     * Chinese 年月日 forms in the device's default zone. Only the day and minute patterns are set.
     */
    public static class ChineseDateCountry implements IDateCountry {

        @Override
        public Locale getLocale() {
            return Locale.CHINA;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }

        @Override
        public String getTimeFormat() {
            // A single M formats the month without a leading zero, e.g. "2014年3月12日", while dd
            // keeps the day at two digits.
            return "yyyy年M月dd日";
        }

        @Override
        public String getTimeSecondFormat() {
            return null;
        }

        @Override
        public String getTimeMinuteFormat() {
            // Here MM pads the month, e.g. "2014年03月20日 09:28".
            return "yyyy年MM月dd日 HH:mm";
        }

        @Override
        public String getTimeMouthWithDayFormat() {
            return null;
        }

        @Override
        public String getTimeWithMinuteHourFormat() {
            return null;
        }

        @Override
        public String getTimeDayWithHourFormat() {
            return null;
        }

    }

    /**
     * Supplies the Locale, the TimeZone and the SimpleDateFormat patterns for one display style.
     * Implementations return null for patterns they do not support.
     */
    public interface IDateCountry {

        public Locale getLocale();

        public TimeZone getTimeZone();

        public String getTimeFormat();

        /**
         * Get the date format with hours, minutes and seconds
         */
        public String getTimeSecondFormat();

        public String getTimeMinuteFormat();

        /**
         * Get MM dd
         */
        public String getTimeMouthWithDayFormat();

        /**
         * Get HH:mm
         */
        public String getTimeWithMinuteHourFormat();

        /**
         * Get MM dd HH mm
         */
        public String getTimeDayWithHourFormat();
    }


}
