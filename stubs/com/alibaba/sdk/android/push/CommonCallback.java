package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Alibaba Cloud (EMAS) push SDK's result callback, which no registry serves.
 * Push calls report their outcome through it.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
