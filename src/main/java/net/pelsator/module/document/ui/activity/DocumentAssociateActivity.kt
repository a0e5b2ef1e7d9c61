/*
 * Shows a list of associated documents, reached through the route "/document/associate/list". The
 * list is read from the "KEY_ASSOCIATE_FILES" parcelable extra of the launching intent, and the
 * screen uses no presenter. initView creates the adapter before initData fills it, which is the
 * only way the list reaches the adapter. A tap on a directory opens DocumentDirActivity. Any other
 * entry navigates to "/document/download" with the file's details.
 */
package net.pelsator.module.document.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.document_activity_associate_docs.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.document.R
import net.pelsator.module.document.ui.adapter.DocumentAssociateAdapter

@Route(path = "/document/associate/list")
class DocumentAssociateActivity : BaseActivity<IBasePresenter<*>>() {
    /**
     * Starts empty but is replaced by the intent extra, which may leave it null.
     */
    private var voAssociate: ArrayList<VoDocumentAssociate>? = ArrayList()
    private var associateAdapter: DocumentAssociateAdapter? = null

    /**
     * No presenter is created, because all data comes from the intent.
     */
    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.document_activity_associate_docs, R.string.base_document_associate, true, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        if (intent != null) {
            // If the extra is absent, the method returns and the adapter stays empty.
            voAssociate = intent.getParcelableArrayListExtra<VoDocumentAssociate>("KEY_ASSOCIATE_FILES")
            if (voAssociate == null) {
                return
            }
            if (associateAdapter != null) {
                associateAdapter!!.setObjectList(voAssociate!!)
            }
        }
    }

    private fun initView() {
        associateAdapter = DocumentAssociateAdapter(context())
        document_rv_associate_list.setLayoutManager(LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false))
        document_rv_associate_list.setAdapter(associateAdapter)
        associateAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocumentAssociate> {
            override fun onItemClick(associate: VoDocumentAssociate, i: Int) {
                // DocumentUtils.isDir decides from the suffix and the type together.
                val isDir = DocumentUtils.isDir(associate.suffix, associate.type)
                if (isDir) {
                    startActivity(DocumentDirActivity.getCallingIntent(context(), associate.name, associate.documentId!!, associate.category))
                } else {
                    // Files open through ARouter with hasAuth always true; fileSize must be
                    // non-null, since it is converted to a Long.
                    ARouter.getInstance().build("/document/download")
                            .withString("name", associate.name)
                            .withString("suffix", associate.suffix)
                            .withString("fileId", associate.documentId)
                            .withString("filePath", associate.path)
                            .withLong("fileSize", associate.fileSize!!.toLong())
                            .withBoolean("hasAuth", true)
                            .navigation(this@DocumentAssociateActivity)
                }
            }
        })
    }
}
