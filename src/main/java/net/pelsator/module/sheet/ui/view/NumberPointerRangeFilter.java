/*
 * Input filter for a numeric field that builds the text as it would read after an edit and rejects
 * the edit when that text breaks a rule. Rejected are a leading point, a second point, text that
 * does not parse as a double, values above MAX_VALUE, more than POINTER_LENGTH decimal digits, and
 * a leading "00" when there is no point; a lone "-" is let through. A rejection returns the
 * replaced part of dest, so the field keeps its old text.
 */
package net.pelsator.module.sheet.ui.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

/**
 * 自定义文本输入限制（小数点后位数，值大小范围，小数位的0值）
 */
public class NumberPointerRangeFilter implements InputFilter {

    /**
     * 输入的最大值
     */
    private double MAX_VALUE;
    /**
     * 小数点后的位数
     */
    private int POINTER_LENGTH = 2;

    private int INTEGER_DIGITS;
    private int currentLimitDigits = INTEGER_DIGITS;

    public NumberPointerRangeFilter(int pointerLength, Double max_value) {
        super();
        this.POINTER_LENGTH = pointerLength;
        // A null max_value throws here when unboxed to the double field.
        this.MAX_VALUE = max_value;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        String inputFlag = source.toString();
        // Empty source, as on a deletion, returns "", so deletions go through without any of the
        // checks below.
        if(TextUtils.isEmpty(inputFlag)){
            return "";
        }

        // Candidate text after the edit: dest "12" with "3" typed at the end (dstart = dend = 2)
        // gives "123".
        String textAll = dValue.substring(0,dstart) + inputFlag.substring(start,end) + dValue.substring(dend,dest.length());
        Log.v("temp","-"+textAll);

        if(textAll.contains(".")){
            if (textAll.startsWith(".")){
                Log.d("TAG","第一位就是小数点");
                // Returning the span being replaced puts back what was there, leaving the field
                // unchanged.
                return dest.subSequence(dstart, dend);
            }else {
                if (textAll.indexOf(".") != textAll.lastIndexOf(".")){
                    Log.d("TAG","不止一个小数点");
                    return dest.subSequence(dstart, dend);
                }
            }
        }

        double inputValue;
        try {
            // "1." parses as 1.0, so a trailing point is accepted while more digits are still to
            // come.
            inputValue = Double.parseDouble(textAll);
        }catch (Exception e){
            if("-".equals(textAll)){
                // A lone "-" cannot be parsed but is accepted so a negative number can be started;
                // "-5" then parses and goes through the usual checks.
                return source;
            }
            Log.d("TAG","不是数字");
            return dest.subSequence(dstart, dend);
        }

        if(inputValue > MAX_VALUE) {
            Log.d("TAG","超出最大值");
            // 已经超过最大值了，不能输入了
            return dest.subSequence(dstart, dend);
        }

        if(textAll.contains(".")){
            if (!textAll.endsWith(".")){
                String[] split = textAll.split("\\.");
                // With POINTER_LENGTH 2, "3.456" splits into "3" and "456", and three decimals
                // reject the edit.
                if (split[1].length() > POINTER_LENGTH) { // 保证小数点后只能输入n位
                    Log.d("TAG","保证小数点后只能输入n位");
                    return dest.subSequence(dstart, dend);
                }
            }
        }else {
            // Without a point, text such as "007" is rejected, while "07" still passes.
            if (textAll.startsWith(".")||textAll.startsWith("00")){
                Log.d("TAG","首位只能有一个0");
                return dest.subSequence(dstart, dend);
            }
        }
        Log.d("TAG","正常情况");
        return source;//允许输入
    }
}
