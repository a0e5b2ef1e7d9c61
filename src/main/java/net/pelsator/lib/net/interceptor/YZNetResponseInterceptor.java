/*
 * Passes each request down the OkHttp chain and returns the response as it is when its status is
 * 2xx. Any other status becomes a thrown YZNetworkResponseException carrying the code and body.
 * For 401 a LoginTimeOutEvent is first posted on the default EventBus, before the throw.
 */
package net.pelsator.lib.net.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.pelsator.lib.net.entity.LoginTimeOutEvent;
import net.pelsator.lib.net.exception.YZNetworkResponseException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @brief 网络响应拦截器：非2xx的响应抛出YZNetworkResponseException，401表示登录已失效，另发LoginTimeOutEvent
 */
public class YZNetResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            EventBus.getDefault().post(new LoginTimeOutEvent());
        }
        throw new YZNetworkResponseException(response.code(), response.body());
    }
}
