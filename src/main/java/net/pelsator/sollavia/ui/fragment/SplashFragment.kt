/*
 * Shows the splash layout for two seconds, then asks the host SplashActivity to open the login
 * screen. The delay comes from an AlphaAnimation from 1.0 to 1.0, so nothing visibly fades; only
 * its end callback matters. No presenter is created.
 */
package net.pelsator.sollavia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import kotlinx.android.synthetic.main.main_fragment_splash.*

import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.activity.SplashActivity
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZStatusBarUtil

class SplashFragment : BaseBarFragment<IBasePresenter<IBaseView>>() {

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both arguments are forced with !!, so a null inflater or container throws
        // NullPointerException.
        return createView(inflater!!, container!!, R.layout.main_fragment_splash)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YZStatusBarUtil.fitTransparencyBar(activity)
        doAnimation()

    }

    private fun doAnimation() {
        // Both alpha values are 1.0, so the view stays fully opaque and the animation works only
        // as a 2000 ms timer.
        val animationAlphaOutting = AlphaAnimation(1.0f, 1.0f)
        animationAlphaOutting.duration = 2 * 1000
        animationAlphaOutting.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                toLogin()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        // Posting defers the start until the view's queue runs it, after onViewCreated has
        // returned.
        main_ll_splash_fragment.post{
            main_ll_splash_fragment.startAnimation(animationAlphaOutting)
        }

    }

    private fun toLogin() {
        // Under any other host activity nothing happens and the splash stays on screen.
        if (activity is SplashActivity) {
            (activity as SplashActivity).toLoginActivity()
        }
    }
}
