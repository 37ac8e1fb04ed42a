/*
 * Decimal arithmetic helpers built on BigDecimal. The double methods convert each argument through
 * Double.toString, operate on the decimals and turn the result back into a double. The *Plain
 * methods parse strings directly and return toPlainString text, so results never use exponent
 * notation. Division and rounding use HALF_UP, and division uses 10 decimal places unless a scale
 * is given.
 */
package com.jk360.android.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PreciseMath {

    private PreciseMath() {
    }

    //默认除法运算精度
    private static final int DIV_SCALE = 10;

    //--------加法
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 and not its
        // binary expansion. add(0.1, 0.2) returns 0.3, not 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 使用字符串加法，不进行科学计算
     */
    public static String addPlain(String v1, String v2) {
        // A non-numeric or empty string makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    //--------减法
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 比较2个字符串形式的数字，v1>v2 return 1;v1=v2 return 0; v1<v2 return -1;
     */
    public static int compare(String v1, String v2) {
        // Only the sign of the exact difference matters, so "1.10" and "1.1" compare as 0. An empty
        // or null side counts as 0, as the order amounts do, so compare("", "2") gives -1.
        Double double_value = Double.valueOf(subtractPlain(TextUtils.isEmpty(v1) ? "0" : v1, TextUtils.isEmpty(v2) ? "0" : v2));
        // The difference is compared as a number, so a result such as "0.00" parses to 0.0 and
        // returns 0.
        if (double_value == 0) return 0;
        return double_value > 0 ? 1 : -1;
    }


    /**
     * 使用字符串减法
     */
    public static String subtractPlain(String v1, String v2) {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            // Empty or null input on either side returns an empty string instead of a number or an
            // exception.
            return "";
        }
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }

    //--------乘法
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 使用字符串乘法
     */
    public static String multiplyPlain(String v1, String v2) {
        // toPlainString keeps small results readable: multiplyPlain("0.0000001", "1") gives
        // "0.0000001", where toString would give "1E-7".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    //--------除法
    // 精度在10以内，且有double-->String, 再使用该类计算，精度丧失
    public static double divide(double v1, double v2) {
        // For example, divide(1, 3) gives 0.3333333333. A zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        return divideScaled(v1, v2, DIV_SCALE);

    }

    /**
     * 使用字符串除法
     */
    public static String dividePlain(String v1, String v2) {
        // Rounded half up at the tenth decimal place, so "2" divided by "3" gives "0.6666666667".
        return new BigDecimal(v1).divide(new BigDecimal(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideScaled(double v1, double v2, int scale) {
        // Zero is allowed and rounds to a whole number: divideScaled(10, 4, 0) turns 2.5 into 3.0.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //---------进位到scale位精度
    public static double round(double v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by 1 only applies the scale and HALF_UP rounding. Because the input starts from
        // the string "2.345", round(2.345, 2) gives 2.35.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundString(String v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        // Parses the text directly, so roundString("1.005", 2) gives 1.01. Text that is not a
        // number throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
