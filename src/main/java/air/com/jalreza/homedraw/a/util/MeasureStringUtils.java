/*
 * Pulls the first decimal number of the form 1-3 digits, dot, 1-3 digits out of text and turns it
 * into an integer count of thousandths, optionally rounded to a multiple of ten.
 */
package air.com.jalreza.homedraw.a.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeasureStringUtils {

    /**
     * 获取1-3位数字加小数点再加1-3位数字如(123.12,1.12,12.12)，找不到时返回"0"
     *
     * @param srcStr
     * @return
     */
    public static String splitNumberString(String srcStr) {

        // find scans substrings, so "12345.6789" yields "345.678"; a sign is never captured and a
        // bare integer without a dot never matches.
        String regEx = "[0-9]{1,3}\\.[0-9]{1,3}"; // 1-3位数字.1-3位数字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(srcStr);

        if (m.find()) {
            if (!"".equals(m.group())) {
                System.out.println(m.group());
            }
            return m.group();
        } else {
            return "0";
        }
    }

    /**
     * 把如123.45转换为123450
     *
     * @param content
     * @return
     */
    public static int getNumber(String content) {
        int num = 0;
        // The cast truncates toward zero; text with no match gives "0", hence 0.
        num = (int) (Double.parseDouble(splitNumberString(content)) * 1000);
        return num;
    }

    /**
     * 把如123.45转换为123450
     * 并对最后一位进行修正
     *
     * @param content
     * @return
     */
    public static int getIntNumber(String content) {
        int num = 0;
        try {
            int lastDigit;
            num = (int) (Double.parseDouble(splitNumberString(content)) * 1000);
            // Example: 1234 becomes 1230, 1237 becomes 1240, and 1235 stays.
            lastDigit = num % 10;
//			   如果尾部数值为1/2/3/4，则尾部置为0
            if (lastDigit > 0 && lastDigit < 5) {
                num = num / 10 * 10;
            }
//			   如果尾部为6/7/8/9，则数值进1，尾部置为0
            else if (lastDigit > 5) {
                num = num / 10 * 10 + 10;
            }
//			   如果结尾为0或5，则不做修正
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }
}
