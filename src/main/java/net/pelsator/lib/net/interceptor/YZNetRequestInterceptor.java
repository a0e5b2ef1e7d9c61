/*
 * Adds the User-Agent and Cookie headers to every outgoing request and then passes the request on
 * down the chain.
 */
package net.pelsator.lib.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;

import net.pelsator.lib.net.constans.YZServerConstants;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * @brief 网络请求拦截器
 */
public class YZNetRequestInterceptor implements Interceptor {
    private WeakReference<Context> contextRef;

    /**
     *
     * @param context 上下文，用来获取持久化数据
     */
    public YZNetRequestInterceptor(Context context){
        contextRef = new WeakReference<>(context);
    }

    /**
     * 返回请求时，附带的头信息
     * @param chain 请求链
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // 获取原始的请求
        Request originalRequest =  chain.request();
        // 获取builder对象
        Request.Builder builder = originalRequest.newBuilder();
        // 添加User-Agent
        if(!TextUtils.isEmpty(YZServerConstants.getUserAgent())){
            // addHeader appends rather than replaces, so a request that already has a User-Agent
            // ends up with two.
            builder.addHeader("User-Agent", YZServerConstants.getUserAgent());
        }
        // 加入cookie
        if(!TextUtils.isEmpty(YZServerConstants.getCookie(contextRef.get()))){
            builder.addHeader("Cookie", YZServerConstants.getCookie(contextRef.get()));
        }
        return chain.proceed(builder.build());
    }
}
