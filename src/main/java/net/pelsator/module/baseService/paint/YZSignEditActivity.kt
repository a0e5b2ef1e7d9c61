/*
 * Lets the user draw a signature on a YZSignView and uploads it through SignEditPresenter. The
 * rewrite menu clears the canvas. The confirm menu rejects an empty canvas with a hint; otherwise
 * it passes the view's bitmap to the presenter. When the presenter reports the uploaded id through
 * renderSignId, the id goes to SignOptions.signEditCallBack, if one is set, and the screen closes.
 */
package net.pelsator.module.baseService.paint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.contract.IBaseServiceContract
import net.pelsator.module.baseService.presenter.SignEditPresenter

/**
 * 修改签名
 */
class YZSignEditActivity : BaseActivity<SignEditPresenter>(), IBaseServiceContract.ISignEditView {

    override fun createPresenter(): SignEditPresenter {
        return SignEditPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createView(R.layout.base_activity_sign_edit, R.string.base_sign_edit_title, true)
        lightStatusBar()
        initNav()
        initView()
    }

    private fun initNav() {
        addTextMenu(R.string.common_rewrite, object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<YZSignView>(R.id.base_sv_sign_edit).clear()
            }
        }).setTextColor(resources.getColor(R.color.common_text_color_black_2))

        addTextMenu(R.string.ui_sure, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isSign being false means nothing has been drawn, so no upload is started and
                // only the hint is shown.
                if (!findViewById<YZSignView>(R.id.base_sv_sign_edit).isSign()) {
                    showShort(R.string.base_sign_empty_hint)
                    return
                }
                // The bitmap is read from the view at the moment of the tap, so it matches what is
                // currently drawn.
                presenter.uploadSign(findViewById<YZSignView>(R.id.base_sv_sign_edit).bitMap)
            }
        }).setTextColor(resources.getColor(R.color.color_accent))
    }

    private fun initView() {

    }

    /**
     * Called by the presenter after a successful upload, with the new signature id.
     */
    override fun renderSignId(signId: String) {
        if (SignOptions.getInstance().signEditCallBack != null) {
            SignOptions.getInstance().signEditCallBack!!.onResult(signId)
        }
        // finish runs even when no callback is registered, so in that case the uploaded id reaches
        // no caller.
        finish()
    }

    companion object {

        /**
         * 修改签名
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, YZSignEditActivity::class.java)
        }
    }
}
