/*
 * Lazily created singleton that turns text or TextView contents into an int or a double, stripping
 * commas and spaces before parsing with the default-locale NumberFormat and falling back to 0 for
 * empty or unparseable input.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

public class ValueUtils {
    private static ValueUtils instance;

    public static ValueUtils getInstance() {
        if (instance == null) {
            instance = new ValueUtils();
        }
        return instance;
    }

    public Integer getInt(TextView textView) {
        // Returns a boxed Integer that is never null, since getInt(String) always yields a number.
        return getInt(StringUtils.getString(textView));
    }

    public int getInt(String num) {
        int parse = 0;
        if (!EmptyUtils.isEmpty(num)) {
            num = num.replaceAll(",", "").replaceAll(" ", "");
            if (!EmptyUtils.isEmpty(num)) {
                Number number;
                try {
                    // NumberFormat reads only the leading number it can parse, so "12abc" gives
                    // 12, and intValue then drops any fraction.
                    number = NumberFormat.getInstance().parse(num);
                    parse = number.intValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return parse;
    }

    /**
     * 通过价格字符串 转换成 价格double
     *
     * @param strPrice
     * @return
     */
    public double getDouble(String strPrice) {
        double parse = 0;
        if (!EmptyUtils.isEmpty(strPrice)) {
            // Commas are removed first, so grouped text such as "1,234.50" reaches the parser as
            // "1234.50".
            strPrice = strPrice.replaceAll(",", "").replaceAll(" ", "");
            if (!EmptyUtils.isEmpty(strPrice)) {
                Number number;
                try {
                    number = NumberFormat.getInstance().parse(strPrice);
                    parse = number.doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return parse;
    }

    public double getDouble(TextView textView) {
        return getDouble(StringUtils.getString(textView));
    }
}
