package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per house, the survey version a design or a chaigai view was last merged with
 * (keys "surveyDesignVersion_<houseId>", "surveyChaiGaiVersion_<houseId>"); 0 when none.
 */
public class SPSurveyDesignVersionUtil {
    private final SharedPreferences sp;

    private SPSurveyDesignVersionUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("SPSurveyDesignVersionUtil", Context.MODE_PRIVATE);
    }

    public static SPSurveyDesignVersionUtil getInstance(Context context) {
        return new SPSurveyDesignVersionUtil(context);
    }

    public int getSP(String key) {
        return sp.getInt(key, 0);
    }

    public void setSP(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
