/*
 * Checks that formatSize steps through B, KB, MB and GB in powers of 1024. Bytes are shown as
 * whole numbers; 1.5 KB, 1.0 MB and 2.5 GB keep one decimal, while 101 KB and 250 MB show none.
 */
package com.solsalio.info.messenger.space.util.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeFormatterTest {

    @Test
    public void formatSizePicksTheUnit() {
        // 1023, one below 1024, is still shown in bytes.
        assertEquals("1023 B", SizeFormatter.formatSize(1023));
        assertEquals("1.5 KB", SizeFormatter.formatSize(1536));
        assertEquals("101 KB", SizeFormatter.formatSize(101 << 10));
        assertEquals("1.0 MB", SizeFormatter.formatSize(1 << 20));
        assertEquals("250 MB", SizeFormatter.formatSize(250L << 20));
        // 5 << 29 is 2.5 times 2^30 bytes.
        assertEquals("2.5 GB", SizeFormatter.formatSize(5L << 29));
    }
}
