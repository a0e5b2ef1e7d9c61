/*
 * Base for login-related screens: it places the subclass layout from initUserView inside a shared
 * layout with a transparent, light-mode status bar. It also adds a hidden gesture on the title
 * that toggles skipping the login check.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZStatusBarUtil
import net.pelsator.module.user.R

/**
 * @description 登录同包基类
 */
abstract class BaseUserViewActivity<P : IBasePresenter<out IBaseView>> : BaseActivity<P>() {


    companion object

    /**
     * 初始化内容的ID
     */
    @LayoutRes
    abstract fun initUserView(): Int

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.user_activity_base_user_view, "", true);
        YZStatusBarUtil.fitTransparencyBar(this)
        YZStatusBarUtil.fitScreenLightMode(this, true)
        (findViewById<LinearLayout>(R.id.user_ll_base_user_view) as LinearLayout).addView(layoutInflater.inflate(initUserView(), null, false))
        initLoginCheck()

    }

    /**
     * 设置是否可以登录
     */
    private var loginCheckNumber = 0

    private fun initLoginCheck() {
        (findViewById<TextView>(R.id.tv_title) as TextView).setOnClickListener { loginCheckNumber++ }
        (findViewById<TextView>(R.id.tv_title) as TextView).setOnLongClickListener {
            // The flag becomes true only after exactly three title taps and only in a debuggable
            // build; any other count, such as two or four taps, sets it to false. The counter then
            // resets and the long press is consumed.
            AppBaseCache.getInstance().setSkipLoginCheck(loginCheckNumber == 3 && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            loginCheckNumber = 0
            true
        }
    }


}
