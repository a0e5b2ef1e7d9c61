package net.pelsator.lib.common.util;

import net.pelsator.lib.ui.utils.YZPartyUtils;

import java.util.Collection;
import java.util.Locale;

/**
 * 文本工具类
 */
public class YZTextUtils {

    /**
     * True when no text is given, or when any of the texts is null or empty. Whitespace is not
     * trimmed: callers trim first where blank input must count as empty.
     */
    public static boolean isNull(String... strings) {
        if (strings == null || strings.length == 0) {
            return true;
        }
        for (String string : strings) {
            if (string == null || string.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The first text unless isNull rejects it, otherwise the second, e.g. a nick name before the
     * name.
     */
    public static String judgeString(String first, String second) {
        return isNull(first) ? second : first;
    }

    /**
     * A byte count as display text: 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String byteToString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static String byteToString(int size) {
        return byteToString((long) size);
    }

    /**
     * The text after the last dot of a path or name, without the dot ("a/b.PDF" gives "PDF"); ""
     * when there is none.
     */
    public static String getSuffix(String path) {
        if (isNull(path)) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int separator = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (dot < 0 || dot < separator) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * The name without its suffix and dot ("plan.dwg" gives "plan").
     */
    public static String getFileNameWithoutSuffix(String name) {
        if (isNull(name)) {
            return "";
        }
        String suffix = getSuffix(name);
        return suffix.length() == 0 ? name : name.substring(0, name.length() - suffix.length() - 1);
    }

    /**
     * Joins a name and a suffix with a dot; an empty suffix leaves the name as it is.
     */
    public static String getFullName(String name, String suffix) {
        if (isNull(suffix)) {
            return name;
        }
        return name + "." + suffix;
    }

    /**
     * A duration in milliseconds as "mm:ss", the same text as YZPartyUtils.getSeconds: 125500 gives
     * "02:05", and minutes don't roll into hours.
     */
    public static String getSeconds(int millis) {
        return YZPartyUtils.getSeconds(millis);
    }

    public static String getSeconds(long millis) {
        return YZPartyUtils.getSeconds((int) millis);
    }
}
