/*
 * Shows a splash screen inside a fragment and moves on to the login route only after the storage
 * write permission is granted. A caller starts with toLoginActivity, which goes through
 * toLoginWithPermissionCheck. That check either calls toLogin at once, shows a rationale dialog,
 * or asks the system for the permission. The system's answer comes back through
 * onRequestPermissionsResult, which hands it to the matching dispatcher overload. Both denial
 * paths show a toast and close the activity.
 */
package net.pelsator.sollavia.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Fragment
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.fragment.SplashFragment
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@Route(path = "/app/splash")
@RuntimePermissions
class SplashActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var splashFragment: Fragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The next lines put the splash fragment into R.id.fragmentContainer, so the layout set
        // here must contain that id.
        createView(R.layout.base_activity_layout, "", false)
        splashFragment = SplashFragment()
        addFragment(R.id.fragmentContainer, splashFragment)
    }

    /**
     * No presenter is used, so this screen drives itself.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }


    @SuppressLint("WrongConstant")
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun toLogin() {
          // NEW_TASK together with CLEAR_TASK empties the current task, so pressing Back from
          // login cannot return to the splash. The extras of the splash intent are passed on to
          // login unchanged.
          ARouter.getInstance().build("/user/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                  .with(this.intent.extras)
                  .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                .navigation(context())

    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the two-argument overload. Without this call, a granted permission would
        // never reach toLogin.
        onRequestPermissionsResult(requestCode, grantResults)


    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForWriteExternal(request: PermissionRequest) {
        // Accepting asks the system for the permission again. Dismissing takes the denied path,
        // which closes the screen.
        showAlert(R.string.ui_attention, R.string.common_permission_write_external_need,
                { dialog -> request.proceed() }, { dialog -> request.cancel() })
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForWriteExternal() {
        showShort(R.string.common_permission_write_external_denied)
        // The screen closes instead of waiting, because login is never reached without the
        // permission.
        finish()
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCallPhone() {
        // A permanent refusal gets the same message and outcome as a single denial.
        showShort(R.string.common_permission_write_external_denied)
        finish()
    }

    /**
     * Callers should use this entry point rather than toLogin, so that the permission check always
     * runs first.
     */
    fun toLoginActivity() {
        toLoginWithPermissionCheck()
    }
}
