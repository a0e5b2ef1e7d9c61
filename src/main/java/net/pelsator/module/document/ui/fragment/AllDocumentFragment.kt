/*
 * Shows a document list for one category, with its presenter created here and screen setup split
 * into hooks called by BaseDocumentFragment. The hooks set the title, wire the search box and
 * build the list adapter. The search box and child entries open other activities, passing on the
 * current parentId and category.
 */
package net.pelsator.module.document.ui.fragment

import android.os.Bundle
import android.widget.FrameLayout

import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.document.R
import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.AllDocumentPresenter
import net.pelsator.module.document.ui.activity.AllDocumentSearchActivity
import net.pelsator.module.document.ui.activity.AllDocumentsChildActivity
import net.pelsator.module.document.ui.adapter.DocumentsAdapter

class AllDocumentFragment : BaseDocumentFragment<AllDocumentPresenter>(), IDocumentContract.IAllDocumentView {

    companion object {
        /**
         * The category is stored under "KEY_CATEGORY"; the bundle overload attaches the caller's
         * bundle as-is, so the caller must supply the keys.
         */
        fun newInstance(category: String): AllDocumentFragment {
            val bundle: Bundle = Bundle()
            bundle.putString("KEY_CATEGORY", category)
            val allDocumentFragment = AllDocumentFragment()
            allDocumentFragment.arguments = bundle
            return allDocumentFragment
        }

        fun newInstance(bundle: Bundle): AllDocumentFragment {
            val allDocumentFragment = AllDocumentFragment()
            allDocumentFragment.arguments = bundle
            return allDocumentFragment
        }
    }

    override fun createPresenter(): AllDocumentPresenter {
        return AllDocumentPresenter()
    }

    override fun initTitle() {
        // A null or empty title falls back to the generic string resource.
        if (!YZTextUtils.isNull(title)) {
            setTitle(title)
            // Adjust the title margins once the toolbar's title view is laid out
            toolBar.titleView.postDelayed(Runnable {
                val layoutParams = toolBar.titleView.layoutParams as FrameLayout.LayoutParams
                // Sets 48dp left and 80dp right margins while keeping top and bottom; the cast
                // throws unless the title view's parent is a FrameLayout.
                layoutParams.setMargins(YZMeasureUtils.dp2px(context(), 48f).toInt(), layoutParams.topMargin,
                        YZMeasureUtils.dp2px(context(), 80f).toInt(), layoutParams.bottomMargin)
                toolBar.titleView.layoutParams = layoutParams
            },200)
        }else{
            setTitle(R.string.document_title_all)
        }
    }

    override fun initSearchHint(){
        // The view is non-null only after the fragment's view is created, so this hook must run
        // after that.
        view!!.findViewById<YZSearchView>(R.id.document_sv_documents)!!.setHint(resources.getString(R.string.ui_search_hint))
        // Tapping the field opens a separate search screen instead of filtering this list.
        view!!.findViewById<YZSearchView>(R.id.document_sv_documents)!!.setEditTextClickListener { startActivity(AllDocumentSearchActivity.getCallingIntent(context(),parentId, category)) }
    }

    override fun initAdapter() {
        adapter = DocumentsAdapter(context())
    }

    override fun moveToChild(id: String, name: String, category: String) {
        // Each child opens in a new activity, keeping this list on the back stack.
        startActivity(AllDocumentsChildActivity.getCallingIntent(context(), id, name, category))
    }

}
