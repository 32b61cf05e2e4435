/*
 * Checks the calendar helpers of DateUtils on dates in the week that starts Monday 2024-05-06:
 * weekend detection, week starts, day stepping and counting, week labels and time parsing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    // 2024-05-06 is a Monday.
    @Test
    public void practiceWeekRules() {
        assertFalse(DateUtils.isWeekend("2024-05-10"));
        assertTrue(DateUtils.isWeekend("2024-05-11"));
        assertTrue(DateUtils.isWeekend("2024-05-12"));

        // weekStart is the same from Monday through Sunday and changes on the following Monday.
        assertEquals(DateUtils.weekStart("2024-05-06"), DateUtils.weekStart("2024-05-12"));
        assertNotEquals(DateUtils.weekStart("2024-05-12"), DateUtils.weekStart("2024-05-13"));
        assertEquals("2024-05-11", DateUtils.nextDay("2024-05-10"));

        // Wednesday counts 3 (Monday to Wednesday) and Sunday counts 5, so with both flags false
        // the weekend days add nothing.
        assertEquals(3, DateUtils.countDays(false, false, "2024-05-08"));
        assertEquals(5, DateUtils.countDays(false, false, "2024-05-12"));
        assertEquals(5, DateUtils.countDays(false, true, "2024-05-06"));

        assertEquals("1", DateUtils.formatWeek("0"));
        assertTrue(DateUtils.isLastWeek("3", "2"));
        assertFalse(DateUtils.isLastWeek("3", "1"));
        assertEquals(9, DateUtils.getHour(DateUtils.parseTime("9:05")));
        assertEquals(5, DateUtils.getMinute(DateUtils.parseTime("9:05")));
    }
}
