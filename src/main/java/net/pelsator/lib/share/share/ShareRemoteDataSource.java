/*
 * Builds JSON request bodies for document, form and standing share links, posts them through the
 * shared network client and maps each reply to the "code" string in its body. All four methods
 * follow the same path: check the inputs, derive an optional expiry date, fill the JSON, send it,
 * then unwrap the Gson map. Invalid input returns null instead of an Observable, so callers must
 * check for it before subscribing. As with any Retrofit RxJava Observable, nothing is sent until
 * the result is subscribed.
 */
package net.pelsator.lib.share.share;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.pelsator.lib.common.util.RequestBodyUtils;
import net.pelsator.lib.common.util.YZDateUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.net.YZNetServer;
import net.pelsator.lib.share.api.ShareApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * ShareRemoteDataSource
 */
public class ShareRemoteDataSource implements ShareDataSource{

    /**
     * This is the singleton client that each method asks for the ShareApi proxy.
     */
    private final YZNetServer netServer;

    public ShareRemoteDataSource(){
        netServer = YZNetServer.getInstance();
    }

    /**
     * Shares several documents. Returns null when spaceId is blank or ids is null or empty. Blank
     * entries inside ids are dropped, so a list of only blanks still sends an empty documentIds
     * array.
     */
    public Observable<String> postFileUrls(String spaceId, List<String> ids, int expire, boolean downLoad){
        Date date = null;
        if (!YZTextUtils.isNull(spaceId) && ids != null && !ids.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // An expire of 0 or -1 means no expiry: date stays null and expiredAt is left out.
                // Any other value is passed to YZDateUtils.getAfterTime, and that result is parsed
                // back with the yyyy-MM-dd pattern.
                if (expire != 0 && expire != -1) {
                    date = YZDateUtils.parse(YZDateUtils.getAfterTime(expire), "yyyy-MM-dd", Locale.CHINA, TimeZone.getDefault());
                }
                if (date != null) {
                    jsonObject.put("expiredAt", date);
                }
                jsonObject.put("hostId", spaceId);
                JSONArray array = new JSONArray();
                for (String id : ids) {
                    if (YZTextUtils.isNull(id)) continue;
                    array.put(id);
                }
                jsonObject.put("documentIds", array);
                jsonObject.put("allowDownload", downLoad);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return netServer.get(ShareApi.class).postFileUrl(RequestBodyUtils.toRequestBody(jsonObject.toString())).map(new Func1<Response<Object>, String>() {
                @Override
                public String call(Response<Object> objectResponse) {
                    // Gson turns an Object-typed body into a LinkedTreeMap. Retrofit leaves body()
                    // null for a non-2xx status, and that case is raised here with the HTTP code,
                    // ending the Observable with onError.
                    LinkedTreeMap<String, String> body = (LinkedTreeMap<String, String>) objectResponse.body();
                    if (body == null) {
                        throw new IllegalStateException("Empty response, HTTP " + objectResponse.code());
                    }
                    // This is the share key from the reply, or null when the reply has no "code"
                    // entry.
                    return body.get("code");
                }
            });
        }
        return null;
    }

    /**
     * Shares one document through the same endpoint as postFileUrls. Returns null when spaceId is
     * blank or id is null; an empty id is still sent.
     */
    public Observable<String> postFileUrl(String spaceId, String id, int expire, boolean downLoad){
        Date date = null;
        if (!YZTextUtils.isNull(spaceId) && id != null ) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (expire != 0 && expire != -1) {
                    date = YZDateUtils.parse(YZDateUtils.getAfterTime(expire), "yyyy-MM-dd", Locale.CHINA, TimeZone.getDefault());
                }
                if (date != null) {
                    jsonObject.put("expiredAt", date);
                }
                jsonObject.put("hostId", spaceId);
                jsonObject.put("documentIds",id);
                jsonObject.put("allowDownload", downLoad);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return netServer.get(ShareApi.class).postFileUrl(RequestBodyUtils.toRequestBody(jsonObject.toString()))
                    .map(new Func1<Response<Object>, String>() {
                @Override
                public String call(Response<Object> objectResponse) {
                    LinkedTreeMap<String, String> body = (LinkedTreeMap<String, String>) objectResponse.body();
                    if (body == null) {
                        throw new IllegalStateException("Empty response, HTTP " + objectResponse.code());
                    }
                    return body.get("code");
                }
            });
        }
        return null;
    }

    /**
     * Shares forms with the same input checks and expiry rule as postFileUrls. Unlike that method,
     * ids is copied into formIds as given, blank entries included.
     */
    public Observable<String> postSheetUrl(String spaceId, List<String> ids, int expire, boolean downLoad){
        Date date = null;
        if (!YZTextUtils.isNull(spaceId) && ids != null && !ids.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (expire != 0 && expire != -1) {
                    date = YZDateUtils.parse(YZDateUtils.getAfterTime(expire), "yyyy-MM-dd", Locale.CHINA, TimeZone.getDefault());
                }
                if (date != null) {
                    jsonObject.put("expiredAt", date);
                }
                jsonObject.put("hostId", spaceId);
               jsonObject.put("formIds",new JSONArray(ids));
                jsonObject.put("allowDownload", downLoad);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return netServer.get(ShareApi.class).postSheetUrl(RequestBodyUtils.toRequestBody(jsonObject.toString()))
                    .map(new Func1<Response<Object>, String>() {
                @Override
                public String call(Response<Object> objectResponse) {
                    LinkedTreeMap<String, String> body = (LinkedTreeMap<String, String>) objectResponse.body();
                    if (body == null) {
                        throw new IllegalStateException("Empty response, HTTP " + objectResponse.code());
                    }
                    return body.get("code");
                }
            });
        }
        return null;
    }

    /**
     * Shares standing records. Only spaceId and itemIds are checked. A null bookId leaves that key
     * out, because JSONObject.put removes a key whose value is null.
     */
    public Observable<String> postStandingUrls(String spaceId, String bookId, List<String> itemIds, int expire, boolean allowDownLoad, boolean isBook){
        Date date = null;
        if (!YZTextUtils.isNull(spaceId) && itemIds != null && !itemIds.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (expire != 0 && expire != -1) {
                    date = YZDateUtils.parse(YZDateUtils.getAfterTime(expire), "yyyy-MM-dd", Locale.CHINA, TimeZone.getDefault());
                }
                if (date != null) {
                    jsonObject.put("expiredAt", date);
                }
                jsonObject.put("hostId", spaceId);
                jsonObject.put("bookId",bookId);
                jsonObject.put("itemIds",new JSONArray(itemIds));
                jsonObject.put("allowDownload", allowDownLoad);
                jsonObject.put("isBook",isBook);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts to the standing endpoint and unwraps "code" the same way the other methods do.
            return netServer.get(ShareApi.class).postStandingUrl(RequestBodyUtils.toRequestBody(jsonObject.toString()))
                    .map(new Func1<Response<Object>, String>() {
                @Override
                public String call(Response<Object> objectResponse) {
                    LinkedTreeMap<String, String> body = (LinkedTreeMap<String, String>) objectResponse.body();
                    if (body == null) {
                        throw new IllegalStateException("Empty response, HTTP " + objectResponse.code());
                    }
                    return body.get("code");
                }
            });
        }
        return null;
    }
}
