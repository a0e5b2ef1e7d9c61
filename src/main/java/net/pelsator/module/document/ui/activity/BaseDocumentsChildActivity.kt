/*
 * Inflates the child-documents layout through createView and switches to a light status bar,
 * leaving all other behaviour to subclasses.
 */
package net.pelsator.module.document.ui.activity

import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.document.R

abstract class BaseDocumentsChildActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.document_activity_documents_child, 0, false)
        lightStatusBar()
    }
}
