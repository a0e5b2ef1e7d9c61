/*
 * Shows a tabbed pager of document fragments, loads documents through MediaStoreHelper into a map
 * keyed by FileType, and fills each fragment with the merged lists for its types.
 * setDataOnFragments reads its fragments from the page adapter created in initView, so that must
 * run before initData. The list built for the AllDocFragment is kept in the companion's allResult,
 * which the search button checks and FileSearchActivty copies. Selections live in PickerManager:
 * upload hands them to the builder's callback, reset clears them, and back resets the manager.
 */
package net.pelsator.lib.associate.filepicker.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.android.synthetic.main.activity_file_picker.*

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.core.FilePickerBuilder
import net.pelsator.lib.associate.filepicker.core.MediaStoreHelper
import net.pelsator.lib.associate.filepicker.core.PickerManager
import net.pelsator.lib.associate.filepicker.cursors.loadercallbacks.FileMapResultCallback
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType
import net.pelsator.lib.associate.filepicker.ui.adapter.FilesPageAdapter
import net.pelsator.lib.associate.filepicker.ui.fragments.AllDocFragment
import net.pelsator.lib.associate.filepicker.ui.fragments.BaseDocFragment
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity

class FilePickerActivity : BaseActivity<IBasePresenter<*>>() {

    private var pageAdapter: FilesPageAdapter? = null

    /**
     * No presenter is used, so null is returned to the base class.
     */
    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.activity_file_picker, R.string.associate_select_file, true, true)
        lightStatusBar()
        initNav()
        initView()
        // If this ran before initView, pageAdapter would still be null and setDataOnFragments
        // would skip every fragment.
        initData()
    }

    private fun initNav() {
        addImageMenu(R.drawable.base_ic_search_new, View.OnClickListener {
            // Search opens only after a load has produced a non-empty all-documents list; until
            // then allResult is null.
            if (allResult!=null&&allResult!!.isNotEmpty()) {
                // Request code 966 is matched in onActivityResult to refresh the pages when search
                // returns.
                startActivityForResult(FileSearchActivty.getCallingIntent(context()), 966)
            } else {
                showShort(R.string.base_none_data)
            }
        })
    }

    private fun initData() {
        showProgress()
        // Also called by pull-to-refresh; hideProgress runs inside the callback, so the spinner
        // stays on until the map arrives.
        MediaStoreHelper.getDocs(context().contentResolver, PickerManager.fileTypes, PickerManager.sortingType.comparator,
                object : FileMapResultCallback {
                    override fun onResultCallback(files: Map<FileType, List<Document>>) {
                        hideProgress()
                        setDataOnFragments(files)
                    }
                })
    }

    override fun showProgress() {
        // The lookup makes the call a no-op when the refresh layout is not in the view hierarchy.
        if (findViewById<SwipeRefreshLayout>(R.id.associate_sr_select_file) != null) {
            if (!associate_sr_select_file.isRefreshing) {
                associate_sr_select_file.isRefreshing = true
            }
        }
    }

    override fun hideProgress() {
        if (findViewById<SwipeRefreshLayout>(R.id.associate_sr_select_file) != null) {
            if (associate_sr_select_file.isRefreshing) {
                associate_sr_select_file.isRefreshing = false
            }
        }
    }

    /**
     * Each fragment gets a new list joining the map entries for its types, in the order of
     * fragment.types, and types missing from the map add nothing. Example: a fragment with types
     * [PDF, DOC] and a map holding 3 PDFs and no DOC key gets a list of 3.
     */
    private fun setDataOnFragments(map: Map<FileType, List<Document>>) {
        // show data on each fragment
        val fragments: Array<BaseDocFragment?>? = pageAdapter?.fragments
        if (fragments?.isNotEmpty() == true) {
            for (fragment in fragments) {
                if (fragment != null) {
                    val fileTypes = fragment.types
                    // Fragments with null or empty types are skipped, and their lists are left as
                    // they were.
                    if (fileTypes != null && fileTypes.isNotEmpty()) {
                        val fileList = ArrayList<Document>()
                        for (type in fileTypes) {
                            val files = map[type]

                            if (files != null) {
                                fileList.addAll(files)
                            }
                        }
                        // allResult is replaced on every load, so search sees the latest
                        // all-documents list.
                        if (fragment is AllDocFragment){
                            allResult = fileList
                        }
                        fragment.updateList(fileList)

                    }
                }
            }
        }
    }

    fun initView() {

        PickerManager.addDocTypes()

        pageAdapter = FilesPageAdapter(context(), fragmentManager)
        tab_container.apply {
            associate_vp_select_file.adapter = pageAdapter
            // Setting the limit to the page count keeps every page retained instead of recreating
            // pages on swipe; count!! is safe only because pageAdapter was just assigned.
            associate_vp_select_file.offscreenPageLimit = (pageAdapter?.count!!)
            this.setViewPager(associate_vp_select_file)
        }

        associate_tv_file_reset.setOnClickListener { reset() }
        associate_tv_file_upload.setOnClickListener { upload() }

        associate_sr_select_file.setOnRefreshListener { initData() }

    }

    /**
     * Selections are passed on only when a selectCallBack is set; unlike back, this path leaves
     * PickerManager state intact.
     */
    private fun upload() {
        val files = PickerManager.selectedFiles
        if (FilePickerBuilder.instance.selectCallBack != null) {
            FilePickerBuilder.instance.selectCallBack!!.getData(files)
        }
        Log.e("file", files.size.toString() + "")
        finish()

    }

    /**
     * Loaded data stays; only the selections are cleared before the page adapter resets its pages.
     */
    private fun reset() {
        PickerManager.clearSelections()
        pageAdapter?.reset()
    }

    /**
     * Cancels the pick by reporting RESULT_CANCELED and clearing all PickerManager state, while
     * reset clears only selections.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        PickerManager.reset()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pages are refreshed whenever search returns, whatever the resultCode or data.
        if (requestCode==966){
            pageAdapter?.notifyData()
        }
    }

    companion object {

        /**
         * Kept in the companion, so it outlives this activity and is where FileSearchActivty reads
         * documents from; only this class can assign it.
         */
        var allResult:List<Document>?=null
            private set
    }
}
