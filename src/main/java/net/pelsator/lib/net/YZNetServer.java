/*
 * Lazily builds one shared OkHttp client and a Retrofit instance whose base URL is the stored
 * server address, and caches the Retrofit proxies per API interface. init(Context) must run before
 * getInstance(), because building the client and every preference read go through the statically
 * held context. Setting the address or cookie stores it and rebuilds Retrofit, which empties the
 * proxy cache so later get() calls create proxies against the new settings. The URL helpers join
 * the current address with fixed service paths.
 */
package net.pelsator.lib.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.pelsator.lib.common.constant.YZCommonConstants;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.net.constans.YZServerConstants;
import net.pelsator.lib.net.interceptor.YZNetLogInterceptor;
import net.pelsator.lib.net.interceptor.YZNetRequestInterceptor;
import net.pelsator.lib.net.interceptor.YZNetResponseInterceptor;
import net.pelsator.lib.net.utils.SSLSocketClient;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class YZNetServer {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile YZNetServer instance;
    /**
     * 网络请求的client
     */
    private OkHttpClient okHttpClient;
    /**
     * retrofit
     */
    private Retrofit retrofit;
    /**
     * api接口map持有对象，重复使用
     */
    private Map<Class, Object> apiMap;




    /**
     * Weakly held and static; read by initOkHttp and by every address or cookie access.
     */
    private static WeakReference<Context> contextRef;

    public static void init(Context context){
        contextRef = new WeakReference<>(context);
    }



    /**
     * 构造器
     */
    private YZNetServer(){
        // The constructor runs only from getInstance, after init has stored the context.
        initRetrofit();
    }

    /**
     * 当地址或者cookie变化，需要重新更新retrofit
     */
    private synchronized void initRetrofit(){
        // The client is built once and kept across rebuilds; only the Retrofit instance is
        // replaced.
        if(okHttpClient == null){
            okHttpClient = initOkHttp();
        }
        // With no stored address, Retrofit is not rebuilt (it stays null on first use), and get()
        // throws until an address is set.
        if(TextUtils.isEmpty(getServerAddress())){
            return;
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        retrofit = builder.baseUrl(getServerAddress())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient).build();
        /**
         * 当地址或者cookie变化时，需要清空原有的api对象，通过新的retrofit重新创建
         */
        if(apiMap != null){
            // The cached proxies belong to the old Retrofit instance, so dropping them makes get()
            // create new ones.
            apiMap.clear();
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 初始化okHttpClient
     */
    private OkHttpClient initOkHttp(){
        // Requires init(Context) to have stored a context that is still reachable.
        if(null == contextRef.get()){
            throw new RuntimeException("u must init net client");
        }
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        // Request headers are added first, then the response handling runs, then logging if it is
        // on; the log switch is read only here, so turning it on later adds no log interceptor.
        builder.addInterceptor(new YZNetRequestInterceptor(contextRef.get()));
        builder.addInterceptor(new YZNetResponseInterceptor());
        if(YZServerConstants.getNetLogSwitch()){
            builder.addInterceptor(new YZNetLogInterceptor());
        }
        // The disk cache is 50 × 1024 × 1024 = 52,428,800 bytes, kept in the shared network cache
        // directory.
        builder.cache(new Cache(new File(YZCommonConstants.getNetCacheDir()), 50 * 1024 * 1024));
        // 600000 ms is 10 minutes, used for the connect, read and write timeouts alike.
        builder.connectTimeout(600000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(600000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(600000L, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        return builder.build();
    }

    /**
     * @return 获得实例
     */
    public static YZNetServer getInstance(){
        // The first check skips the lock once the instance exists; the second stops two threads
        // that both saw null from building two instances.
        if(instance == null){
            synchronized(YZNetServer.class){
                if(instance == null){
                    instance = new YZNetServer();
                }
            }
        }
        return instance;
    }

    /**
     * 存储cookie
     * @param cookie  cookie
     */
    public void setCookie(String cookie){
        YZServerConstants.setCookie(contextRef.get(), cookie);
        initRetrofit();
    }

    /**
     * 设置cookie
     * @param cookies cookie
     */
    public void setCookie(List<String> cookies){
        // Joins each entry with a trailing ';', e.g. ["a=1","b=2"] gives "a=1;b=2;"; a null or
        // empty list stores "", which clears the cookie.
        StringBuilder sb = new StringBuilder();
        if (cookies != null && cookies.size() > 0) {
            for (String cook : cookies) {
                sb.append(cook).append(";");
            }
        }
        setCookie(sb.toString());
    }

    /**
     * 返回cookie
     */
    public String getCookie(){
        return YZServerConstants.getCookie(contextRef.get());
    }

    /**
     * 设置服务器的地址，本地化
     * @param address 地址
     */
    public void setServerAddress(String address){
        // The address is stored already normalized; normalizing it again on read changes nothing,
        // since the scheme is then present.
        YZServerConstants.setAddress(contextRef.get(), adJustAddress(address));
        initRetrofit();
    }

    /**
     * @return 获得服务器地址
     */
    public String getServerAddress(){
        return adJustAddress(YZServerConstants.getAddress(contextRef.get()));
    }

    /**
     * 验证http或者https
     * @param address 地址
     * @return 实际服务器地址
     */
    public String adJustAddress(String address){
        // An address that YZTextUtils.isNull rejects becomes "", which initRetrofit and get()
        // treat as not set.
        if(YZTextUtils.isNull(address)){
            return "";
        }else{
            String url = address.trim();
            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }
            return url;
        }
    }

    /**
     * 获得图片Url
     * @param id 图片id
     * @return URL（服务器地址+id）
     */
    public String getPicUrl(String id){
        // No slash is added, so the address is expected without a trailing '/'; with no address
        // the result is just the relative path.
        return getServerAddress() + "/api/v1/base-service/pictures/" + id;
    }

    /**
     * 获得文件url地址
     * @param id 文件id
     * @return 地址
     */
    public String getFileUrl(String id){
        return getServerAddress() +  "/api/v1/base-service/files/" + id;
    }

    /**
     * 上传文件的url
     */
    public String getFileUploadUrl(){
        return getServerAddress() + "/api/v1/base-service/files";
    }

    public String getLargeFileUploadUrl() {
        return getServerAddress() + "/api/v1/base-service/largefiles";
    }
    /**
     * @param id 文档id
     * @return 文档url地址
     */
    public String getDocumentUrl(String id){
        return getServerAddress() +  "/api/v1/document-service/documents/" + id + "/file?type=download";
    }

    /**
     * @param id 文档id
     * @return 文档预览url地址
     */
    public String getDocumentPreviewUrl(String id){
        return getServerAddress() +  "/api/v1/document-service/documents/" + id + "/file?type=preview";
    }

    /**
     * 获取模型URL
     * @param id 模型文件id
     */
    public String getModelUrl(String id) {
        // On Android File.separator is "/", giving ".../models/files/<id>".
        return getServerAddress() +  "/api/v1/model-service/models" + "/files"+File.separator+id;
    }

    /**
     * 创建retrofit接口
     * @param clazz 接口对象
     * @param <T> 类型
     * @return 返回retrofit接口
     */
    public synchronized <T> T get(Class<T> clazz){
        // Synchronized like initRetrofit, so a rebuild cannot clear the map during a lookup.
        if(TextUtils.isEmpty(getServerAddress())){
            throw new IllegalArgumentException("you must set address before start connect network");
        }
        if(null == apiMap){
            apiMap = new HashMap<>();
        }
        // The cast holds because each entry is put with the proxy created for its own key class.
        T api = (T)apiMap.get(clazz);
        if(api == null){
            api = retrofit.create(clazz);
            apiMap.put(clazz, api);
        }
        return api;
    }

    /**
     * 重置全部状态
     */
    public void reset(){
        // Only the cookie is cleared; the server address stays stored.
        setCookie("");
    }

}
