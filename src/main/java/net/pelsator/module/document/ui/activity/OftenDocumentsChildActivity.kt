/*
 * Shows the contents of one often-used document folder by hosting a single OftenDocumentFragment
 * in a content container. On first creation it builds the fragment from the launch intent's
 * extras, and after recreation it takes the fragment the manager restored. It forwards activity
 * results to that fragment.
 */
package net.pelsator.module.document.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.document.R
import net.pelsator.module.document.ui.fragment.OftenDocumentFragment

class OftenDocumentsChildActivity : BaseDocumentsChildActivity() {


    /****************************************************************************
     *                              private properties                           *
     ****************************************************************************/

    private var allDocumentFragment: OftenDocumentFragment? = null


    /****************************************************************************
     *                             Overriding methods                            *
     ****************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The whole extras bundle is handed over, so the parent id, title and category written
            // by getCallingIntent reach the fragment unchanged.
            allDocumentFragment = OftenDocumentFragment.newInstance(intent.extras)
            addFragment(R.id.document_child_fl_content, allDocumentFragment)
        } else {
            // On recreation the manager re-adds the fragment on its own; looking it up by
            // container id avoids stacking a second one.
            allDocumentFragment = supportFragmentManager
                .findFragmentById(R.id.document_child_fl_content) as? OftenDocumentFragment
        }
    }


    /****************************************************************************
     *                          Lifecycle methods                                *
     ****************************************************************************/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand to the hosted fragment; nothing is forwarded if the lookup
        // found nothing.
        allDocumentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // No presenter is needed here.
        return null
    }

    /****************************************************************************
     *                                   Static                                  *
     ****************************************************************************/
    companion object {
        /**
         * Parent id, title and category are stored as extras and passed to the fragment as one
         * bundle in onCreate.
         */
        fun getCallingIntent(context: Context, parentId: String, title: String, categoty: String): Intent {
            val intent = Intent(context, OftenDocumentsChildActivity::class.java)
            intent.putExtra("KEY_PARENTID", parentId);
            intent.putExtra("KEY_TITLE", title);
            intent.putExtra("KEY_CATEGORY", categoty);
            return intent
        }
    }


}
