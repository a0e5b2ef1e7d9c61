package net.pelsator.module.baseService.model.api

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.sheet.entity.FormatFileResponse
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.baseService.upload.LargeFileInfo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * discription：base结构下的api接口
 */
interface BaseApi {
    /**
     * 上传图片
     */
    @POST("/api/v1/base-service/files")
    @Multipart
    fun postPicture(@Part parts: MutableList<MultipartBody.Part>?): Observable<Response<FileInfo>>

    /**
     * 上传文件
     */
    @POST("/api/v1/base-service/files")
    @Multipart
    fun postFiles(@Part parts: MutableList<MultipartBody.Part>?): Observable<Response<FileInfo>>

    /**
     * 上传单个文件
     */
    @POST("/api/v1/base-service/files")
    @Multipart
    fun postFile(@Part parts: MultipartBody.Part?): Observable<Response<FileInfo>>

    /**
     * 上传大文件
     */
    @POST("/api/v1/base-service/largefiles")
    fun postLargeFile(@Body reqestBody: MultipartBody): Observable<Response<LargeFileInfo>>

    /**
     * 检查上传大文件
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/base-service/largeFiles/md5/{md5}")
    fun checkLargeFile(@Path("md5") md5: String): Observable<Response<LargeFileInfo>>

    /**
     * 自动生成二维码 获取生成二维码   ?where=[{"codes":""}]
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/base-service/qrs")
    fun getQrcodeByCodes(@Query("where") params: String): Observable<Response<MutableList<NetQrCode>>>

    /**
     * 获取天气信息
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/base-service/weathernow/{city}")
    fun getWeatherNow(@Path("city") city: String): Observable<Response<NetWeather>>

    /**
     * 文件格式转换
     */
    @POST("/api/v1/base-service/jobs?sync=true")
    fun formatFileSuffix(@Body body: RequestBody): Observable<Response<FormatFileResponse>>
}
