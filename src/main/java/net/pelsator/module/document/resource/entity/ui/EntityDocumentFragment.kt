/*
 * Shows the documents attached to one entity, lets the user move into folders through a breadcrumb
 * bar, and uploads or links files to that entity. The entity id and model id come from the
 * fragment arguments. onViewCreated registers with EventBus, builds both adapters and asks
 * EntityPresenter for the root list. The presenter then calls back into renderEntityDocuments and
 * the progress methods. EventBus events start the file picker, the associate picker or a reload. A
 * finished upload is linked back to the entity with the same associateDocument call the associate
 * flow uses.
 */
package net.pelsator.module.document.resource.entity.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.document_fragment_mixin.*

import net.pelsator.lib.associate.filepicker.core.FilePickerBuilder
import net.pelsator.lib.associate.filepicker.core.FileSelectResultCallback
import net.pelsator.lib.associate.filepicker.models.sort.SortingTypes
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateDocumentOperation
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.module.baseService.entity.document.AssociateFileEvent
import net.pelsator.module.baseService.entity.document.DocumentChangeEvent
import net.pelsator.module.baseService.entity.document.DocumentMenu
import net.pelsator.module.baseService.entity.document.OperateFileEvent
import net.pelsator.module.baseService.entity.document.UploadFileEvent
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.upload.UploadEvent
import net.pelsator.module.baseService.upload.UploadState
import net.pelsator.module.baseService.upload.VoUpload
import net.pelsator.module.baseService.upload.YZUploadClient
import net.pelsator.module.document.R
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.resource.contract.IResourceContract
import net.pelsator.module.document.resource.presenter.EntityPresenter
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity
import net.pelsator.module.document.ui.adapter.DocumentMenuAdapter
import net.pelsator.module.document.ui.adapter.DocumentsAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/document/entity")
class EntityDocumentFragment : BaseFragment<EntityPresenter>(), IResourceContract.IEntityView {

    /**
     * Empty when no arguments were passed; it is sent to getEntityDocuments and wrapped in a
     * one-element list for associateDocument.
     */
    private var uuid = ""
    private var modelId = ""
    /**
     * Assigned in initView, so touching it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: DocumentsAdapter
    /**
     * Breadcrumb path: entry 0 is the "all" root with null id and category, and each later entry
     * is a folder the user opened.
     */
    private lateinit var menuAdapter: DocumentMenuAdapter

    override fun createPresenter(): EntityPresenter {
        return EntityPresenter()
    }


    override fun initIntent() {
        val bundle = arguments
        bundle?.let {
            uuid = it.getString("DOCUMENT_RESOURCE_ID", "")
            modelId = it.getString("DOCUMENT_MODEL_ID", "")
        }

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.document_fragment_mixin)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because onDestroy is the only place that unregisters, so the view can
        // be recreated while the fragment is still registered, and EventBus throws on a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // initView must run first, because initData leads to presenter callbacks that use adapter
        // and menuAdapter.
        initView()
        initData()
    }

    private fun initView() {
        adapter = DocumentsAdapter(context())
        document_rv_mixin_documents.layoutManager = LinearLayoutManager(context())
        document_rv_mixin_documents.adapter = adapter
        menuAdapter = DocumentMenuAdapter(context())
        document_rv_documents_menu.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        document_rv_documents_menu.adapter = menuAdapter
        menuAdapter.addData(DocumentMenu(null, null, resources.getString(R.string.base_all)))
        menuAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<DocumentMenu> {
            override fun onItemClick(t: DocumentMenu, position: Int) {
                // Tapping the root always reloads, even when it is the only crumb. Example: crumbs
                // [All, A, B]; tapping A (position 1) loads A and trims to [All, A], while tapping
                // B (the last crumb) does nothing.
                if (position == 0) {
                    initData()
                    val menuDatas = ArrayList<DocumentMenu>()
                    // subList is a view backed by the adapter's current list, so it is copied into
                    // a fresh list before it replaces that list.
                    menuDatas.addAll(menuAdapter.objectList.subList(0, position + 1))
                    adapter.clearData()
                    menuAdapter.setObjectList(menuDatas)
                } else if (position != menuAdapter.objectList.size - 1) {
                    // Non-root crumbs are only created from folder entries in
                    // renderEntityDocuments, which pass a non-null id and category.
                    presenter.getDocumentList(t.id!!, t.category!!)
                    val menuDatas = ArrayList<DocumentMenu>()
                    menuDatas.addAll(menuAdapter.objectList.subList(0, position + 1))
                    adapter.clearData()
                    menuAdapter.setObjectList(menuDatas)
                }
            }
        }
        )
        // Pull-to-refresh goes through initData, which loads the entity's top-level list and
        // leaves the breadcrumb entries unchanged.
        document_srl_mixin_documents.setOnRefreshListener { initData() }
    }

    override fun onDestroy() {
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initData() {
        // Posts true here, where the root list is loaded; opening a folder posts false instead.
        EventBus.getDefault().post(OperateFileEvent(true))
        // The result arrives in renderEntityDocuments, with showProgress and hideProgress driving
        // the refresh spinner.
        presenter.getEntityDocuments(uuid)
    }


    override fun showProgress() {
        document_srl_mixin_documents.isRefreshing = true
    }

    override fun hideProgress() {
        document_srl_mixin_documents.isRefreshing = false
    }


    /**
     * An empty result hides the list and shows the empty view, but the adapter is still set to the
     * empty list.
     */
    override fun renderEntityDocuments(voDocuments: List<VoDocument>) {
        if (voDocuments.isEmpty()) {
            document_rv_mixin_documents.visibility = View.GONE
            document_ev_mixin_documents.visibility = View.VISIBLE
        } else {
            document_rv_mixin_documents.visibility = View.VISIBLE
            document_ev_mixin_documents.visibility = View.GONE
        }
        adapter.setObjectList(voDocuments.toMutableList())
        // Set again on every render, replacing the listener from the previous call.
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocument> {
            override fun onItemClick(t: VoDocument, position: Int) {
                // A folder pushes a new crumb, clears the current rows and asks the presenter for
                // that folder's contents.
                if (DocumentConstant.DOCUMENT_DIR_TYPE == t.type) {
                    // 如果是文件夹
                    EventBus.getDefault().post(OperateFileEvent(false))
                    val category = t.category!!
                    menuAdapter.addData(DocumentMenu(t.id!!, category, t.name))
                    adapter.clearData()
                    presenter.getDocumentList(t.id!!, category)
                } else if (t.voFile != null) {
                    startActivity(DocumentDownloadActivity.getCallingIntent(context(), t.id!!, t.name!!, t.voFile!!.fileId!!, t.voFile!!.path, t.voFile!!.suffix!!,
                            "", t.voFile!!.fileSize!!.toLong(), "", t.createdBy, false, false))
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadEvent(uploadFileEvent: UploadFileEvent) {
        // Allows up to 100 documents; the picked paths go through the duplicate-name check before
        // anything is uploaded.
        FilePickerBuilder.getInstance()
                .setMaxCount(100)
                .setActivityTitle("Please select doc")
                .enableDocSupport(true)
                .enableSelectAll(false)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(-1)
                .pickFile(this, object : FileSelectResultCallback {
                    override fun getData(paths: List<String>) {
                        uploadFilesWithCheck(paths)
                    }
                })
    }

    /**
     * An empty list returns before the thread starts. On the worker thread, pair.first is true
     * when some path clashes with a listed document's name, and pair.second holds the clashing
     * paths. Without a clash, uploadFiles is called directly from that worker thread.
     */
    fun uploadFilesWithCheck(paths: List<String>){
        if(paths.isEmpty()) return
        Thread(object : Runnable {
            override fun run() {
            val pair = adapter.checkSameName(paths)
            if (pair.first) {
                //有名字重复的
                showBottom(paths.toMutableList(), pair.second)
            } else {
                uploadFiles(paths)
            }

            }

        }).start()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssociateEvent(associateFileEvent: AssociateFileEvent) {
        // Opens the associate picker. Selected files are read in onActivityResult under request
        // code 17 and the KEY_SELECT_FILE extra.
        AssociateLoader.getInstance().operation(activity, AssociateDocumentOperation(ArrayList<VoFile>(), 1)).associateFromFragment(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early on a missing result intent, which also covers the user backing out.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            val voFiles = data.getParcelableArrayListExtra<VoFile>("KEY_SELECT_FILE")
            // Each selected file is linked on its own, one presenter call per file; files without
            // a documentId are skipped.
            for (voFile in voFiles) {
                if (voFile.documentId == null) continue
                val documents = ArrayList<String>()
                documents.add(uuid)
                presenter.associateDocument(voFile.documentId!!, modelId, documents)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(changeEvent: DocumentChangeEvent) {
        // Any document change reloads the root list.
        initData()
    }

    /**
     * EventBus dispatches by parameter type, so this overload receives UploadEvent while the one
     * above receives UploadFileEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadEvent(event: UploadEvent?) {
        if (event == null) return
        Log.e("upload_view", JsonSerializer.getInstance().serialize(event))
        if (event.state != null) {
            when (event.state) {
                // A newly created upload document is linked to this entity under modelId, the same
                // way an associated file is; a missing document or id ends the handler.
                UploadState.CREATE_COMPLETE -> {
                    Log.d("UploadEvent", "onUploadEvent: " + event.state)
                    if (event.voDocument == null) return
                    if (event.voDocument.id == null) return
                    val uuids = ArrayList<String>()
                    uuids.add(uuid)
                    presenter.associateDocument(event.voDocument.id!!, modelId, uuids)
                    return
                }

                // Errors show a toast; every other state is only logged below.
                UploadState.ERROR -> {
                    showShort(R.string.doc_upload_faild_hint)
                    return
                }
                else -> {
                }

            }
        }
        Log.d("UploadEvent", "onUploadEvent: " + event.state)
    }

    internal fun uploadFiles(list: List<String>) {
        if (list.isEmpty()) return
        // A plain upload passes false and no map, while uploadFilesReplace passes true together
        // with the map of documents to replace.
        val upload = VoUpload(list, "", false, null, "")
        YZUploadClient.getInstance().upload(upload)
        showShort(R.string.base_start_upload)
    }

    /**
     * The map keys are the local paths and the values are the existing documents they replace.
     * There is no empty check here, unlike in uploadFiles.
     */
    internal fun uploadFilesReplace(map: HashMap<String,VoDocument>) {
        val list = map.keys.toList()
        val upload = VoUpload(list, "", true, map, "")
        YZUploadClient.getInstance().upload(upload)
        showShort(R.string.base_start_upload)
    }

    private fun showBottom(allPaths: MutableList<String>, samePaths: List<String>) {
        // Posted to the UI thread because uploadFilesWithCheck calls this from a worker thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val list = ArrayList<YZSelectItem>()
                // The first item is a header row in smaller grey text. Tapping it returns before
                // dismiss, so the dialog stays open.
                list.add(BaseSelectItem(getString(R.string.document_attention_same_word_upload), net.pelsator.lib.associate.R.color.common_text_color_gray_28, 13))
                list.add(BaseSelectItem(getString(R.string.base_replace), net.pelsator.lib.associate.R.color.color_accent))
                list.add(BaseSelectItem(getString(R.string.base_skip), net.pelsator.lib.associate.R.color.color_accent))
                list.add(BaseSelectItem(getString(R.string.base_create), net.pelsator.lib.associate.R.color.color_accent))
                val dialog = YZSelectBottomDialog(activity!!)
                dialog.addData(list)
                dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
                    override fun onItemClick(item: YZSelectItem?, position: Int) {
                        when {
                            // Options are matched by their displayed string, not by position.
                            item == null || item.name == getString(R.string.document_attention_same_word_upload) -> return
                        //默认整体上传，所以只需要替换走另外的方法
                            item.name == getString(R.string.base_replace) -> {
                                val resultList = ArrayList<String>()
                                for (path in allPaths) {
                                    if (!samePaths.contains(path)) {
                                        resultList.add(path)
                                    }
                                }
                                val sameDocs = adapter.getDocumentsByPath(samePaths)
                                uploadFiles(resultList)
                                // The cast only succeeds if getDocumentsByPath returns a HashMap
                                // at runtime.
                                uploadFilesReplace(sameDocs as HashMap<String, VoDocument>)
                            }

                            item.name == getString(R.string.base_skip) -> {
                                //结果是剔掉重名的，上传剩下的文件
                                allPaths.removeAll(samePaths)
                                uploadFiles(allPaths)
                            }

                            item.name == getString(R.string.base_create) -> {
                                // Uploads every path through the plain, non-replace call, clashing
                                // names included.
                                uploadFiles(allPaths)
                            }
                        }
                        // Reached after replace, skip or create, each of which starts its uploads
                        // first.
                        dialog.dismiss()
                    }
                })
                dialog.setOwnerActivity(activity)
                dialog.setBackable(true)
                dialog.setCancelable(true)
                // Cancel only closes the dialog, and nothing is uploaded.
                dialog.showCancel(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dialog.dismiss()
                    }
                })
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }
        })
    }
}
