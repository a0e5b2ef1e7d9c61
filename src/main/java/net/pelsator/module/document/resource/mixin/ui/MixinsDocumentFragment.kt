/*
 * Shows the documents associated with a mixin in a swipe-refreshable list and lets that
 * association be edited. The mixin id comes from the fragment arguments. onViewCreated wires the
 * list and asks the presenter to load, and the presenter answers through renderMixinDocuments and
 * the progress methods. Each render refills selectFiles, and loadData hands that list to the
 * associate loader. A result with request code 17 then edits selectFiles, and the resulting
 * document ids go back through the presenter.
 */
package net.pelsator.module.document.resource.mixin.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.document_fragment_mixin.*

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateDocumentOperation
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.document.R
import net.pelsator.module.document.resource.contract.IResourceContract
import net.pelsator.module.document.resource.presenter.MixinPresenter
import net.pelsator.module.document.ui.activity.DocumentDirActivity
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity
import net.pelsator.module.document.ui.adapter.DocumentAssociateAdapter

/**
 * @Description mixin 关联的资料
 */
@Route(path = "/document/mixin")
class MixinsDocumentFragment : BaseFragment<MixinPresenter>(), IResourceContract.IMixinView {


    protected lateinit var adapter: DocumentAssociateAdapter

    /**
     * Holds the files currently associated with the mixin. It is reset on each render, edited by
     * activity results, and converted to ids on save.
     */
    private var selectFiles: ArrayList<VoFile>? = ArrayList()

    /**
     * initIntent stores an empty string when the argument is missing, so the later non-null
     * assertions hold.
     */
    private var mixinId: String? = ""

    override fun createPresenter() = MixinPresenter()

    override fun initIntent() {
        mixinId = arguments?.getString("mixinId", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.document_fragment_mixin)
    }

    /**
     * initView must run before initData because renderMixinDocuments uses the lateinit adapter. A
     * reversed order would throw if the presenter answered synchronously.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    private fun initView() {
        adapter = DocumentAssociateAdapter(context())
        document_rv_mixin_documents.layoutManager = LinearLayoutManager(context())
        document_rv_mixin_documents.adapter = adapter
        // Pull-to-refresh re-requests the same mixin, which re-renders and resets selectFiles.
        document_srl_mixin_documents.setOnRefreshListener {
            presenter.getMixinDocuments(mixinId!!)
        }
    }

    private fun initData() {
        presenter.getMixinDocuments(mixinId!!)
    }

    /**
     * Switches between the list and the empty view. It then rebuilds selectFiles from the
     * converted documents so that later edits start from what was just rendered.
     */
    override fun renderMixinDocuments(voDocuments: List<VoDocumentAssociate>) {
        if (voDocuments.isEmpty()) {
            document_rv_mixin_documents.visibility = View.GONE
            document_ev_mixin_documents.visibility = View.VISIBLE
        } else {
            document_rv_mixin_documents.visibility = View.VISIBLE
            document_ev_mixin_documents.visibility = View.GONE
        }
        adapter.setObjectList(voDocuments)
        selectFiles!!.clear()
        selectFiles!!.addAll(VoDocumentAssociate.toVoFile(voDocuments))

        // The listener is replaced on every render. Directories open the directory screen. Other
        // entries open the download screen, with documentId passed in two argument positions.
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocumentAssociate> {
            override fun onItemClick(voDocumentAssociate: VoDocumentAssociate?, position: Int) {
                voDocumentAssociate?.let {
                    val isDir: Boolean = DocumentUtils.isDir(it.suffix, it.type)
                    if (isDir) {
                        startActivity(DocumentDirActivity.getCallingIntent(context(),
                                it.name, it.documentId!!, it.category))
                    } else {
                        startActivity(DocumentDownloadActivity.getCallingIntent(context(),
                                it.documentId!!, it.name!!, it.documentId!!, it.path!!,
                                it.suffix!!, "", it.fileSize!!.toLong(), "", it.createdBy, false, false))
                    }
                }
            }
        })
    }

    /**
     * Progress uses the swipe layout's refresh spinner, so a gesture refresh and a presenter load
     * share one indicator.
     */
    override fun showProgress() {
        document_srl_mixin_documents.isRefreshing = true
    }

    override fun hideProgress() {
        document_srl_mixin_documents.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectResultFile = data.extras.getParcelableArrayList<VoFile>("KEY_SELECT_FILE")
                val removeFiles = data.extras.getParcelableArrayList<VoFile>(KEY_REMOVE_FILE)
                // Removing before adding keeps one copy of each returned file. For example,
                // selectFiles [A,B] with result [B,C] gives [A] after removeAll and [A,B,C] after
                // addAll.
                if (selectResultFile != null && selectResultFile.isNotEmpty()) {
                    selectFiles!!.removeAll(selectResultFile)
                    selectFiles!!.addAll(selectResultFile)
                }
                // Removals apply after additions, so a file present in both lists ends up removed.
                removeFiles?.let {
                    if (it.isNotEmpty()) {
                        selectFiles!!.removeAll(it)
                    }
                }

                // The save runs even when both lists were empty or missing, and in that case it
                // sends the unchanged id list.
                presenter.putMixinDocuments(mixinId!!, VoFile.getDocIds(selectFiles!!))
            }
        }
    }

    companion object {
        private val KEY_REMOVE_FILE = "KEY_REMOVE_FILE"
    }

    /**
     * Starts the document association with the current selection, which reflects the last render
     * plus any applied result.
     */
    override fun loadData() {
        AssociateLoader.getInstance().operation(getActivity(), AssociateDocumentOperation(selectFiles!!)).associate()
    }
}
