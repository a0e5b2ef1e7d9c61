/*
 * Declares the Retrofit endpoints that create share links for forms, documents and standing
 * records. Each one POSTs a JSON body built by the caller and emits the raw response, whose body
 * Gson leaves as an untyped Object for the caller to unpack.
 */
package net.pelsator.lib.share.api;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Share the api of url.
 */
public interface ShareApi {

    @POST("/api/v1/form-service/forms/shares")
    @Headers("Content-Type: application/json")
    Observable<Response<Object>> postSheetUrl(@Body RequestBody body);

    @POST("/api/v1/document-service/documents/shares")
    @Headers("Content-Type: application/json")
    Observable<Response<Object>> postFileUrl(@Body RequestBody body);

    @POST("/api/v1/standing-service/standing/shares")
    @Headers("Content-Type: application/json")
    Observable<Response<Object>> postStandingUrl(@Body RequestBody body);
}
