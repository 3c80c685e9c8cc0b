package com.bellarex.gongan.util;

import java.util.Calendar;

/**
 * Dates read from id-card numbers.
 */
public class DateFormatUtil {

    /**
     * Age in whole years as of today, from the birth date in an 18-digit (yyyyMMdd at 6-13) or
     * 15-digit (yyMMdd at 6-11, 19yy) id-card number. Returns 0 for any other input; never throws.
     */
    public static int IdNOToAge(String idNo) {
        if (idNo == null) {
            return 0;
        }
        String id = idNo.trim();
        int year;
        int month;
        int day;
        try {
            if (id.length() == 18) {
                year = Integer.parseInt(id.substring(6, 10));
                month = Integer.parseInt(id.substring(10, 12));
                day = Integer.parseInt(id.substring(12, 14));
            } else if (id.length() == 15) {
                year = 1900 + Integer.parseInt(id.substring(6, 8));
                month = Integer.parseInt(id.substring(8, 10));
                day = Integer.parseInt(id.substring(10, 12));
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age < 0 ? 0 : age;
    }
}
