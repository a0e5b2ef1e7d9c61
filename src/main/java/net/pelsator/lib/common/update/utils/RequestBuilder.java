/*
 * Builds an unconnected HttpURLConnection for the URL given to the constructor. The optional
 * type() call sets the HTTP method, then build() applies a five-second connect and read timeout,
 * that method and each header-map entry.
 */
package net.pelsator.lib.common.update.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * http链接帮助类
 */
public class RequestBuilder {

  private int timeout = 5 * 1000; //超时五秒
  /**
   * 网络请求的地址
   */
  private final String urlString;
  /**
   * 类型
   */
  private String type;
  private final Map body;

  public RequestBuilder(String urlString) {
    this.urlString = urlString;
    Log.d("RequestUrl", urlString);
    this.body = new HashMap();
  }

  public RequestBuilder type(String type) {
    this.type = type;
    return this;
  }

  public HttpURLConnection build() {
    try {
      URL url = new URL(urlString);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(timeout);
      conn.setReadTimeout(timeout);
      // On API 9 and lower, the server is asked to close the connection after the response.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
        conn.setRequestProperty("Connection", "close");
      }
      if (!TextUtils.isEmpty(type)) {
        conn.setRequestMethod(type);
        // With output enabled, the caller can write a request body through getOutputStream.
        if ("POST".equalsIgnoreCase(type) || "PUT".equalsIgnoreCase(type)) {
          conn.setDoOutput(true);
        }
      }
      Iterator iterator = body.keySet().iterator();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        String value = (String) body.get(key);
        conn.setRequestProperty(key, value);
      }
      return conn;
    } catch (Exception e){
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
}
