/*
 * Converts values to strings without failing on null: getString turns a CharSequence, a TextView,
 * a number or a string resource into a String, with null or empty text becoming a default (""
 * unless one is given), and getTrimString builds on it to trim. getFormatDate formats through one
 * shared SimpleDateFormat by switching its pattern and resetting it afterwards. splitString2Double
 * extracts the first decimal fraction from text.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    /**
     * kk is the 1-24 hour field, unlike HH (0-23) in FormatUtils, so midnight prints as 24 with
     * these patterns.
     */
    public static final String DATE_FORMAT_YMDKM = "yyyy-MM-dd kk:mm";
    public static final String DATE_FORMAT_YMDKMS = "yyyy-MM-dd kk:mm:ss";
    public static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd kk:mm:ss";
    public static final String DATE_FORMAT_MD = "MM.dd";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_DEFAULT);

    /**
     * 获取字符串的值，传null则返回默认值defaultString 返回String
     *
     * @param charSequence
     * @param defaultString
     * @return
     */
    public static String getString(CharSequence charSequence, String defaultString) {
        // Empty text takes the default as well as null: getString("", "n/a") returns "n/a".
        return EmptyUtils.isEmpty(charSequence) ? defaultString : charSequence.toString();
    }

    /**
     * 获取字符串的值，不会传null 返回String
     *
     * @param charSequence
     * @return
     */
    public static String getString(CharSequence charSequence) {
        return getString(charSequence, "");
    }

    /**
     * 获取TextView的值，不会传null 返回String
     *
     * @param textView
     * @return
     */
    public static String getString(TextView textView) {
        return (textView == null) ? "" : getString(textView.getText());
    }

    /**
     * 获取去除空格后的字符串
     *
     * @param textView
     * @return
     */
    public static String getTrimString(TextView textView) {
        return getTrimString(getString(textView));
    }

    /**
     * 获取去除空格后的字符串
     *
     * @param string
     * @return
     */
    public static String getTrimString(String string) {
        return getString(string).trim();
    }

    /**
     * 获取字符串的值 数值转字符串
     *
     * @param d
     * @return
     */
    public static String getString(double d) {
        return String.valueOf(d);
    }

    /**
     * 获取字符串的值 整形转字符串
     *
     * @param i
     * @return
     */
    public static String getString(int i) {
        return String.valueOf(i);
    }

    public static String getString(Context context, int strResId) {
        return context.getString(strResId);
    }


    /**
     * 格式化日期对象到指定字符串
     *
     * @param date
     * @param desFormat
     * @return
     */
    public static String getFormatDate(Date date, String desFormat) {
        // The shared formatter's pattern is swapped for this call and restored to
        // DATE_FORMAT_DEFAULT afterwards, also when formatting threw, so later calls start from
        // the default pattern.
        dateFormat.applyPattern(desFormat);
        String result = null;
        try {
            result = dateFormat.format(date);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        dateFormat.applyPattern(DATE_FORMAT_DEFAULT);
        // A failed format leaves result null, which getString turns into an empty string.
        return getString(result);
    }


    /**
     * 分割字符串中小数点后数字，取一个double数字
     *
     * @param str 12.31元
     * @return
     */
    public static double splitString2Double(String str) {
        // Finds the first dot followed by digits and parses only that fraction: "12.31元" gives
        // 0.31, and text without such a part gives 0.
        String regEx = "\\.[0-9]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        double value = 0;
        if (m.find()) {
            if (!"".equals(m.group())) {
                System.out.println(m.group());
            }
            value = Double.valueOf(m.group());
        }
        return value;
    }

}
