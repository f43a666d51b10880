package com.mivovex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date parsing and formatting helpers.
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Format of the message times made by chargeSecondsToNowTime. */
    private static final String MSG_TIME = "yyyy-MM-dd HH:mm";

    private DateUtils() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date parse2date(String pattern, String source) throws ParseException {
        if (source == null) {
            throw new ParseException("null date", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(source);
    }

    /** The current year, e.g. "2024". */
    public static String getSysYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The number of days in the given month (1-12) of the given year. */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Full years from the birth date to today. */
    public static int getAgeFromBirthTime(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The star sign of a birthday, month 1-12. */
    public static String getAstro(int month, int day) {
        String[] astro = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        return day < startDay[month - 1] ? astro[month - 1] : astro[month];
    }

    /** A date as month and day, e.g. "05月01日". */
    public static String formatMonthDate(Date date) {
        return format("MM月dd日", date);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or any text starting with "yyyy-MM-dd") cut to "yyyy-MM-dd". */
    public static String formateDateStrToY4M2D(String date) {
        try {
            return format(DATE, parse2date(DATE, date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(DATE_TIME, new Date());
    }

    /** The date the given number of days from today, as "yyyy-MM-dd". */
    public static String getFetureDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(DATE, calendar.getTime());
    }

    /** Every day from begin to end, both included, as "yyyy-MM-dd". */
    public static List<String> findDates(Date begin, Date end) {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(begin);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        while (!calendar.getTime().after(end)) {
            dates.add(format(DATE, calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return dates;
    }

    /** True when date1 (in pattern1) is later than date2 (in pattern2); false if either fails to parse. */
    public static boolean compare_date(String pattern1, String date1, String date2, String pattern2) {
        try {
            return parse2date(pattern1, date1).after(parse2date(pattern2, date2));
        } catch (ParseException e) {
            return false;
        }
    }

    /** A message time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String chargeSecondsToNowTime(long time) {
        return format(MSG_TIME, new Date(time));
    }

    /** "今天" or "昨天" for a "yyyy-MM-dd HH:mm" time of today or yesterday, else null. */
    public static String getYesOrToday(String time) {
        try {
            String day = format(DATE, parse2date(MSG_TIME, time));
            Calendar calendar = Calendar.getInstance();
            if (day.equals(format(DATE, calendar.getTime()))) {
                return "今天";
            }
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            if (day.equals(format(DATE, calendar.getTime()))) {
                return "昨天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The "HH:mm" part of a "yyyy-MM-dd HH:mm" time. */
    public static String formatHoursDate(String time) {
        try {
            return format("HH:mm", parse2date(MSG_TIME, time));
        } catch (ParseException e) {
            return time;
        }
    }
}
