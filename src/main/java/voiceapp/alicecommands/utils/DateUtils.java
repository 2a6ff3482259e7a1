/*
 * Maps five ISO 8601 period codes to localized strings.
 */
package voiceapp.alicecommands.utils;

import android.content.Context;

import voiceapp.alicecommands.R;

public class DateUtils {

    public static String convertIso8601SubsPeriodToReadableString(Context context, String periodString) {
        String convertedPeriod = "";

        // Matching is exact and case-sensitive. "P1M" gives the period_month string, while "P2W"
        // or "p1m" falls through and returns the empty string. A null argument throws
        // NullPointerException from the switch.
        switch (periodString) {
            case "P1W":
                convertedPeriod = context.getString(R.string.period_week);
                break;
            case "P1M":
                convertedPeriod = context.getString(R.string.period_month);
                break;
            case "P3M":
                convertedPeriod = context.getString(R.string.period_month_3);
                break;
            case "P6M":
                convertedPeriod = context.getString(R.string.period_month_6);
                break;
            case "P1Y":
                convertedPeriod = context.getString(R.string.period_year);
                break;
        }

        return convertedPeriod;
    }
}
