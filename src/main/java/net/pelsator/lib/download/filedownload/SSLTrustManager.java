/*
 * Configures a given OkHttp builder in place with the socket factory, trust manager and hostname
 * verifier supplied by SSLSocketClient.
 */
package net.pelsator.lib.download.filedownload;

import net.pelsator.lib.net.utils.SSLSocketClient;

import okhttp3.OkHttpClient;

/**
 * 下载连接的https设置，与网络库相同：证书和主机名都不校验
 */
public class SSLTrustManager {

    /**
     * Mutates the builder passed in and returns nothing, so it must be called before build().
     */
    public static void addVerify(OkHttpClient.Builder builder) {
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier());
    }
}
