/*
 * Search screen for documents under one parent, built on BaseDocumentSearchActivity with an
 * AllDocumentSearchPresenter. Tapping a result opens AllDocumentsChildActivity for that item.
 */
package net.pelsator.module.document.ui.activity

import android.content.Context
import android.content.Intent
import net.pelsator.module.document.presenter.AllDocumentSearchPresenter

/**
 * 按照名称搜索图纸
 */
class AllDocumentSearchActivity : BaseDocumentSearchActivity<AllDocumentSearchPresenter>() {

    companion object {
        /**
         * Writes the KEY_PARENTID extra that getParentId reads. KEY_CATEGORY is stored too, but
         * this class never reads it.
         */
        fun getCallingIntent(context: Context, parentId: String, category: String): Intent {
            val intent = Intent(context, AllDocumentSearchActivity::class.java)
            intent.putExtra("KEY_PARENTID", parentId)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }

    /**
     * Requires KEY_PARENTID, normally set by getCallingIntent. If the extra is missing, this
     * non-null return fails at runtime.
     */
    override fun getParentId(): String = intent.getStringExtra("KEY_PARENTID")

    override fun createPresenter(): AllDocumentSearchPresenter = AllDocumentSearchPresenter()

    override fun moveToChild(id: String, name: String, category: String) {
        startActivity(AllDocumentsChildActivity.getCallingIntent(context(), id, name, category))
    }
}
