package com.elvano.sdk.gtarcade.common.view.picker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具: dates as "yyyy-MM-dd" text.
 */
public final class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String getToday() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** [year, month (1-12), day] of a "yyyy-MM-dd" text. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<Integer>();
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    /** Milliseconds of a "yyyy-M-d" date at local midnight; 0 when it does not parse. */
    public static long timeMillis(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getToDate(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }
}
