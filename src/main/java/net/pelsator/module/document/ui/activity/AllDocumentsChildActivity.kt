/*
 * Hosts an AllDocumentFragment for one parent item and passes the launch extras to it unchanged.
 * This activity creates no presenter of its own. It keeps a reference to the fragment so it can
 * forward activity results to it.
 */
package net.pelsator.module.document.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.document.R
import net.pelsator.module.document.ui.fragment.AllDocumentFragment

class AllDocumentsChildActivity : BaseDocumentsChildActivity() {

    private var allDocumentFragment: AllDocumentFragment? = null

    companion object {
        /**
         * The whole extras bundle built here is handed to AllDocumentFragment.newInstance in
         * onCreate.
         */
        fun getCallingIntent(context: Context, parentId: String, title: String, category: String): Intent {
            val intent = Intent(context, AllDocumentsChildActivity::class.java)
            intent.putExtra("KEY_PARENTID", parentId)
            intent.putExtra("KEY_TITLE", title)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. On recreation the system restores the added
        // fragment, and allDocumentFragment stays null.
        if (savedInstanceState == null) {
            allDocumentFragment = AllDocumentFragment.newInstance(intent.extras)
            addFragment(R.id.document_child_fl_content, allDocumentFragment!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the fragment held in the field. When the field is null, the call
        // is skipped.
        allDocumentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * No presenter is created for this activity.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? = null
}
