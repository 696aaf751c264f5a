/*
 * Checks that the price parser accepts spaces as thousand separators and a comma or point as the
 * decimal mark, and returns null for mixed separators, letters or null input.
 */
package io.dordabex.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AppUtilsTest {
    @Test
    public void pricesParseWithSpacesAndDecimalCommas() {
        assertEquals(1234.5, AppUtils.Companion.parsePrice("1 234,5"), 0.0);
        assertEquals(12.5, AppUtils.Companion.parsePrice(" 12.50 "), 0.0);
        // A thousands comma with a decimal point is not a price
        assertNull(AppUtils.Companion.parsePrice("1,234.5"));
        assertNull(AppUtils.Companion.parsePrice("abc"));
        assertNull(AppUtils.Companion.parsePrice(null));
    }
}
