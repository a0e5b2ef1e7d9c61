package net.pelsator.lib.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtils {
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern URL = Pattern.compile("^https?://[^\\s/?#]+(:\\d+)?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * A mainland mobile number (11 digits from 13 to 19) for country code "86", otherwise 5 to 15
     * digits.
     */
    public static boolean isPhoneNumber(String phone, String countryCode) {
        if (phone == null) {
            return false;
        }
        if (countryCode == null || "86".equals(countryCode) || "+86".equals(countryCode)) {
            return CHINA_MOBILE.matcher(phone).matches();
        }
        return PHONE.matcher(phone).matches();
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * 6 to 20 characters without spaces, holding both letters and digits.
     */
    public static boolean isPassWord(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * An http or https address with a host.
     */
    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url.trim()).matches();
    }

    /**
     * True when the text holds a Chinese character.
     */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
