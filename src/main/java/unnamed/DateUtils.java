package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the practice calendar and the network check. A session's date is kept as
 * "yyyy-MM-dd"; a practice week runs Monday to Sunday, with five practice days and a weekend for
 * the week's review.
 */
public final class DateUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    // From this hour a second (evening) run of the day may start.
    public static final int EVENING_HOUR = 16;

    /**
     * Monday to Friday; dayOfWeek values 5 and 6 are the weekend.
     */
    public static final int PRACTICE_DAYS = 5;

    public static String formatDate(Date date) {
        // A new formatter each call because SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII on any device.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * A session date as the user reads it in the given language, e.g. "monday, 6 may"; a date
     * that does not parse is returned as it is.
     */
    public static String formatDate(String date, String language) {
        Date parsed = parse(date, DATE_PATTERN);
        // The language code picks the names of the day and month.
        return parsed == null ? date : new SimpleDateFormat("EEEE, d MMMM", new Locale(language)).format(parsed);
    }

    // Reads a reminder time such as "9:05"; null when it does not parse.
    public static Date parseTime(String time) {
        return parse(time, "H:mm");
    }

    public static Date parse(String text, String pattern) {
        // Parsing is lenient, so an out-of-range day rolls over into the next month instead of
        // failing.
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Follows clock, like everything read through now().
     */
    public static int getHour() {
        return now().get(Calendar.HOUR_OF_DAY);
    }

    public static int getHour(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return calendar(date).get(Calendar.MINUTE);
    }

    /**
     * One calendar day before now(), so a set clock moves it too.
     */
    public static Date getYesterday() {
        Calendar calendar = now();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // With Monday first, setting DAY_OF_WEEK to MONDAY stays in the same week, so a Sunday
        // maps to the Monday before it.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        return calendar;
    }

    // 0 for Monday up to 6 for Sunday
    public static int dayOfWeek(String date) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday): Monday 2 gives (2+5)%7=0 and Sunday 1
        // gives 6. A date that does not parse gives null, and setTime(null) throws
        // NullPointerException.
        return (calendar(parse(date, DATE_PATTERN)).get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    // Evening runs are open from EVENING_HOUR.
    public static boolean isRepeatAllowed() {
        // Follows clock, so tests can open or close evening runs.
        return getHour() >= EVENING_HOUR;
    }

    /**
     * True when the date falls on a weekend: no new practice starts then, and a run on it reviews
     * and closes its week.
     */
    public static boolean isWeekend(String date) {
        // Saturday gives 5 and Sunday gives 6.
        return dayOfWeek(date) >= PRACTICE_DAYS;
    }

    // True on a weekend day, when no practice reminder is shown.
    public static boolean isWeekend() {
        return isWeekend(formatDate(now().getTime()));
    }

    /**
     * The day that starts the date's week (its Monday), so two dates of one week give the same
     * day.
     */
    public static String weekStart(String date) {
        return formatWeekStart(parse(date, DATE_PATTERN));
    }

    public static String formatWeekStart(Date date) {
        Calendar calendar = calendar(date);
        // Relies on calendar() making Monday the first day; otherwise a Sunday would give the next
        // Monday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return formatDate(calendar.getTime());
    }

    // The day after the given one, so a late review still falls in its week.
    public static String nextDay(String date) {
        Calendar calendar = calendar(parse(date, DATE_PATTERN));
        // add rolls over the month and year, so the last day of a year gives the first day of the
        // next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTime());
    }

    /**
     * The practice days of the date's week up to the date: Monday counts 1 and Friday or later
     * 5; a completed week counts all five, and the weekend adds its day.
     */
    public static int countDays(boolean weekend, boolean completed, String date) {
        // For example, Wednesday gives min(2+1, 5)=3; Saturday gives min(6, 5)=5, and weekend
        // makes it 6.
        int days = completed ? PRACTICE_DAYS : Math.min(dayOfWeek(date) + 1, PRACTICE_DAYS);
        return weekend ? days + 1 : days;
    }

    // The days of a practice up to the end of the given week, counted from "0".
    public static String countDays(String week) {
        // Week "0" gives "7" and week "2" gives "21"; a week that is not a number throws
        // NumberFormatException.
        return String.valueOf((Integer.parseInt(week) + 1) * 7);
    }

    // Weeks are counted from "0" and shown from 1.
    public static String formatWeek(String week) {
        return String.valueOf(Integer.parseInt(week) + 1);
    }

    public static boolean isLastWeek(String weeks, String week) {
        // With weeks "4", week "3" is the last, since 3+1 >= 4; a null weeks is never last.
        return weeks != null && Integer.parseInt(week) + 1 >= Integer.parseInt(weeks);
    }

    // A copy in the opposite order, newest first.
    public static List<Answer> reverse(List<Answer> answers) {
        // The caller's list stays in its order.
        List<Answer> reversed = new ArrayList<>(answers);
        Collections.reverse(reversed);
        return reversed;
    }

    // The device's language code, e.g. "en".
    public static String getLocaleCode() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isNetworkAvailable(Context context) {
        // The service can be missing, and then this counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Copies the whole input to the output and closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Reads 8 KiB chunks and writes only the bytes each read returned.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The finally block closes both streams even when a read or write throws.
            in.close();
            out.close();
        }
    }

    // The time "now" is read at, in ms; null is the device's clock. Tests set it to run on a given day and hour.
    public static Long clock;

    /**
     * A new Calendar each call, so callers can change it freely.
     */
    public static Calendar now() {
        Calendar calendar = Calendar.getInstance();
        if (clock != null) {
            calendar.setTimeInMillis(clock);
        }
        return calendar;
    }
}
