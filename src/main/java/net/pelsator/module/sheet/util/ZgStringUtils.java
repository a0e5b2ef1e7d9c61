/*
 * Formats a numeric string with thousands separators, keeping its sign and decimal part, and
 * records an edit field's comma-free text in a shared static field.
 */
package net.pelsator.module.sheet.util;

import android.widget.EditText;

public class ZgStringUtils {

	public static String touzi_ed_values22="";

	public static String addComma(String str, EditText touzi_ed_value_etc) {
		// Side effect: stores the field's trimmed text with all commas removed.
		touzi_ed_values22=((String)touzi_ed_value_etc.getText().toString().trim()).replaceAll(",", "");
		 boolean negative = false;
	     if (str.startsWith("-")) {
	         str = str.substring(1);
	         negative = true;
	     }
	     
	     //取小数点
        String decimalString = null;
        if (str.indexOf(".") != -1) {
            decimalString = str.substring(str.indexOf("."));
            str = str.substring(0, str.indexOf("."));
        }
        StringBuilder sb = new StringBuilder(str);
        sb.reverse();
        // The step is 4 because each inserted comma shifts the next group by one; e.g. -1234567.89
        // reverses to 7654321, becomes 765,432,1, and ends as -1,234,567.89.
        for (int i = 3; i < sb.length(); i += 4) {
            sb.insert(i, ',');
        }
        sb.reverse();
        
        if (negative) {
            sb.insert(0, '-');
        }
        
        if (null != decimalString) {
            sb.append(decimalString);
        }     
        //保留小数位
        return sb.toString();
	}

}
