/*
 * Wraps a failed HTTP status and its error body; the body is read once at construction and parsed
 * as a JSON object with "message" and "code" fields.
 */
package net.pelsator.lib.net.exception;

import android.text.TextUtils;

import net.pelsator.lib.common.exception.YZRunTimeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class YZNetworkResponseException extends YZRunTimeException {
    private int responseCode;
    private ResponseBody errorBody;
    private String errorBodyStr = "";
    private String errorMessage = "";
    private int errorCode;

    public YZNetworkResponseException(int responseCode, ResponseBody errorBodyStr){
        this.responseCode = responseCode;
        this.errorBody = errorBodyStr;
        handleErrorBody(errorBodyStr);
    }

    private void handleErrorBody(ResponseBody errorBodyStr){
        try {
            // string() consumes the body, so errorBody cannot be read again afterwards. Any
            // failure, such as a null body, non-JSON text or a missing key, is only printed and
            // leaves the defaults "" and 0. Because "message" is read before "code", a body
            // without "code" still keeps its message.
            this.errorBodyStr = errorBodyStr.string();
            if(!TextUtils.isEmpty(this.errorBodyStr)){
                JSONObject object = new JSONObject(this.errorBodyStr);
                this.errorMessage = object.getString("message");
                this.errorCode = object.getInt("code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getExceptionMessage() {
        return getExceptionCodeMessage().concat(errorBodyStr);
    }

    /**
     * 获得异常信息
     * @return 异常信息
     */
    private String getExceptionCodeMessage() {
        // Only 400 and 500 have their own labels; e.g. a 404 yields "SERVER_ERROR_UNPARSE_CODE"
        // followed by the raw body text.
        switch (getExceptionCode()){
            case 400:
                return "SERVER_ERROR_400";
            case 500:
                return "SERVER_ERROR_500";
            default:
                return "SERVER_ERROR_UNPARSE_CODE";
        }
    }

    public int getExceptionCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
