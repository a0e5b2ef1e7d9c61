/*
 * Checks, pretty-prints and unescapes JSON text using Gson and hand-written character scans.
 * formatJson first runs decodeUnicode over its input. It then walks the result one character at a
 * time, breaking lines after braces, brackets and commas and indenting with tabs through
 * addIndentBlank. No state is kept between calls.
 */
package net.pelsator.lib.net.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class YZNetJsonUtils {

    /**
     * 判断是否是JSON字符串
     */
    public static boolean isJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            Gson gson = new Gson();
            // Any non-empty text that Gson parses to a non-null value counts as JSON. A null
            // result or a JsonSyntaxException gives false, while any other exception from Gson
            // reaches the caller.
            Object object = gson.fromJson(json, Object.class);
            if (object == null) {
                return false;
            }
        } catch (JsonSyntaxException e) {
            return false;
        }
        return true;
    }

    /**
     * 格式化JSON字符串，调整输出格式，使其有缩进和换行
     */
    public static String formatJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        // 去转义
        json = decodeUnicode(json);
        char ch;
        char prev = 0;
        int indent = 0;
        StringBuilder sb = new StringBuilder();
        // Characters are not tracked as inside or outside quoted strings, so braces, brackets and
        // commas inside string values also break lines. Example: {"a":1,"b":[2]} becomes the lines
        // {, tab "a":1,, tab "b":[, two tabs 2, tab ], and }.
        for (int i = 0; i < json.length(); i++) {
            ch = json.charAt(i);
            switch (ch) {
                case '{':
                case '[':
                    sb.append(ch).append('\n');
                    addIndentBlank(sb, ++indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // The indent drops before the closing character is written, so the closer
                    // lines up with its opener. Unbalanced closers push the indent below zero,
                    // which writes no tabs.
                    addIndentBlank(sb, --indent);
                    sb.append(ch);
                    break;
                case ',':
                    sb.append(ch);
                    // A comma right after a backslash gets no line break. After decodeUnicode,
                    // that backslash can only come from an escape sequence in the input.
                    if (prev != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(ch);
                    break;
            }
            prev = ch;
        }
        return sb.toString();
    }


    // 添加缩进
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    // JSON中含有unicode编码汉字，此方法用于转码并返回
    public static String decodeUnicode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char aChar;
        int len = str.length();
        StringBuilder outBuffer = new StringBuilder(len);
        // x advances inside the body as escapes are consumed. A backslash as the last character,
        // or fewer than four characters after a backslash-u, therefore ends in
        // StringIndexOutOfBoundsException.
        for (int x = 0; x < len; ) {
            aChar = str.charAt(x++);
            if (aChar == '\\') {
                aChar = str.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;
                    // Each of the four hex digits shifts the value left by four bits and adds the
                    // digit. For backslash-u0041 the value goes 0, 0, 4, 65 and is appended as
                    // 'A'. A non-hex digit throws IllegalArgumentException.
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Only t, r, n and f become control characters. Any other escaped character,
                    // such as a quote, a backslash or b, is appended as itself with its backslash
                    // dropped.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }
}
