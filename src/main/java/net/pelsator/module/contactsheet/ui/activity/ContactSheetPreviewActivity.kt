/*
 * Shows a local file in the contactsheet_pdf_view, with the file name as the title. enter packs
 * the path and name into extras. onCreate reads them before building the view so the title is
 * available. onStart loads the path each time the screen becomes visible.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZPDFView
import net.pelsator.module.contactsheet.R

class ContactSheetPreviewActivity:BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Both fields default to empty strings and are overwritten from the extras in onCreate.
     */
    private var path: String = ""
    private   var fileName: String = ""

    companion object {

        fun enter(context: Context, path:String,fileName:String): Intent {
            val intent = Intent(context, ContactSheetPreviewActivity::class.java)
            intent.putExtra("KEY_PATH", path)
            intent.putExtra("KEY_FILE_NAME", fileName)
            return intent
        }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent !=null){
            path = intent.extras.getString("KEY_PATH")
            fileName = intent.extras.getString("KEY_FILE_NAME")
        }
        // The file name becomes the toolbar title; the string resource is used only in the null
        // branch.
        createView(R.layout.contactsheet_activity_preview, if(fileName==null) resources.getString(R.string.contactsheet_create_preview_file) else fileName, true)
        lightStatusBar()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen loads the file again.
        findViewById<YZPDFView>(R.id.contactsheet_pdf_view).loadFile(path)
    }
}
