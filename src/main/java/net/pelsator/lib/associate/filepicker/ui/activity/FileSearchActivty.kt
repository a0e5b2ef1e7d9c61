/*
 * Searches the documents last loaded by FilePickerActivity for a title substring. On creation it
 * copies FilePickerActivity.allResult into searchList. Each submitted query builds a filtered list
 * and hands it to FileSelectListAdapter, first marking documents whose path is in
 * PickerManager.selectedFiles as selected. Typing alone does nothing; only a submit runs a search.
 */
package net.pelsator.lib.associate.filepicker.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.associate_activity_search_file.*

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.adapters.FileSelectListAdapter
import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.search.YZSearchView

class FileSearchActivty: BaseActivity<IBasePresenter<*>>() {

    private var adapter: FileSelectListAdapter?=null
    private var searchList: MutableList<Document>?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.associate_activity_search_file, 0, false,false)
        lightStatusBar()
        initView()
    }

    override fun createPresenter(): IBasePresenter<*>? {
        return null

    }

    private fun initView() {
        adapter= FileSelectListAdapter(context())
        associate_rv_search_files.layoutManager= LinearLayoutManager(context())
        associate_rv_search_files.adapter=adapter

        // The list is copied, so later reloads in the picker don't change it, but the Document
        // objects are shared; a null allResult leaves it empty, and queries then do nothing.
        searchList=ArrayList<Document>()
        if (FilePickerActivity.allResult != null) {
            searchList!!.addAll(FilePickerActivity.allResult!!)
        }

        associate_sv_search_files.requestEditFocus()
        // Cancelling the search view behaves like the back button.
        associate_sv_search_files.setOnCancelListner { onBackPressed() }
        associate_sv_search_files.setOnQueryTextListener(object: YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                queryData(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves text changes to the view's default handling, so no
                // filtering happens while typing.
                return false
            }
        })
    }

    private fun queryData(s: String) {
        if (searchList!=null&&searchList!!.isNotEmpty()){
            // An empty query keeps the previous results instead of clearing them or showing
            // everything.
            if (TextUtils.isEmpty(s)){
                return
            }
            val list=ArrayList<Document>()
            val selectedFiles = PickerManager.selectedFiles
            for (document:Document in searchList!!){
                // Flags are only ever set here, never cleared, and they land on the same Document
                // instances the picker's fragments hold.
                if (!selectedFiles.isEmpty()&&selectedFiles.contains(document.path)){
                    document.isSelected=true
                }
                val title = document.title
                // The match is case-sensitive: the query "Rep" matches "Report.pdf" but "rep" does
                // not.
                if (title.contains(s)){
                    list.add(document)
                }
            }
            adapter?.setObjectList(list)
        }
    }
    companion object {
        /**
         * FilePickerActivity starts this screen for a result with request code 966.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context,FileSearchActivty::class.java)
        }

    }

}
