package net.pelsator.module.sheet.presenter

import android.text.TextUtils
import net.pelsator.lib.common.util.MD5Util
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.sheet.contract.ISheetContract
import rx.Observable
import rx.functions.Action1
import java.io.File

/**
 * Creates multi-sheet forms (a folder of spreadsheets) and reads the chosen folder into the
 * adapter's tree of FileListBeans.
 */
class MultiSheetCreatePresenter : BaseCreateSheetPresenter<ISheetContract.IMultiSheetCreateView>(), ISheetContract.IMultiSheetCreatePresenter {

    /** The outcome of turning an .xls file into data the spreadsheet page imports. */
    interface CallBack {
        fun uploadSuccess(path: String)
        fun uploadFail()
    }

    override fun createMultiSheet(title: String, templateId: String, links: List<VoLink>, fileIds: List<String>,
                                  data: MultiSheetData?, isPrivate: Boolean, folderId: String, isSigned: Boolean, userIds: List<String>?): Observable<String> {
        return manager.createMultiSheet(title, templateId, links, fileIds, data!!, isPrivate, folderId, isSigned, userIds)
    }

    /** Updates the loaded form, as the detail's MultiSheetDetailPresenter does. */
    override fun updateMultiSheet(id: String, processId: String?, title: String, deadLine: String, links: List<VoLink>, docIds: List<String>, multiSheetData: MultiSheetData?, category: String, flag: Boolean, appointType: List<String>?, oneTimeAppoint: Boolean): Observable<String> {
        return manager.updateMultiSheet(id, processId, title, deadLine, links, docIds, multiSheetData, false, category, flag, appointType, oneTimeAppoint)
    }

    /** Saves the form as a draft and reports the outcome to the view, as the common sheet's draft does. */
    override fun createDraftMultiSheet(title: String, templateId: String, links: List<VoLink>, fileIds: List<String>,
                                       data: MultiSheetData?, folderId: String, isPrivate: Boolean, userIds: List<String>?) {
        view.showProgress()
        subscribe(manager.createMultiSheet(title, templateId, links, fileIds, data!!, true, folderId, isPrivate, userIds), object : Action1<String> {
            override fun call(t: String?) {
                view.hideProgress()
                view.renderResult(if (!TextUtils.isEmpty(t)) ResultEnum.SUCCESS else ResultEnum.FAILD)
            }
        }, object : Action1<Throwable> {
            override fun call(t: Throwable) {
                view.hideProgress()
                t.printStackTrace()
                view.renderResult(ResultEnum.FAILD)
            }
        })
    }

    /**
     * Fills the folder's children from the disk: its sub-folders and spreadsheets, folders first,
     * each one level below (position) and parented to the folder's id (tag; null at the top).
     */
    override fun addData(file: FileListBean, position: Int, tag: String?) {
        val entries = File(file.path).listFiles() ?: return
        val children = file.child as MutableList<FileListBean>
        entries.filter { it.isDirectory || it.name.endsWith("xls") || it.name.endsWith("xlsx") }
                .sortedWith(compareBy({ !it.isDirectory }, { it.name }))
                .forEach {
                    val child = FileListBean(MD5Util.getStringMD5String(it.absolutePath), tag, false, it.isDirectory, position,
                            it.absolutePath, it.name, null, ArrayList())
                    children.add(child)
                    if (it.isDirectory) addData(child, position + 1, child.id)
                }
    }

    /**
     * No service of the app converts .xls workbooks into the xlsx data the page imports, so an
     * .xls file is reported as not read.
     */
    override fun uploadExcel(filePath: String, callBack: CallBack) {
        callBack.uploadFail()
    }
}
