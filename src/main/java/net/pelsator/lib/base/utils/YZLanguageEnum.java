package net.pelsator.lib.base.utils;

import net.pelsator.lib.base.R;

/**
 * The app languages to choose from: the key is what YZLanguageHelper stores ("follow" follows the
 * system), the value the string resource of its name.
 */
public enum YZLanguageEnum {
    LANGUAGE_SYSTEM("follow", R.string.base_language_system),
    LANGUAGE_CHINESE("zh", R.string.base_language_chinese),
    LANGUAGE_ENGLISH("en", R.string.base_language_english);

    private final String key;
    private final int value;

    YZLanguageEnum(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
