/*
 * Declares the Retrofit endpoints for account work: registration, login and verification codes,
 * circles, enterprises and projects, user profile updates, module lists and seals. Most methods
 * return an RxJava 1 Observable of Response, so HTTP errors reach the subscriber as values. A few
 * return the body type directly (enterCircle, enterEnterprise, enterProject, getServerId,
 * getServerDeviceVerification). For those, Retrofit's Rx adapter signals a non-2xx status through
 * onError instead. Requests are sent only on subscription. Many paths repeat one endpoint with a
 * different fixed query flag to select the server behaviour.
 */
package net.pelsator.module.user.user.model.api

import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.NetSeal
import net.pelsator.module.baseService.entity.user.NetUser
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.update.model.VoDeviceVerification
import net.pelsator.module.user.project.model.entity.NetCircles
import net.pelsator.module.user.project.model.entity.NetCountryCode
import net.pelsator.module.user.project.model.entity.NetEnterprise
import net.pelsator.module.user.project.model.entity.NetModule
import net.pelsator.module.user.project.model.entity.NetModuleGroup
import net.pelsator.module.user.project.model.entity.NetProject
import net.pelsator.module.user.project.model.entity.NetStructure
import net.pelsator.module.user.user.model.entity.NetProjectStatistic
import net.pelsator.module.user.user.model.entity.NetRegisterInfo
import net.pelsator.module.user.user.model.entity.NetVerifyCode
import net.pelsator.module.user.user.model.entity.ProjectScale
import net.pelsator.module.user.user.model.entity.Web360Setting

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import rx.Observable

/**
 * Service 用户，企业与项目
 */
interface UserApi {

    /**
     * The map is serialized as a flat JSON object of string fields.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/register")
    fun register(@Body parameter: Map<String, String>): Observable<Response<NetRegisterInfo>>

    /**
     * This shares its path with createProjectTrail, and only the fixed enterprise=true flag tells
     * them apart.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/users/{userId}/trialPlan?enterprise=true")
    fun createEnterpriseTrail(@Path(value = "userId") userId: String): Observable<Response<Any>>

    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/users/{userId}/trialPlan?project=true")
    fun createProjectTrail(@Path(value = "userId") userId: String): Observable<Response<Any>>

    /**
     * Kotlin fills the defaults at the call site, so the request carries code=true&double=true
     * unless the caller passes other values.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/login")
    fun login(@Body parameter: Map<String, String>, @Query("code") code: Boolean = true, @Query("double") double: Boolean = true): Observable<Response<NetUser>>


    /**
     * Same path as verifyCode; without verify=true, this call asks for a code instead of checking
     * one.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/securities")
    fun getPhoneCode(@Body parameter: Map<String, String>): Observable<Response<NetVerifyCode>>

    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/securities?verify=true")
    fun verifyCode(@Body parameter: Map<String, String>): Observable<Response<NetVerifyCode>>

    /**
     * This goes to hongwa-service rather than account-service, and all three values travel in the
     * query string.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/hongwa-service/login/authorization")
    fun ssoLogin(@Query("loginType") loginType: String, @Query("phone") phone: String, @Query("vendor") vendor: String): Observable<Response<NetUser>>

    @GET("/api/v1/account-service/system/profile/countryCodes")
    @Headers("Content-Type: application/json")
    fun getCountryCode(): Observable<Response<NetCountryCode>>


    @GET("/api/v1/account-service/captcha")
    @Headers("Content-Type: application/json")
    fun getCaptcha(): Observable<Response<NetCaptcha>>


    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/circles/{circleId}?expand=true")
    fun getCircle(@Path(value = "circleId") circleId: String): Observable<Response<NetCircles>>



    /**
     * Without the Response wrapper, a failed status ends the stream with onError, and the body is
     * left untyped.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/circles/{circleId}/enter")
    fun enterCircle(@Path(value = "circleId") circleId: String): Observable<Any>

    /**
     * The user id is sent under the query name uesrId exactly as written here.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/circles")
    fun getCircles(@Query(value = "uesrId")userId:String): Observable<Response<List<NetCircles>>>


    ////enterprise

    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/enterprises/{enterpriseId}?expand=true")
    fun getEnterprise(@Path(value = "enterpriseId") enterpriseId: String): Observable<Response<NetEnterprise>>

    /**
     * The parameter named enterpriseId is sent as the uesrId query value.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/enterprises")
    fun getEnterprises(@Query(value = "uesrId") enterpriseId: String): Observable<Response<List<NetEnterprise>>>

    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/enterprises/{enterpriseId}/enter")
    fun enterEnterprise(@Path(value = "enterpriseId") enterpriseId: String): Observable<Any>

////Project


    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/projects/{projectId}/enter")
    fun enterProject(@Path(value = "projectId") projectId: String): Observable<Any>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects/{projectId}?expand=true")
    fun getProject(@Path(value = "projectId") projectId: String): Observable<Response<NetProject>>

    /**
     * expand defaults to true. dimensions and parentId are passed through as plain strings.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects_statistics")
    fun getProjectStatistic(@Query(value = "dimensions") dimensions: String, @Query(value = "parentId") parentId: String, @Query("expand") expand: Boolean = true): Observable<Response<NetProjectStatistic>>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects")
    fun getProjects(@Query(value = "uesrId") userId: String): Observable<Response<List<NetProject>>>


    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/project_scales")
    fun getProjectStatisticScale(): Observable<Response<List<ProjectScale>>>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/logged")
    fun logged(): Observable<Response<Map<String, Any>>>


    /**
     * Logout is issued as a GET with no body.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/logout")
    fun logout(): Observable<Response<Any>>

    /**
     * Reading returns VoUser, while the PUT calls below parse into NetUser.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/users/{userId}")
    fun getUserInfoById(@Path(value = "userId") userId: String): Observable<Response<VoUser>>

    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/users/{userId}")
    fun putUserInfo(@Path(value = "userId") userId: String, @Body parameter: Map<String, @JvmSuppressWildcards Any>): Observable<Response<NetUser>>

    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/users/{userId}/phoneNumber")
    fun putUserPhoneNumber(@Path(value = "userId") userId: String, @Body parameter: Map<String, @JvmSuppressWildcards Any>): Observable<Response<NetUser>>

    /**
     * Same endpoint as resetPassWord, but typed to return NetUser and taking mixed-type values.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/users/{userId}/password?code=true")
    fun putUserPassword(@Path(value = "userId") userId: String, @Body parameter: Map<String, @JvmSuppressWildcards Any>): Observable<Response<NetUser>>

    /**
     * The parameters are in the reverse order, with the body first. The value named phoneNumber is
     * what fills {userId}.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/users/{userId}/password?code=true")
    fun resetPassWord(@Body parameter: Map<String, String>, @Path(value = "userId") phoneNumber: String): Observable<Response<Any>>

    /**
     * The setting key WEB_BOARD_BTN_SWITCH is fixed in the path, so only that one setting is
     * fetched.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects/{projectId}/settings/WEB_BOARD_BTN_SWITCH")
    fun getProject360Setting(@Path(value = "projectId")projectId:String):Observable<Response<Web360Setting>>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/system/profile/serverId")
    fun getServerId(): Observable<Any>

    @Headers("Content-Type: application/json")
    @GET
    fun getServerDeviceVerification(@Url url: String): Observable<List<VoDeviceVerification>>

    /**
     * device=mobile is constant, so only the groups for that device value are requested.
     */
    @GET("/api/v1/account-service/module_groups?device=mobile")
    @Headers("Content-Type: application/json")
    fun getModuleGroups(): Observable<Response<List<NetModuleGroup>>>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects/{id}/modules")
    fun getProjectModules(@Path("id") projectId: String): Observable<Response<List<NetModule>>>

    /**
     * This differs from getProjectModules only by the fixed authorized=all flag.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects/{id}/modules?authorized=all")
    fun getProjectModulesWithAuth(@Path("id") projectId: String):Observable<Response<List<NetModule>>>

    /**
     * The where string is sent as one query value; Retrofit URL-encodes it, and the caller
     * supplies its content.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/account-service/projects/{projectId}/seals")
    fun getSeals(@Path(value = "projectId")projectId: String,@Query("where") where:String):Observable<Response<List<NetSeal>>>

    /**
     * verify=true makes this PUT a password check on the seal. The caller builds the JSON body.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/seals/{sealId}/password?verify=true")
    fun checkSeal(@Path(value = "sealId") sealId:String,@Body jsonBody:RequestBody):Observable<Response<NetSeal>>

    /**
     * Each map entry becomes its own query parameter, with its value turned into a string.
     */
    @GET("/api/v1/account-service/projects/{id}/structures")
    @Headers("Content-Type: application/json")
    fun getStructures(@Path("id") projectId:String, @QueryMap map: Map<String, Any>):Observable<Response<List<NetStructure>>>


}
