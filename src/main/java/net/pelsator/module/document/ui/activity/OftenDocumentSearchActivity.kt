/*
 * Search screen for often-used documents. It supplies the base search activity with the parent id
 * taken from its launch intent and with an OftenDocumentsSearchPresenter, and moveToChild opens
 * OftenDocumentsChildActivity for a chosen folder.
 */
package net.pelsator.module.document.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.document.presenter.OftenDocumentsSearchPresenter

class OftenDocumentSearchActivity : BaseDocumentSearchActivity<OftenDocumentsSearchPresenter>() {


    /****************************************************************************
     *                             Overriding methods                            *
     ****************************************************************************/
    override fun getParentId(): String {
        // Returns an empty string when the intent has no KEY_PARENTID.
        return intent.getStringExtra("KEY_PARENTID").orEmpty();
    }


    override fun createPresenter(): OftenDocumentsSearchPresenter {
        return OftenDocumentsSearchPresenter();
    }


    override fun moveToChild(id: String, name: String, category: String) {
        // The item's name becomes the child screen's title.
        startActivity(OftenDocumentsChildActivity.getCallingIntent(context(), id, name, category))
    }



    /****************************************************************************
     *                                   Static                                  *
     ****************************************************************************/
    companion object {
        /**
         * Stores the parent id under the key that getParentId reads back.
         */
        fun getCallingIntent(context: Context, parentId: String,category: String): Intent {
            val intent = Intent(context, OftenDocumentSearchActivity::class.java)
            intent.putExtra("KEY_PARENTID", parentId);
            intent.putExtra("KEY_CATEGORY", category);
            return intent
        }
    }
}
