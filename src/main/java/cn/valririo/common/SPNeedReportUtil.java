/*
 * Write-only wrapper over the "SPNeedReportUtil" preferences file. getInstance builds a new
 * wrapper on every call, and setSP stores one string with apply().
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each house's need report, under "reportInfo_<houseId>".
 */
public class SPNeedReportUtil {
    private final SharedPreferences sp;

    private SPNeedReportUtil(Context context) {
        // Taking the application context means the wrapper never keeps an activity alive.
        sp = context.getApplicationContext().getSharedPreferences("SPNeedReportUtil", Context.MODE_PRIVATE);
    }

    public static SPNeedReportUtil getInstance(Context context) {
        return new SPNeedReportUtil(context);
    }

    public void setSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
