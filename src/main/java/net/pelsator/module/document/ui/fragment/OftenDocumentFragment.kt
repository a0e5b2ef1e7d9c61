/*
 * Document list screen for the often-used documents presenter, built on the shared base fragment.
 * Its hooks supply the title, search bar, adapter and presenter. It opens separate activities for
 * search and for entering a child folder, passing along the parentId and category held by the base
 * class.
 */
package net.pelsator.module.document.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.document.R
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.OftenDocumentPresenter
import net.pelsator.module.document.ui.activity.OftenDocumentSearchActivity
import net.pelsator.module.document.ui.activity.OftenDocumentsChildActivity
import net.pelsator.module.document.ui.adapter.DocumentsAdapter

class OftenDocumentFragment : BaseDocumentFragment<OftenDocumentPresenter>(), IDocumentContract.IOftenDocumentView {
    companion object {
        fun newInstance(bundle: Bundle): OftenDocumentFragment {
            val fragment = OftenDocumentFragment()
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Stores the category under KEY_CATEGORY; the other overload takes a ready-made bundle
         * instead.
         */
        fun newInstance(category: String): OftenDocumentFragment {
            val bundle = Bundle()
            bundle.putString("KEY_CATEGORY", category)
            val fragment = OftenDocumentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the host activity, which the intent builders and the adapter below use.
     */
    override fun context(): Context = activity

    /**
     * Uses the base class title unless YZTextUtils.isNull rejects it, in which case it uses the
     * fixed all-documents string.
     */
    override fun initTitle() {
        if (!YZTextUtils.isNull(title)) {
            setTitle(title)
        } else {
            setTitle(R.string.document_title_all)
        }
    }

    /**
     * Looks up the same search view twice and asserts it is non-null, so the layout must contain
     * document_sv_documents. Tapping its text field opens the search activity rather than editing
     * in place, scoped by the current parentId and category.
     */
    override fun initSearchHint() {
        (view.findViewById(R.id.document_sv_documents) as YZSearchView?)!!.setHint(resources.getString(R.string.ui_search_hint))
        (view.findViewById(R.id.document_sv_documents) as YZSearchView?)!!.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(OftenDocumentSearchActivity.getCallingIntent(context(), parentId, category))
            }
        })
    }

    override fun createPresenter(): OftenDocumentPresenter = OftenDocumentPresenter()

    override fun initAdapter() {
        setAdapter(DocumentsAdapter(context()))
    }

    /**
     * Opens a new activity for the tapped folder instead of reloading this fragment's list.
     */
    override fun moveToChild(id: String, name: String, category: String) {
        startActivity(OftenDocumentsChildActivity.getCallingIntent(context(), id, name, category))
    }

}
