/*
 * Shows a PDF on a screen titled with a given name. enter packs the path and name into an Intent,
 * and initIntent reads them back, turning missing extras into empty strings. onCreate builds the
 * titled layout, asks ARouter for the PDF fragment with the path, and places that fragment in the
 * frame.
 */
package net.pelsator.module.baseService.ui

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.R

/**
 * Shows a generated PDF (a form or ledger preview) under its name, through the attachment
 * module's PDF page ("/attach/preview/pdf").
 */
class CommonPreviewActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var path: String = ""

    private var name: String = ""

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun initIntent() {
        path = intent?.getStringExtra(KEY_PATH) ?: ""
        name = intent?.getStringExtra(KEY_NAME) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_common_preview, name, true)
        lightStatusBar()
        val fragment = ARouter.getInstance().build("/attach/preview/pdf").withString("path", path).navigation(context()) as Fragment?
        if (fragment != null && savedInstanceState == null) {
            addFragment(R.id.base_fl_common_preview, fragment)
        }
    }

    companion object {
        private const val KEY_PATH = "KEY_PATH"
        private const val KEY_NAME = "KEY_NAME"

        @JvmStatic
        fun enter(context: Context, path: String, name: String): Intent {
            val intent = Intent(context, CommonPreviewActivity::class.java)
            intent.putExtra(KEY_PATH, path)
            intent.putExtra(KEY_NAME, name)
            return intent
        }
    }
}
