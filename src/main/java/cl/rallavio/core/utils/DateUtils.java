/*
 * Date helpers reached through one eagerly created instance. Most methods build a formatter from
 * the pattern given on each call. inLastHours instead uses two fixed-pattern formatters, with the
 * SimpleDateFormat kept per thread because its instances carry mutable state.
 */
package cl.rallavio.core.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateUtils {

    private DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ThreadLocal<SimpleDateFormat> sdf = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    /**
     * instancia
     */
    private static DateUtils ourInstance = new DateUtils();

    /**
     * Obtiene la instancia
     */
    public static DateUtils getInstance() {
        return ourInstance;
    }

    public String dateToStringFormat( Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public Date dateStringToDate(String date, String format) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.parse(date);
    }

    /**
     * Takes the wall-clock time of the instant in the given zone and reads it back as UTC, so
     * 12:00 UTC with a zone at UTC-3 yields a Date at 09:00 UTC.
     */
    public Date timeStampToLocaleDate(Date date, String timezone) throws ParseException {
        Instant instant = date.toInstant();
        LocalDateTime localDateTime = instant.atZone(ZoneId.of(timezone)).toLocalDateTime();
        return Date.from(localDateTime.toInstant(ZoneOffset.UTC));
    }

    /**
     * The timestamp is formatted in the JVM default zone to whole seconds, then read as UTC. The
     * result is true when that instant lies between hours before now, inclusive, and now,
     * exclusive; with hours 2 and now 10:00, 08:00 counts and 10:00 does not.
     */
    public Boolean inLastHours(Long hours, Timestamp date, String timezone){
        ZoneId zoneId = ZoneId.of(timezone);
        String initialDate = sdf.get().format(date);
        LocalDateTime dateTime = LocalDateTime.parse(initialDate, dtf);
        Instant instantThen = dateTime.toInstant(ZoneOffset.UTC);
        ZonedDateTime then = instantThen.atZone(zoneId);
        ZonedDateTime now = ZonedDateTime.now(zoneId);
        ZonedDateTime hoursAgo = now.minusHours(hours);
        return !then.isBefore(hoursAgo) && then.isBefore(now);
    }

    public String dateToStringFormat( LocalDate date, String format) {
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern(format);
        return date.format(timeFormatter);
    }

    public LocalDate dateStringToLocalDate(String date, String format){
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern(format);
        return LocalDate.parse(date, timeFormatter);
    }

}
