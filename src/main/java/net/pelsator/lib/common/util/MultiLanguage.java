package net.pelsator.lib.common.util;

/**
 * [Multilanguage]
 */
public class MultiLanguage {
}
