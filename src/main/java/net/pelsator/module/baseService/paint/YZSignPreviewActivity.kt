/*
 * Shows a signature image with the same layout and behaviour as YZLandscapeSignPreviewActivity.
 * The signature is taken from the KEY_SIGN extra, or from AppBaseCache's userSignature when that
 * extra is absent or empty. Rewrite runs SignOptions.moveToSignEdit; its callback replaces sign
 * and reloads the image view. Confirm delivers the current sign to SignOptions.signCallBack and
 * finishes, but only when that callback exists. initView reads sign once, so sign must be resolved
 * first.
 */
package net.pelsator.module.baseService.paint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.lib.ui.yzbutton.YZTextButton
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.R

/**
 * 签名预览
 */
class YZSignPreviewActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    /**
     * 为空或者是""，显示用户的签名
     * 非空，显示传入的签名
     */
    private var sign: String = ""

    /**
     * With a null intent, sign keeps its initial "" and no fallback is applied. With an intent but
     * no extras, the cached user signature is used.
     */
    override fun initIntent() {
        if (intent != null) {
            if (intent.extras != null) {
                // The "" default makes a missing key behave like an empty value for the check that
                // follows.
                sign = intent.extras!!.getString(KEY_SIGN, "")
            }
            if (TextUtils.isEmpty(sign)) {
                sign = AppBaseCache.getInstance().userSignature
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createView(R.layout.base_activity_sign_preview, R.string.base_sign_preview_title, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * 不需要Presenter
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    private fun initView() {
        // The image loads whatever sign holds now; later changes reach the view only through the
        // edit callback below.
        YZImageLoader.load(sign, findViewById<AppCompatImageView>(R.id.base_iv_sign_preview))
        findViewById<YZTextButton>(R.id.base_bt_sign_preview_rewrite).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SignOptions.getInstance().moveToSignEdit(context(), object : SignEditCallBack {
                    override fun onResult(sign: String) {
                        // The labeled this is required because the callback's parameter has the
                        // same name as the field.
                        this@YZSignPreviewActivity.sign = sign
                        YZImageLoader.load(sign, findViewById<AppCompatImageView>(R.id.base_iv_sign_preview))
                    }
                })
            }
        })
        findViewById<YZButton>(R.id.base_bt_sign_preview_ensure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If no signCallBack is set, the tap is ignored and the activity remains open.
                if (SignOptions.getInstance().signCallBack != null) {
                    SignOptions.getInstance().signCallBack!!.onResult(sign)
                    finish()
                }
            }

        })
    }

    companion object {
        private const val KEY_SIGN = "KEY_SIGN"

        /**
         * @param sign 签名路径，如果为空则用用户当前的签名
         */
        fun getCallingIntent(context: Context, sign: String?): Intent {
            val intent = Intent(context, YZSignPreviewActivity::class.java)
            // Skipping the extra for a null or empty sign leads initIntent to show the user's own
            // cached signature instead.
            if (!TextUtils.isEmpty(sign)) {
                intent.putExtra(KEY_SIGN, sign)
            }
            return intent
        }
    }
}
