/*
 * Tests DateUtils formatting and parsing, offset conversion and the recent-time check, including
 * calls from many threads on one shared instance.
 */
package cl.rallavio.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilsTest {

    private DateUtils du = DateUtils.getInstance();

    @Test
    public void formatAndParse() throws Exception {
        // 29 February 2020 exists because 2020 is a leap year, so parsing must keep that date.
        Date date = du.dateStringToDate("2020-02-29 13:45", "yyyy-MM-dd HH:mm");
        assertEquals("29/02/2020 13:45", du.dateToStringFormat(date, "dd/MM/yyyy HH:mm"));
        LocalDate localDate = du.dateStringToLocalDate("29/02/2020", "dd/MM/yyyy");
        assertEquals(LocalDate.of(2020, 2, 29), localDate);
        assertEquals("2020-02-29", du.dateToStringFormat(localDate, "yyyy-MM-dd"));
    }

    @Test
    public void timeStampToLocaleDate() throws Exception {
        Date utcNoon = Date.from(Instant.parse("2020-01-01T12:00:00Z"));
        // Noon UTC at offset -03:00 becomes the instant 09:00 UTC: the result is shifted by the
        // offset so that its UTC fields read the local time.
        assertEquals(Instant.parse("2020-01-01T09:00:00Z"), du.timeStampToLocaleDate(utcNoon, "-03:00").toInstant());
    }

    @Test
    public void inLastHours() {
        long now = System.currentTimeMillis();
        assertTrue(du.inLastHours(2L, new Timestamp(now - 3600000L), "UTC"));
        assertFalse(du.inLastHours(2L, new Timestamp(now - 3 * 3600000L), "UTC"));
    }

    @Test
    public void inLastHoursFromManyThreads() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        Future<?>[] futures = new Future<?>[8];
        for (int t = 0; t < futures.length; t++) {
            // t * 400 is an int, but multiplying by the long literal makes the rest long. Thread 0
            // uses 1 hour, which is inside 2 hours (true); thread 1 uses about 400 days plus an
            // hour (false).
            final long offset = t * 400 * 86400000L + 3600000L;
            futures[t] = pool.submit((Callable<Void>) () -> {
                for (int i = 0; i < 2000; i++) {
                    long now = System.currentTimeMillis();
                    assertEquals(offset < 2 * 3600000L, du.inLastHours(2L, new Timestamp(now - offset), "UTC"));
                }
                return null;
            });
        }
        for (Future<?> future : futures) {
            // get rethrows any failed assertion of a task, wrapped in ExecutionException, so the
            // test fails.
            future.get();
        }
        pool.shutdown();
    }
}
