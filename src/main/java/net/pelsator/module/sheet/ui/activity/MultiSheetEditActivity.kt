/*
 * Opens an existing multi-sheet form for editing, on top of the create screen. setDetailData takes
 * the loaded form's multiSheetData and rebuilds the adapter from it. In tabulate mode this is a
 * flat list of sheets. Otherwise it is a folder tree whose root is the folder with no parent, with
 * sheets hung under their folders. Saving goes through createSheet, which sends an update for the
 * loaded id. getCallingIntent builds the launch intent.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.Serializable
import java.util.ArrayList
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.sheet.R
import rx.Observable

class MultiSheetEditActivity : MultiSheetCreateActivity() {

    /**
     * Folders can only be attached once their parent is already in temp, so data.folders must list
     * parents before children, and the root before all others. For example, with root R, folder A
     * under R and folder B under A, A enters temp at level 1, setSheetChild puts B under A at
     * level 2, and a sheet with folderId B ends up at level 3.
     */
    private fun getMultiDataBySheet(data: MultiSheetData) {
        if (tabulate) {
            if (data.sheets != null) {
                // Each sheet becomes a level-0 row with an empty id and the sheet's data in the
                // last field but one.
                for (sheet in data.sheets!!) {
                    val title = sheet.name!!
                    val id = sheet.data
                    val tempList = ArrayList<FileListBean>()
                    val bean1 = FileListBean("", null, false, false, 0, "", title, id, tempList)
                    mAdapter!!.addData(bean1)
                    val deleteIcon = findViewById<View>(R.id.sheet_iv_delete_sheet) as ImageView
                    deleteIcon.visibility = View.VISIBLE
                }
            }
        } else {
            if (data.folders != null) {
                val temp = ArrayList<FileListBean>()
                // Stays empty until the parentless folder is met, so folders listed before it are
                // searched for in the tree instead of added at the top.
                var parentId = ""
                for (folder in data.folders!!) {
                    if (folder.parentId == null) {
                        parentId = folder.id!!
                        // Kept as the root, as a pick makes it, so a rebuild after a delete keeps it.
                        topFileListBean = FileListBean(parentId, null, false, true, 0, "", folder.name ?: "", null, ArrayList())
                        (findViewById<View>(R.id.sheet_tv_folder_name) as TextView).text = folder.name
                        (findViewById<View>(R.id.sheet_tv_folder_name) as TextView).visibility = View.VISIBLE
                    } else {
                        val id = folder.id!!
                        val pid = folder.parentId
                        val title = folder.name!!
                        val tempList = ArrayList<FileListBean>()
                        val bean = FileListBean(id, pid, false, true, 1, "", title, null, tempList)

                        // Direct children of the root go into temp at level 1, and deeper folders
                        // are hung under a folder already in temp.
                        if (folder.parentId == parentId) {
                            temp.add(bean)
                        } else {
                            setSheetChild(bean, temp)
                        }
                    }
                }
                if (data.sheets != null) {
                    for (sheet in data.sheets!!) {
                        val pid = sheet.folderId
                        val title = sheet.name!!
                        val id = sheet.data
                        val tempList = ArrayList<FileListBean>()
                        val bean = FileListBean("", pid, false, false, 0, "", title, id, tempList)
                        // Sheets in the root folder get level 1 here, while sheets in subfolders
                        // take their level from setSheetChild.
                        if (parentId == bean.parentId) {
                            bean.level = 1
                            temp.add(bean)
                        } else {
                            setSheetChild(bean, temp)
                        }//子类
                    }
                }
                // temp holds only the root's direct children, so the delete icon shows when the
                // root has at least one.
                if (!temp.isEmpty()) {
                    val deleteIcon = findViewById<View>(R.id.sheet_iv_delete_sheet) as ImageView
                    deleteIcon.visibility = View.VISIBLE
                }

                mAdapter!!.checkLevelAndSetData(temp)
            }
        }
    }

    /**
     * Searches list depth first for the item whose id equals bean.parentId. On a match, bean goes
     * one level below that item, is appended to the item's child list, and the call returns from
     * that depth. With no match anywhere, bean is added nowhere. The child list must be a
     * MutableList at run time or the cast throws.
     */
    private fun setSheetChild(bean: FileListBean, list: List<FileListBean>) {
        for (item in list) {
            if (item.id == bean.parentId) {
                bean.level = item.level + 1
                (item.child as MutableList).add(bean)
                return
            }
            setSheetChild(bean, item.child)
        }
    }


    override fun setDetailData() {
        super.setDetailData()
        multiSheetData = vosheet!!.multiSheetData
        getMultiDataBySheet(multiSheetData!!)
        // The save-draft button stays only when status is -1. A null status or any other value,
        // such as 2, hides it.
        if (vosheet!!.status == null || vosheet!!.status != -1) {
            val tv = findViewById<View>(R.id.sheet_tv_save_draft) as TextView
            tv.visibility = View.GONE
        }
    }

    /** Updates the loaded form rather than creating another, as the custom and common edit screens do. */
    override fun createSheet(title: String, date: String, links: List<VoLink>, docIds: List<String>, isSubmit: Boolean, isLocked: Boolean): Observable<String> {
        return presenter.updateMultiSheet(vosheet!!.id!!, vosheet!!.processId, title, date, links, docIds, multiSheetData, category!!, isSubmit, VoSelectNode.getNodeIds(selectedProcessAssignee), isLocked)
    }

    override fun initView() {
        super.initView()
        val title = getString(R.string.sheet_edit_title)
        val name = getString(R.string.sheet_sheet_approval)
        // The edit title string is a format pattern filled with the approval name.
        setTitle(String.format(title, name))
    }


    companion object {

        fun getCallingIntent(context: Context, id: String, templateId: String, isProcess: Boolean?, category: String): Intent {
            val intent = Intent(context, MultiSheetEditActivity::class.java)
            intent.putExtra("KEK_SHEET_ID", id)
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            // The cast picks the Serializable overload of putExtra, which accepts a null Boolean.
            intent.putExtra("KEK_SHEET_PROCESS", isProcess as Serializable?)
            return intent
        }
    }

}
