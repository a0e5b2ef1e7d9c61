/*
 * Shows one PDF file in a YZPDFView, taking its path and display name from the extras written by
 * getCallingIntent. The file name becomes the screen title, with the generic detail string used
 * when it is missing. The file is loaded in onStart rather than onCreate, so it is loaded again
 * each time the screen returns to the foreground.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZPDFView
import net.pelsator.module.inspect.R

class InspectPreviewActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    companion object {
        val KEY_PATH = "KEY_PATH"
        val KEY_FILE_NAME = "KEY_FILE_NAME"


        fun getCallingIntent(context: Context, path: String, fileName: String): Intent {
            val intent = Intent(context, InspectPreviewActivity::class.java)
            intent.putExtra(KEY_PATH, path)
            intent.putExtra(KEY_FILE_NAME, fileName)
            return intent
        }

    }

    private var path: String? = null
    private var fileName: String? = null

    /**
     * No presenter is created; the screen only reads its intent and displays the file.
     */
    override fun createPresenter() = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            // extras!! throws if the intent carries no extras bundle at all.
            path = intent.extras!!.getString(KEY_PATH)
            fileName = intent.extras!!.getString(KEY_FILE_NAME)
        }
        val title = fileName ?: resources.getString(R.string.base_detail)
        createView(R.layout.inspect_activity_inspect_preview, title, true)
        lightStatusBar()
    }

    override fun onStart() {
        super.onStart()
        // The view can be found here because createView has already inflated the layout in
        // onCreate.
        val pdfView = findViewById<YZPDFView>(R.id.inspect_pdf_view)
        pdfView.loadFile(path)
    }
}
