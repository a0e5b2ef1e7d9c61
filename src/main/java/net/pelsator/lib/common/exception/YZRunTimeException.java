/*
 * Abstract unchecked exception that takes its message from the subclass's getExceptionMessage and
 * reports an error code of zero unless a subclass overrides it.
 */
package net.pelsator.lib.common.exception;

import android.text.TextUtils;

/**
 * Description: 运行异常.
 */
public abstract class YZRunTimeException extends RuntimeException implements IYZRunTimeExecption{

    @Override
    public String getMessage(){
        String exceptionMessage = getExceptionMessage();
        // TextUtils.isEmpty covers both null and an empty string, and either one falls back to the
        // standard RuntimeException message.
        return TextUtils.isEmpty(exceptionMessage) ? super.getMessage() : exceptionMessage;
    }

    /**
     * 错误码；没有错误码的异常为 0.
     */
    public int getExceptionCode() {
        return 0;
    }
}
