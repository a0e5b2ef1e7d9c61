/*
 * Declares paired view and presenter interfaces for the user module. Each presenter interface
 * extends IBasePresenter typed with its matching view, and each view extends IBaseView with
 * callbacks that report results. Results reach a view as entity objects, enums, Strings or raw Int
 * codes. Presenters with empty bodies add nothing of their own; the others list the requests a
 * caller can start.
 */
package net.pelsator.module.user.user.contract

import java.util.ArrayList

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzpickerview.entity.CityBean
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.LoginVerifyEnum
import net.pelsator.module.user.user.model.entity.VoRegisterInfo
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.entity.invitation.VoMemberRequest

/**
 * Holds no members of its own; it only groups the nested interfaces under one name.
 */
interface IUserContract {

    interface ILoginView : IBaseView {
        /**
         * The result is nullable, so an implementation must handle a null VoVerifyCode.
         */
        fun showVerificationCode(result: VoVerifyCode?)
        fun loginProgress()
        fun loginSuccess(user: VoUser)
        /**
         * Failure arrives as a bare Int code; turning it into text is up to the implementation.
         */
        fun loginError(code: Int)
        fun renderAccountInfo(account: String, password: String)
        fun renderPhoneResult(result: LoginVerifyEnum)
        fun renderCaptcha(captcha: NetCaptcha)
        /**
         * There are two navigation targets; this contract does not say which one the presenter
         * chooses.
         */
        fun toProjects()
        fun toMain()
    }

    /**
     * Adds no methods; it only binds the presenter to ILoginView.
     */
    interface ILoginPresenter : IBasePresenter<ILoginView>

    interface IRegisterPresenter : IBasePresenter<IRegisterView>

    interface IRegisterView : IBaseView {
        fun showVerificationCode(verifyCode: VoVerifyCode?)
        /**
         * The register result reuses the nullable VoVerifyCode type.
         */
        fun renderRegisterResult(registerResult: VoVerifyCode?)
        fun renderCaptcha(captcha: NetCaptcha)
    }

    interface IBindPhonePresenter : IBasePresenter<IBindPhoneView>

    interface IBindPhoneView : IBaseView {
        /**
         * Phone errors and code errors go to separate callbacks, each as an Int code.
         */
        fun showPhoneError(code: Int)
        fun showCodeError(code: Int)
        fun bindSuccess()
        fun getCodeSuccess()
        fun renderCaptcha(captcha: NetCaptcha)
    }

    interface IForgetPasswordPresenter : IBasePresenter<IForgetPasswordView>

    interface IForgetPasswordView : IBaseView {
        fun getCodeSuccess(mobilePhone: String?)
        /**
         * All three arguments are nullable, unlike the non-null accessToken and verificationId in
         * IAccountInfoView.showResult.
         */
        fun verifyCodeSuccess(accessToken: String?, mobilePhone: String?, verificationId: String?)
        fun renderCaptcha(captcha: NetCaptcha)
    }

    interface ICountryAreaSelectPresenter : IBasePresenter<ICountryAreaSelectView>{
        fun getCountryCodes()
    }

    interface ICountryAreaSelectView : IBaseView{
        /**
         * The view receives a MutableList, so it may change the list it is given.
         */
        fun renderCountryCode(codes: MutableList<VoCountryCode>)
    }

    interface IResetPasswordPresenter : IBasePresenter<IResetPasswordView>

    interface IResetPasswordView : IBaseView {
        fun resetSuccess()
        fun resetFail()
    }

    interface IServerSettingPresenter : IBasePresenter<IServerSettingView>

    interface IServerSettingView :IBaseView{
        /**
         * Past servers arrive as plain strings.
         */
        fun renderServerHis(servers: List<String>)
    }

    interface IAccountInfoPresenter : IBasePresenter<IAccountInfoView>
    interface IAccountInfoView : IBaseView{
        fun showVerificationCode(verificationCode: VoVerifyCode?)
        fun showVerifiCodeError(code: Int)
        fun showResult(info: VoRegisterInfo, accessToken: String, verificationId: String)
        fun showUserExist(errorCode: Int)
    }

    interface IFillUserInfoPresenter : IBasePresenter<IFillUserInfoView>
    interface IFillUserInfoView : IBaseView{
        fun showResult(user: VoUser)
        fun renderLoginResult()
        fun updateSuccess()
        fun updateFail()
        /**
         * Uses java.util.ArrayList, as imported above, rather than Kotlin's List.
         */
        fun setCityData(list: ArrayList<CityBean>)
        fun updateUserInfoSuccess()
    }

    interface ISettingPresenter : IBasePresenter<ISettingView>
    interface ISettingView : IBaseView{
        fun renderCurrentMember(user : VoUser?)
        /**
         * The logout outcome comes as a LoginResultEnum, not a Boolean or Int code.
         */
        fun showLoginOutResult(result: LoginResultEnum)
        fun showLoading()
        fun hideLoading()
    }

    interface IClearCachePresenter : IBasePresenter<IClearCacheView>

    interface IClearCacheView : IBaseView{
        /**
         * Both sizes arrive as formatted strings, so the view does no size arithmetic.
         */
        fun renderFileCacheDirSize(sizeStr: String)
        fun renderCacheDirSize(sizeStr: String)
    }

    interface IUserInfoPresenter : IBasePresenter<IUserInfoView>

    interface IUserInfoView : IBaseView{
        fun rederUserInfo(user: VoUser)
        fun showLoading()
        fun hideLoading()
        fun setCityData(list: ArrayList<CityBean>)
    }

    interface IUpdateUserInfoPresenter : IBasePresenter<IUpdateUserInfoView>{
        fun getUserPhoneNumber()
        /**
         * The three code requests share one signature, and only accessToken is nullable there;
         * verificationCode below instead takes a nullable verificationId.
         */
        fun getBindVerificationCode(mobilePhone: String, accessToken: String?, countryCode: String , verificationId: String)
        fun getUnBindVerificationCode(mobilePhone: String, accessToken: String?, countryCode: String , verificationId: String)
        fun getResetPasswordCode(mobilePhone: String, accessToken: String?, countryCode: String , verificationId: String)
        /**
         * The update methods take loose Map<String, Any> payloads, so keys and value types are an
         * agreement between caller and implementation.
         */
        fun updateUserPhoneNumber(map : Map<String , Any>)
        fun getCaptcha()
        fun updateUserPassword(map : Map<String , Any>)
        fun verificationCode(code : String , mobilePhone : String , countryCode: String , verificationId: String?)
        fun updateUserInfo(map : Map<String , Any>)
    }

    interface IUpdateUserInfoView : IBaseView{
        fun renderUserPhoneNumber(countryCode : String , mobilePhone : String)
        fun renderUpdateCase(loginResultEnum: LoginResultEnum)
        fun renderCaptcha(captcha: NetCaptcha)
        fun showVerificationCode(verifyCode: VoVerifyCode?)
        /**
         * Like renderUpdateCase, this reports its outcome through LoginResultEnum.
         */
        fun showUnBindVerificationCase(loginResultEnum: LoginResultEnum)
    }

    interface IUserSettingPresenter : IBasePresenter<IUserSettingView>{
        fun getUserInfo(isRefresh: Boolean)
        fun updateSign(sign: String)
    }

    interface IUserSettingView : IBaseView{
        fun rederUserInfo(user: VoUser)
    }

    interface IInvitationPresenter : IBasePresenter<IInvitationView>{
        /**
         * The projectId passed in is answered with an invitationId String through
         * IInvitationView.renderInvitation.
         */
        fun createInvitation(projectId : String)
    }

    interface IInvitationView : IBaseView{
        fun renderInvitation(invitationId : String)
    }

    /**
     * All four requests take an invitationId; createRequest also takes an account and an Int role.
     */
    interface IReuqestJoinProjectPresenter : IBasePresenter<IReuqestJoinProjectView>{
        fun getProjectName(invitationId: String)
        fun createRequest(invitationId: String , account : String , role : Int)
        fun getInvitation(invitationId : String)
        fun checkProjects(invitationId : String)
    }

    interface IReuqestJoinProjectView : IBaseView{
        /**
         * This renderInvitation takes an Int, unlike IInvitationView's String version.
         */
        fun renderInvitation(result : Int)
        fun renderRequestResult(result : InvitaionRquestResultEnum)
        fun renderProjectName(projectName : String)
        fun renderCheckProjectInfo(isExist : Boolean)
    }

    interface IApprovalReuqestJoinProjectPresenter : IBasePresenter<IApprovalReuqestJoinProjectView>{
        fun getRequest(requestId: String)
        /**
         * Passing needs the projectId and userId as well, but rejecting needs only the requestId.
         */
        fun passRequest(requestId: String, projectId : String, userId: String)
        fun rejectRequest(requestId: String)
    }

    interface IApprovalReuqestJoinProjectView : IBaseView{
        fun renderRuqestResult(member : VoMemberRequest)
        fun renderRuqestPassResult(result : ResultEnum)
        fun renderRuqestRejectResult(result : ResultEnum)
        /**
         * Over-limit cases use InvitaionRquestResultEnum, while pass and reject use ResultEnum.
         */
        fun renderRuqestOverLimitResult(result : InvitaionRquestResultEnum)
    }

    interface IOrganizationPresenter : IBasePresenter<IOrganizationView>{

    }

    interface IOrganizationView : IBaseView{
        /**
         * The node list is nullable, so an empty result may arrive as null.
         */
        fun renderOrganization(nodes: List<Node>?)
    }

    interface IOrganizationSearchPresenter : IBasePresenter<IOrganizationSearchView>{

    }

    interface IOrganizationSearchView : IBaseView{
        /**
         * The map keys are themselves node lists. Because List keys compare by content, two equal
         * key lists merge into one entry.
         */
        fun renderOrganization(nodes: Map<List<Node>, List<Node>>)
    }

}
