/*
 * Adapts okhttp's HttpLoggingInterceptor behind a local Level enum and Logger interface. Every
 * call is forwarded to one wrapped delegate.
 */
package net.pelsator.lib.net.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @brief http日志拦截器：按级别把请求和响应交给Logger打印，打印工作交给okhttp的HttpLoggingInterceptor
 */
public class YZHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final HttpLoggingInterceptor delegate;

    public YZHttpLoggingInterceptor(final Logger logger) {
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(message);
            }
        });
    }

    public YZHttpLoggingInterceptor setLevel(Level level) {
        // Maps the level by constant name, so each Level constant must match a
        // HttpLoggingInterceptor.Level name exactly, or valueOf throws IllegalArgumentException. A
        // null level throws NullPointerException.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // All logging work happens in the delegate; until setLevel is called, the delegate's own
        // default level applies.
        return delegate.intercept(chain);
    }
}
