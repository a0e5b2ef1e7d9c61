/*
 * Shows the user settings screen as a presenter-backed fragment. Each row opens another activity,
 * while version checks, logout and loading the current member go to SettingPresenter, which
 * answers through renderCurrentMember and showLoginOutResult. The notification switch stores its
 * state in AppBaseCache and starts or stops the push service to match. Setup runs in
 * onViewCreated, once the view exists, and the member is requested again each time the fragment
 * becomes visible. A successful logout clears the task and routes to the login screen.
 */
package net.pelsator.module.user.user.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzbutton.YZTextButton
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.push.YZPushService
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.presenter.SettingPresenter
import net.pelsator.module.user.user.ui.activity.ClearCacheActivity
import net.pelsator.module.user.user.ui.activity.InviteColleagueActivity
import net.pelsator.module.user.user.ui.activity.NetWorkSettingActivity
import net.pelsator.module.user.user.ui.activity.PersonalSettingActivity
import net.pelsator.module.user.user.ui.activity.SettingLanguageActivity
import net.pelsator.module.user.user.ui.activity.TabSettingActivity
import net.pelsator.module.user.user.ui.activity.UserInfoActivity

/**
 * 设置页面
 */
@Route(path = "/user/setting")
class SettingFragment : BaseBarFragment<SettingPresenter>(), IUserContract.ISettingView {
    companion object {}

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are force-unwrapped, so a call with a null container throws
        // instead of inflating without a parent.
        return createView(inflater!!, container!!, R.layout.user_fragment_setting)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helpers below read the view with view!!, which is only non-null after onCreateView
        // has returned, so they must run here and not earlier.
        initStatusBar()
        initCurrentVersion()
        initView()
        // Covers the first display only; later reappearances after a hide are handled in
        // onHiddenChanged.
        refreshCurrentMember()
    }

    private fun initStatusBar() {
        YZStatusBarUtil.fitTransparencyBar(activity)
        YZStatusBarUtil.fitScreenLightMode(activity, false)
    }

    private fun initView() {
        view!!.findViewById<LinearLayout>(R.id.user_ll_invite_user).setOnClickListener {
            startActivity(InviteColleagueActivity.getCallingIntent(context()))
        }
        view!!.findViewById<LinearLayout>(R.id.user_ll_network_settings).setOnClickListener {
            startActivity(NetWorkSettingActivity.getCallingIntent(context()))
        }
        view!!.findViewById<LinearLayout>(R.id.user_ll_tab_settings).setOnClickListener {
            startActivity(TabSettingActivity.getCallingIntent(context()))
        }
        view!!.findViewById<LinearLayout>(R.id.user_ll_clear_cache).setOnClickListener {
            startActivity(ClearCacheActivity.getCallingIntent(context()))
        }
        view!!.findViewById<LinearLayout>(R.id.user_ll_current_version).setOnClickListener {
            presenter.checkVersion()
        }
        view!!.findViewById<YZTextButton>(R.id.user_bt_setting_login_out).setOnClickListener {
            presenter.loginOut()
        }
        view!!.findViewById<LinearLayout>(R.id.user_ll_user_detail).setOnClickListener {
            UserInfoActivity.enter(context())
        }
        view!!.findViewById<LinearLayout>(R.id.user_bt_setting_language_switch).setOnClickListener {
            startActivity(SettingLanguageActivity.getCallingIntent(context()))
        }
        // The cached value is applied before the listener is attached, so restoring it does not
        // fire the listener or call the push service again.
        view!!.findViewById<SwitchCompat>(R.id.user_sw_notification).isChecked = AppBaseCache.getInstance().isNeedNotification
        // Each toggle first saves the new state and then acts on it. For example, switching off
        // stores false and then calls closePushService.
        view!!.findViewById<SwitchCompat>(R.id.user_sw_notification).setOnCheckedChangeListener { buttonView, isChecked ->
            AppBaseCache.getInstance().isNeedNotification = isChecked
            if (isChecked) {
                YZPushService.getInstance().openPushService()
            } else {
                YZPushService.getInstance().closePushService()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.user_ll_personal_setting).setOnClickListener {
            PersonalSettingActivity.enter(context())
        }

    }

    /**
     * Hiding and showing a fragment does not recreate its view, so the status bar mode and member
     * data are refreshed here. Nothing happens when the fragment becomes hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            YZStatusBarUtil.fitScreenLightMode(activity, false)
            refreshCurrentMember()
        }
    }

    private fun refreshCurrentMember() {
        presenter.getCurrentMember()
    }

    override fun showLoginOutResult(loginResultEnum: LoginResultEnum) {
        // Only a success result navigates away; any other result is ignored here and leaves the
        // screen as it is.
        if (loginResultEnum == LoginResultEnum.RESULT_SUCCESS) {
            logoutSuccess()
        }

    }


    /**
     * A null user leaves the current views unchanged. Each field is checked on its own, so an
     * empty avatar keeps the previous image while a non-empty nickName still replaces the name.
     */
    override fun renderCurrentMember(user: VoUser?) {
        user?.apply {
            if (!YZTextUtils.isNull(user.avatar)) {
                YZImageLoader.loadAvatar(user.avatar, view!!.findViewById<AppCompatImageView>(R.id.user_iv_user_avatar_settings))
            }
            if (!YZTextUtils.isNull(user.nickName)) {
                view!!.findViewById<AppCompatTextView>(R.id.user_tv_user_name_settings).text = user.nickName
            }
        }
    }

    private fun initCurrentVersion() {
        val packageName = AppBaseContext.getInstance().appContext.packageName//获取包名
        // Only versionName and versionCode are read from the returned PackageInfo. They fill the
        // format string in that order, name first and code second.
        val pInfo = AppBaseContext.getInstance().appContext.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)//获取包对象信息
        val versionName = pInfo.versionName//从包中获得版本名
        val versionCode = pInfo.versionCode//从包中获取版本号
        view!!.findViewById<AppCompatTextView>(R.id.user_tv_version).text =
                getString(R.string.user_setting_version_format, versionName, versionCode)
    }


    /**
     * Suppresses the lint check on the combined flag value passed to withFlags.
     */
    @SuppressLint("WrongConstant")
    private fun logoutSuccess() {
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so Back cannot return
        // to settings after logout. The host activity is also finished explicitly.
        ARouter.getInstance().build("/user/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withTransition(R.anim.slide_in_from_left, R.anim.hold)
                .navigation()
        activity.finish()
    }

    /**
     * Both loading callbacks are empty, so presenter requests show no progress indicator on this
     * screen.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }


}
