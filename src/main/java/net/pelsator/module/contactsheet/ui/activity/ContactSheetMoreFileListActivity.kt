/*
 * Lists the attachments passed in the KEY_LIST extra and opens a preview when the user taps a
 * file. onCreate reads the list, and initView gives it to the adapter only if it is non-empty.
 * Each tap passes the file's fields to DownloadFileProvider with request code 1. A RESULT_OK
 * result for that code makes the adapter recheck its download state.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.contactsheet.R
import net.pelsator.module.contactsheet.ui.adapter.ContactSheetFileAdapter

import provider.DownloadFileProvider

class ContactSheetMoreFileListActivity:BaseActivity<IBasePresenter<IBaseView>>() {

    private var adapter: ContactSheetFileAdapter ?= null
    private var list: ArrayList<VoFile> ?= null

    companion object {}

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.contactsheet_activity_more_file_list, R.string.base_attachment, true)
        lightStatusBar()
        if (intent != null) {
            list = intent.getParcelableArrayListExtra("KEY_LIST")
        }
        initView()
    }

    private fun initView() {
        adapter = ContactSheetFileAdapter(context())
        findViewById<RecyclerView>(R.id.contactsheet_rv_more_file_list).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.contactsheet_rv_more_file_list).adapter = adapter

        // A null or empty extra leaves the adapter without items, so the screen shows an empty
        // list.
        if (list != null && list!!.isNotEmpty()){
            adapter!!.setObjectList(list)
        }
        adapter!!.setOnItemClickListener { `object`, position ->
            val (fileName, id, fileSize, fileType, _, filePath) = `object`
            // fileSize!! throws for a file without a size. The trailing 1 is the request code that
            // onActivityResult checks.
            DownloadFileProvider.navigationToPreview(this, id, fileType, fileName, filePath, fileSize!!, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result for request code 1, the preview started above, triggers the
        // recheck; all other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            adapter!!.checkDownload()
        }
    }

}
