/*
 * Shared presenter logic for document list screens. It keeps paging state (parent id, offset, page
 * size, category, sort) and loads pages through the subclass's getDocumentObs, and it also handles
 * favorites, downloads, share links and folder creation through a DocumentManager. setParenId must
 * be called before any load, since the parent id is force-unwrapped there. getDocuments restarts
 * at offset zero and asks the view to replace its list, while later getDocumentsNeedClear(false)
 * calls append the next page.
 */
package net.pelsator.module.document.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.model.entity.DocumentOrderEnum
import net.pelsator.module.document.model.manager.DocumentManager

import rx.Observable

abstract class BaseDocumentPresenter<V : IDocumentContract.IDocumentView> : BasePresenter<V>(), IDocumentContract.IDocumentPresenter<V> {
  val documentManager = DocumentManager();
  private var parentId: String? = null
  private var skip = 0
  private var limit = DocumentConstant.DOCUMENT_PAGING_COUNT_15
  private var category = "default";
  /**
   * Public so subclasses can pass the current sort key into their query.
   */
  var sort=DocumentOrderEnum.DEFAULT_ORDER.key;

  override fun updateFavoriteDocuments(ids: List<String>, isFrequent: Boolean) {
    view.showProgress()
    subscribe(documentManager.updateFavorites(ids, isFrequent), {
      view.hideProgress()
      // The view gets the manager's result as a new favorite or as a cancellation, depending on
      // isFrequent.
      if (isFrequent) view.setFavorite(it) else view.cancelFavorite(it)
    }, {
      it.printStackTrace()
      view.hideProgress()
    })
  }
  fun setParenId(parenId: String) {
    this.parentId = parenId
  }
  override fun getDocuments() {
    skip = 0
    getDocumentsNeedClear(true)
  }
  override fun getDocumentsNeedClear(needClear: Boolean) {
    // The loading indicator is shown only for the first page; it is hidden on success and on
    // error.
    if (skip == 0) view.showLoading()
    subscribe(getDocumentObs(parentId!!, limit, skip, category), {
      // The offset grows by the items actually returned, so pages of 15 and 15 give 30; an empty
      // page leaves it unchanged.
      skip += it.size
      view.renderDocuments(needClear, it)
      view.hideLoading()
    }, {
      it.printStackTrace()
      view.hideLoading()
    })
  }

  override fun startDownload(documentIds: List<String>, fileIds: List<String>, urls: List<String>, filePaths: List<String>, category: String) {
    documentManager.startDownload(documentIds, fileIds, urls, filePaths, category)
  }

  override fun createFilesUrl(voDocuments: List<VoDocument>, type: Int, shareType: ShareType, flag: Boolean) {
    subscribe(documentManager.createShareFileUrl(voDocuments, type, flag), {
      // An empty or null link counts as a share failure, the same as an error.
      if (!YZTextUtils.isNull(it))
        view.doShare(it!!, shareType)
      else view.shareFail()
    },{
      it.printStackTrace()
      view.shareFail()
    })
  }

  /**
   * 设置获取文档类型
   *
   * @param category
   */
  fun setCategory(category: String?) {
    // Values rejected by YZTextUtils.isNull keep the previous category, which starts as "default".
    if (YZTextUtils.isNull(category)) return
    this.category = category!!
  }
  protected abstract fun getDocumentObs(parenId: String, limit: Int, skip: Int, category: String): Observable<List<VoDocument>>

/**
 * 创建文件夹
 *
 */
override fun createDir(name: String, type: Int, parentId: String, category: String) {
  view.showProgress()
  subscribe(documentManager.createDir(name, type, parentId, category), {
    // The view is told about the new folder only for a non-null result, but progress is hidden
    // either way.
    if (null != it) {
      view.renderCreateDirResult()
    }
    view.hideProgress()
  }, {
    it.printStackTrace()
    view.hideProgress()
  })
}

}
