/*
 * Turns a byte count into a short text in B, KB, MB or GB using powers of 1024. KB and MB values
 * above 100 drop the decimal, and String.format uses the default locale, so the decimal separator
 * follows it.
 */
package com.solsalio.info.messenger.space.util.format;

public class SizeFormatter {
    /**
     * 把字节数算成标准格式
     *
     * @param size 字节数
     */
    public static String formatSize(long size) {
        String suffix = null;
        float fSize = 0;
        long base = 1024 * 1024;
        // For example, 1536 bytes gives "1.5 KB", and 200 × 1024 × 1024 bytes gives "200 MB"
        // because the value is over 100; GB values always keep one decimal.
        if (size >= base * 1024) {
            suffix = "GB";
            fSize = size / (float) (base * 1024);
        } else if (size >= base) {
            suffix = "MB";
            fSize = size / (float) base;
            if (fSize > 100) {
                return String.format("%.0f MB", fSize);
            }
        } else if (size >= 1024) {
            suffix = "KB";
            fSize = size / 1024f;
            if (fSize > 100) {
                return String.format("%.0f KB", fSize);
            }
        } else {
            // Negative sizes also end up here, so -1 gives "-1 B".
            return String.format("%d B", size);
        }
        return String.format("%.1f " + suffix, fSize);
    }
}
