/*
 * Pins the output of the three shared formatters. The standard one keeps two decimals below a
 * thousand and groups thousands with a hair space plus an optional currency code, the compact one
 * caps at 100, and the whole one rounds to integers.
 */
package io.dordabex.android.common.utils.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {
    @Test
    public void standardShowsCentsBelowAThousandOnlyAndGroupsThousands() {
        NumberFormatter standard = NumberFormatter.getStandardFormatter();
        assertEquals("12.50", standard.format(12.5, null));
        assertEquals("1\u200A234\u200AUSD", standard.format(1234.4, "USD"));
        assertEquals("0", standard.format(0.0, null));
        // 0.001 is not zero, so it takes the below-a-thousand path and rounds to 0.00, unlike
        // exact zero above.
        assertEquals("0.00", standard.format(0.001, null));
        assertEquals("7.25", standard.formatString("7.249", null));
        assertEquals("0", standard.formatString("not a price", null));
    }

    @Test
    public void compactCapsAtAHundredAndWholeDropsDecimals() {
        assertEquals("100", NumberFormatter.getCompactFormatter().format(250.0, null));
        assertEquals("0.5", NumberFormatter.getCompactFormatter().format(0.46, null));
        assertEquals("1\u200A000", NumberFormatter.getWholeFormatter().format(999.6, null));
    }
}
