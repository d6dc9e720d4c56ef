/*
 * Parses "hour<sep>minute" text into today's time, shifts it by the device's current UTC offset
 * and formats results as 24-hour "HH:mm", and converts between Date and threeten dates at midnight
 * in the system zone. getTimeByTimeZone runs getCalendar (which uses parseHourMinute), shifts the
 * Calendar, then calls formatTime. Instance methods keep no state, so shared serves as the
 * instance.
 */
package app.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;

import org.threeten.bp.jdk8.Jdk8Methods;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.Instant;
import org.threeten.bp.ZonedDateTime;

import kotlin.Pair;

import runtime.Logger;

import kotlin.text.StringsKt;

public final class DateUtils {
  public static final DateUtils shared = new DateUtils();

  public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MMM");
  public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("M.d");
  public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

  public static String getTimeByTimeZone$default(DateUtils date, String time, String separator, String timeZone, int mask) {
    // When bit 4 of mask is set, the zone is "GMT", which selects the adding direction of the
    // shift.
    return date.getTimeByTimeZone(time, separator, (mask & 4) != 0 ? "GMT" : null);
  }


  /**
   * Fields 11, 12, 13 and 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, and the
   * date stays today. The Calendar is lenient, so "25:70" rolls to 02:10 the next day.
   */
  public final Calendar getCalendar(String time, String separator) {
    if (!(time != null && time.length() != 0)) {
      return null;
    } else {
      Pair result = this.parseHourMinute(time, separator);
      int hour = ((Number)result.getFirst()).intValue();
      int min = ((Number)result.getSecond()).intValue();
      Calendar calendar = Calendar.getInstance();
      calendar.set(11, hour);
      calendar.set(12, min);
      calendar.set(14, 0);
      calendar.set(13, 0);
      return calendar;
    }
  }

  public final String currentTime() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(14, 0);
    calendar.set(13, 0);
    Date now = calendar.getTime();
    return this.formatTime(now);
  }

  /**
   * Seconds are set, not added, and leniency carries overflow into minutes: at 10:15:40, seconds
   * 90 gives 10:16:30, formatted "10:16".
   */
  public final String timeWithSeconds(int seconds) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(14, 0);
    calendar.set(13, seconds);
    Date time = calendar.getTime();
    return this.formatTime(time);
  }

  /**
   * Missing or non-numeric parts fall back to hour 12 and minute 0, and parts past the second are
   * ignored: "9" gives (9, 0), "x:05" gives (12, 5), null gives (12, 0), "10:30:45" gives (10,
   * 30). Values are not range-checked.
   */
  public final Pair<Integer, Integer> parseHourMinute(String time, String separator) {
    List parts = (time != null && time.length() != 0) ? StringsKt.split(time, new String[]{separator}, false, 0) : CollectionsKt.listOf(new String[]{null, null});
    String hourString = (String)parts.get(0);
    String minuteString = parts.size() > 1 ? (String)parts.get(1) : null;
    int hour = 12;
    if (hourString != null) {
      Integer tmp = StringsKt.toIntOrNull(hourString);
      if (tmp != null) {
        hour = tmp;
      }
    }
    int minute = 0;
    if (minuteString != null) {
      Integer tmp = StringsKt.toIntOrNull(minuteString);
      if (tmp != null) {
        minute = tmp;
      }
    }
    return new Pair<>(hour, minute);
  }

  /**
   * Converts a server (UTC) time to the device zone: the three-argument form with "GMT".
   */
  public final String getTimeByTimeZone(String time, String separator) {
    return getTimeByTimeZone(time, separator, "GMT");
  }

  public final String getTimeByTimeZone(String time, String separator, String timeZone) {
    if (!(time != null && time.length() != 0)) {
      return null;
    } else {
      try {
        Calendar calendar = this.getCalendar(time, separator);
        long offset = System.currentTimeMillis();
        // The offset is taken for now, including any daylight saving in force now, not at the
        // parsed time; milliseconds become minutes, e.g. UTC+5:30 is 19,800,000 ms, 19,800 s, 330
        // min.
        int sign = TimeZone.getDefault().getOffset(offset) / 1000;
        int tmp = sign / 60;
        // "GMT" adds the offset, turning UTC into device time; any other value subtracts it. At
        // UTC+8 (480 min), "08:30" becomes "16:30" for "GMT" and "00:30" otherwise.
        if (Logger.areEqual(timeZone, "GMT")) {
          if (calendar != null) {
            calendar.add(12, tmp);
          }
        } else if (calendar != null) {
          calendar.add(12, 0 - tmp);
        }

        Date shifted = calendar != null ? calendar.getTime() : null;
        if (shifted != null) {
          return this.formatTime(shifted);
        } else {
          return null;
        }
      } catch (Exception e) {
        Logger.error("getTimeByTimeZone failed: ", e);
        return null;
      }
    }
  }

  /**
   * Takes the calendar date of the Date's instant in the system zone; a null date throws
   * NullPointerException at getTime.
   */
  public final LocalDate toLocalDateTime(Date date) {
    Instant instant = Instant.ofEpochMilli(date.getTime());
    ZoneId zone = ZoneId.systemDefault();
    Jdk8Methods.requireNonNull(instant, "instant");
    Jdk8Methods.requireNonNull(zone, "zone");
    return ZonedDateTime.ofInstant(instant, zone).toLocalDate();
  }

  // the time argument is not read; the date is always taken at midnight
  public static Date toDate(DateUtils utils, LocalDate date, LocalTime time, int mask) {
    // On a day whose midnight falls in a daylight saving gap, atZone moves it to the first valid
    // time after the gap.
    ZonedDateTime zoned = LocalDateTime.of(date, LocalTime.of(0, 0, 0)).atZone(ZoneId.systemDefault());
    Instant instant = Instant.ofEpochSecond(zoned.toEpochSecond(), zoned.getNano());

    try {
      return new Date(instant.toEpochMilli());
    } catch (ArithmeticException e) {
      // toEpochMilli throws ArithmeticException when the instant does not fit in a long of
      // milliseconds.
      throw new IllegalArgumentException(e);
    }
  }

  // the time argument is not read; the date is always taken at midnight
  public static Instant toLocalTime(DateUtils utils, LocalDate date, LocalTime time, int mask) {
    ZonedDateTime zoned = LocalDateTime.of(date, LocalTime.of(0, 0, 0)).atZone(ZoneId.systemDefault());
    Instant instant = Instant.ofEpochSecond(zoned.toEpochSecond(), zoned.getNano());
    return instant;
  }

  /**
   * Output is zero-padded 24-hour time in the default zone: 9:05 pm prints "21:05".
   */
  public final String formatTime(Date time) {
    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
    return format.format(time);
  }
}
