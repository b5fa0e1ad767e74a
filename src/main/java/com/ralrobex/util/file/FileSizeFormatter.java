/*
 * Converts a byte count into a display number and a unit. It divides by 1024 until the value is
 * below 1024 or the unit is TB, and a format pattern chooses the decimals.
 */
package com.ralrobex.util.file;

import java.util.Locale;

/**
 * Formats byte counts into a number and a unit of 1024 steps.
 */
public class FileSizeFormatter {

    public enum SizeUnit {
        B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB");

        public final String mFullValue;

        SizeUnit(String fullValue) {
            mFullValue = fullValue;
        }
    }

    public static class SizeResult {
        public String number;
        public SizeUnit unit;

        public SizeResult(String number, SizeUnit unit) {
            this.number = number;
            this.unit = unit;
        }

        public String toDisplayString() {
            return number + unit.mFullValue;
        }
    }

    /**
     * Two decimals from KB up, e.g. 1536 gives "1.50" KB; bytes are whole.
     */
    public static SizeResult formatSize(long size) {
        return format(size, "%.2f");
    }

    /**
     * One decimal from KB up, e.g. 1536 gives "1.5" KB.
     */
    public static SizeResult formatSizeShort(long size) {
        return format(size, "%.1f");
    }

    public static SizeResult format(long size, String pattern) {
        SizeUnit[] units = SizeUnit.values();
        double value = size;
        int index = 0;
        // The cap at the last unit means 2048 TB stays in TB and prints as "2048.00".
        while (value >= 1024 && index < units.length - 1) {
            value /= 1024;
            index++;
        }
        // Bytes print the raw long, so 1023 gives "1023" B and a negative size stays in bytes.
        // Rounding happens after the unit is chosen, so 1048575 gives "1024.00" KB. Locale.US
        // keeps a dot as the decimal separator whatever the device locale.
        String number = index == 0 ? String.valueOf(size)
                : String.format(Locale.US, pattern, value);
        return new SizeResult(number, units[index]);
    }
}
