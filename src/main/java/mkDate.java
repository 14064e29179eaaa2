/*
 * Converts between Date and yyyy-MM-dd text through the default Calendar: Parse formats a Date,
 * and Parse2 reads text back.
 */
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as yyyy-MM-dd.
 */
public class mkDate {

    public static String Parse(Date Value) {
        Calendar c = Calendar.getInstance();
        c.setTime(Value);
        // Calendar months start at 0, so one is added. Values under 10 get a leading zero: month
        // index 2 and day 5 become "03" and "05".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return c.get(Calendar.YEAR) + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }

    // Today when the text is not a date
    public static Date Parse2(String Value) {
        // The Calendar starts at now, so the time of day stays current. The fields are read from
        // fixed positions 0-4, 5-7 and 8-10, and the separators are not checked.
        Calendar c = Calendar.getInstance();
        try {
            c.set(Calendar.YEAR, Integer.parseInt(Value.substring(0, 4)));
            c.set(Calendar.MONTH, Integer.parseInt(Value.substring(5, 7)) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(Value.substring(8, 10)));
        } catch (Exception e) {
            c.setTime(new Date());
        }
        return c.getTime();
    }
}
