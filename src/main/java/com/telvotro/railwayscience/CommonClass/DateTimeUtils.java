package com.telvotro.railwayscience.CommonClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * The current date and time as one run of digits, e.g. "20261217093005", for file names.
     */
    public static String getCurrentDateTimeMix() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
