/*
 * Retrofit interface for reading the panoramic map's board setting of one project; each call
 * yields an RxJava Observable that emits the raw Response, so callers can read both the HTTP
 * status and the body.
 */
package net.pelsator.module.panoramic.model.api

import net.pelsator.module.panoramic.model.entity.NetMapSetting

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

import rx.Observable

interface MapApi {
    /**
    * 获取地图设置 现在写死了WEB_BOARD_OVERALL
    * */
    @GET("/api/v1/account-service/projects/{projectId}/settings/WEB_BOARD_OVERALL")
    @Headers("Content-Type: application/json")
    fun getMapSetting(@Path("projectId") projectId: String):Observable<Response<NetMapSetting>>
}
