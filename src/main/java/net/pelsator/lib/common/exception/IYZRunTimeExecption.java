/*
 * Declares the one method through which an exception supplies its own message text.
 */
package net.pelsator.lib.common.exception;

/**
 * Description: 错误信息基类.
 */
public interface IYZRunTimeExecption {
    String getExceptionMessage();
}
