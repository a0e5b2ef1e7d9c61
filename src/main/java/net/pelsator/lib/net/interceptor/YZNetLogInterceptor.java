/*
 * Logs each request and response at body level through YZNetLogger.
 */
package net.pelsator.lib.net.interceptor;

import net.pelsator.lib.net.constans.YZServerConstants;
import net.pelsator.lib.net.log.YZNetLogger;

/**
 * @brief 网络日志打印拦截器
 */
public class YZNetLogInterceptor extends YZHttpLoggingInterceptor {

    public static class YZNetLogInceptorLogger implements YZHttpLoggingInterceptor.Logger{

        @Override
        public void log(String message) {
            // Checked for each message, so turning the switch off after the client is built stops
            // the output, though the interceptor stays in the chain.
            if(YZServerConstants.getNetLogSwitch()){
                YZNetLogger.getInstance().d(message);
            }
        }
    }

    public YZNetLogInterceptor(){
        this(new YZNetLogInceptorLogger());
    }

    /**
     *
     * @param logger 打印实现类
     */
    private YZNetLogInterceptor(Logger logger) {
        super(logger);
        // BODY level includes the headers and the bodies.
        setLevel(Level.BODY);
    }

}
