package air.com.jalreza.homedraw.toolkit.utils.value;

import android.widget.TextView;

public class EqualsUtils {

    /**
     * 判断字符串是否相等
     *
     * @param str1
     * @param str2
     * @return 相等返回 true否则 false
     */
    public static boolean equals(String str1, String str2) {
        return StringUtils.getString(str1).equals(StringUtils.getString(str2));
    }

    /**
     * 去除头尾空格后判断字符串是否相等
     *
     * @param str1
     * @param str2
     * @return 相等返回 true否则 false
     */
    public static boolean equalsAfterTrim(String str1, String str2) {
        return StringUtils.getTrimString(str1).equals(StringUtils.getTrimString(str2));
    }

    /**
     * 判断两个TextView内容是否相等
     *
     * @param textView1
     * @param textView2
     * @return 相等返回 true否则 false
     */
    public static boolean equalsTextValue(TextView textView1, TextView textView2) {
        return StringUtils.getString(textView1).equals(StringUtils.getString(textView2));
    }
}
