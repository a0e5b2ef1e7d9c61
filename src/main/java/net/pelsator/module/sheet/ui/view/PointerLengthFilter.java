/*
 * Input filter that caps a decimal field at INTEGER_DIGITS digits before the point and
 * DECIMAL_DIGITS after it, trimming inserted text to fit instead of rejecting the whole edit.
 * filter splits the current text on the point and takes one branch when there are no digits after
 * a point, another when there are; multi-character input such as a paste is cut to the room that
 * is left. currentLimitDigits is recomputed from dest on each call before it is used. Returning
 * null keeps the input as typed, "" drops it, and a subsequence keeps only that part.
 */
package net.pelsator.module.sheet.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 小数点位数限制
 *
 */

public class PointerLengthFilter implements InputFilter {

    private int DECIMAL_DIGITS;
    private int INTEGER_DIGITS;
    private int currentLimitDigits;
    public PointerLengthFilter(int integerDigits, int decimalDigits) {
        super();
        this.INTEGER_DIGITS = integerDigits;
        this.DECIMAL_DIGITS = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // 删除等特殊字符，直接返回
        if ("".equals(source.toString())) {
            // Deletions have empty source and pass through unchanged.
            return null;
        }
        String dValue = dest.toString();
        // split drops trailing empty parts, so "12." gives one part like "12", while "12.5" and
        // ".5" give two; empty dest gives one empty part.
        String[] splitArray = dValue.split("\\.");
        switch (splitArray.length) {
            case 1:
                if (dValue.indexOf(".") != -1) { // 存在小数点
                    // With a trailing point in dest, up to DECIMAL_DIGITS more characters are allowed.
                    currentLimitDigits = dest.length() + DECIMAL_DIGITS;
                } else { // 无小数点
                    currentLimitDigits = INTEGER_DIGITS;
                }
                // 如果是粘贴等多字符输入
                if (source.length() > 1) {
                    String[] sourceArray = source.toString().split("\\.");
                    switch (sourceArray.length) {
                        case 1:
                            // 数字无小数点
                            if (source.length() + dest.length() > currentLimitDigits) { // 判断整数大小
                                // With INTEGER_DIGITS 5, dest "12" and pasted "1234", the limit is
                                // 5 and 4 + 2 > 5, so only "123" is kept.
                                return source.subSequence(0, currentLimitDigits - dest.length());
                            }
                            break;
                        case 2:
                            // 数字有小数点
                            if (dstart == dest.length()) { // 在末尾追加
                                // Pasting "123.456" at the end of "1" with INTEGER_DIGITS 3 and
                                // DECIMAL_DIGITS 2 builds "12" from the integer part and ".45"
                                // from the decimals, giving "12.45" and so "112.45" in the field.
                                String result = "";
                                if (sourceArray[0].length() + dest.length() > INTEGER_DIGITS) { // 判断整数大小
                                    result += sourceArray[0].subSequence(0, INTEGER_DIGITS - dest.length());
                                } else {
                                    result += sourceArray[0];
                                }
                                if (sourceArray[1].length() > DECIMAL_DIGITS) { // 判断小数点后的长度
                                    result += "." + sourceArray[1].substring(0, DECIMAL_DIGITS);
                                } else {
                                    result += "." + sourceArray[1];
                                }
                                return result;
                            } else {
                                // 判断整数大小
                                if (sourceArray[0].length() + dest.length() > INTEGER_DIGITS) {
                                    // When the paste lands before the end, only its integer part
                                    // is kept and its decimal part is dropped.
                                    return "" + sourceArray[0].subSequence(0, INTEGER_DIGITS - dest.length());
                                } else {
                                    return "" + sourceArray[0];
                                }
                            }
                        // A paste with more than one point falls through to the full-integer check
                        // below.
                        default:
                            break;
                    }
                }
                // Once the integer part reaches the limit only "." is accepted; with
                // INTEGER_DIGITS 3 and dest "123", typing "4" is dropped.
                if (splitArray[0].length() >= currentLimitDigits && !".".equals(source.toString())) { // 整数位已满时只能输入小数点
                    return "";
                }
                break;
            case 2:
                String substring = splitArray[0];
                String afterDot = splitArray[1];
                // A cursor at or before the point means the input goes into the integer part.
                if (dstart <= dValue.indexOf(".")) { // 整数位限制
                    if (substring.length() >= INTEGER_DIGITS) { // 字符串长度已达到最大值
                        return "";
                    }
                    // With INTEGER_DIGITS 4, integer part "12" and typed "345", 3 + 2 >= 4, so
                    // only "34" is kept.
                    if (source.length() + substring.length() >= INTEGER_DIGITS) {// 加上输入长度之后超出范围
                        return source.subSequence(0, INTEGER_DIGITS - substring.length());
                    }
                } else { // 小数位限制
                    if (afterDot.length() >= DECIMAL_DIGITS) { // 字符串长度已达到最大值
                        return "";
                    }
                    // With DECIMAL_DIGITS 2, decimals "5" and typed "67", only "6" is kept.
                    if (source.length() + afterDot.length() >= DECIMAL_DIGITS) {
                        return source.subSequence(0, DECIMAL_DIGITS - afterDot.length());
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }
}
