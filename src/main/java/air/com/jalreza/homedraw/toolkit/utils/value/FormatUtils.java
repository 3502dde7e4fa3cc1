/*
 * Groups date and number formatting. DateFormatUtils parses date text with a source pattern into a
 * Date and formats a Date with a target pattern, building a new Chinese-locale SimpleDateFormat on
 * each call; the three-argument getString chains the two steps. DoubleFormatUtils formats doubles
 * with DecimalFormat, either through one shared instance using the grouped short pattern or
 * through a new instance for a pattern the caller gives.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    public static class DateFormatUtils {


        /**
         * 日期时间格式
         */
        public static final String DATE_FORMAT_YMDKM = "yyyy-MM-dd HH:mm";

        /**
         * 日期时间格式
         */
        public static final String DATE_FORMAT_YMDKMS = "yyyy-MM-dd HH:mm:ss";

        /**
         * 日期格式
         */
        public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";

        public static String getString(String dateStr, String desFormat) {
            // Assumes the input is in DATE_FORMAT_YMDKMS; the caller chooses only the target
            // format.
            return getString(dateStr, DATE_FORMAT_YMDKMS, desFormat);
        }

        /**
         * getDate returns null for text that does not match sourceFormat, and so does this.
         */
        public static String getString(String dateStr, String sourceFormat, String desFormat) {
            Date date = getDate(dateStr, sourceFormat);
            return date == null ? null : getString(date, desFormat);
        }

        /**
         * 获取指定格式日期时间字符串
         *
         * @param date      日期对象
         * @param desFormat 目标格式
         * @return 日期时间字符串
         */
        public static String getString(Date date, String desFormat) {
            SimpleDateFormat format = new SimpleDateFormat(desFormat, Locale.CHINA);
            return format.format(date);
        }

        /**
         * 将日期时间字符串变为日期对象
         *
         * @param dateStr 日期字符串
         * @return 日期对象
         */
        public static Date getDate(String dateStr) {
            return getDate(dateStr, DateFormatUtils.DATE_FORMAT_YMDKMS);
        }

        /**
         * 获取指定格式日期
         *
         * @param dateStr      日期字符串
         * @param sourceFormat 日期格式
         * @return 日期对象
         */
        public static Date getDate(String dateStr, String sourceFormat) {
            SimpleDateFormat format = new SimpleDateFormat(sourceFormat, Locale.CHINA);
            Date date = null;
            try {
                // A ParseException is printed and leaves date null, which the three-argument
                // getString passes on as null.
                date = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
    }

    public static class DoubleFormatUtils {

        /**
         * 格式化字符串样式 带逗号分隔符,并且如果小数位全为0则不显示小数位 35,322 或 35,322.15
         */
        public static final String DECIMAL_FORMAT_STYLE_SHORT = ",##0.##";
        /**
         * Shared by every getFormatString(double) call; with this pattern 1234567.5 prints as
         * 1,234,567.5 and 0.999 rounds to 1.
         */
        private static DecimalFormat decimalFormat = new DecimalFormat(DoubleFormatUtils.DECIMAL_FORMAT_STYLE_SHORT);

        /**
         * 接收一个double型数字转换成字符串
         * <p/>
         * 返回一个格式化后结果
         */
        public static String getFormatString(double value) {
            return decimalFormat.format(value);
        }

        /**
         * 数字格式化
         *
         * @param value  待格式化的数值
         * @param format 数字格式
         * @return 格式化后的结果
         */
        public static String getFormatString(double value, String format) {
            // A new instance on each call, so a custom pattern never alters the shared
            // decimalFormat.
            DecimalFormat decimalFormat = new DecimalFormat(format);
            return decimalFormat.format(value);
        }
    }
}
