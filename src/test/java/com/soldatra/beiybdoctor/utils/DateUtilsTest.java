/*
 * Checks that DateUtils turns a backend time string into millis and back into the detail format,
 * and what it gives for unparseable or zero input.
 */
package com.soldatra.beiybdoctor.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void backendTimeRoundTripsThroughMillis() {
        long millis = DateUtils.getMillisFormTime("2026-03-05T08:30:00", DateUtils.BACK_END_FORMAT);
        assertEquals("2026-03-05 08:30:00", DateUtils.getTimeFormMillis(millis, DateUtils.DETAIL_FORMAT));
        // A date not in the backend pattern gives 0, and a millis string of "0" formats to an
        // empty string.
        assertEquals(0, DateUtils.getMillisFormTime("05/03/2026", DateUtils.BACK_END_FORMAT));
        assertEquals("", DateUtils.getTimeFormMillis("0", DateUtils.DETAIL_FORMAT));
    }
}
