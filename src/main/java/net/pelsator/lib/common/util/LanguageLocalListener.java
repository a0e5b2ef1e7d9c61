package net.pelsator.lib.common.util;

/**
 * [languageLocalListener]
 */
public interface LanguageLocalListener {
}
