/*
 * Shows a list of documents in a RecyclerView backed by FileSelectListAdapter. Subclasses supply
 * only getTypes. The adapter is created in onViewCreated, so until then reset, notifyData and
 * updateList do nothing. The fragment uses no presenter.
 */
package droidninja.filepicker.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import droidninja.filepicker.adapters.FileSelectListAdapter

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseFragment

abstract class BaseDocFragment : BaseFragment<IBasePresenter<*>>() {
    /**
     * Stays null until initView runs from onViewCreated, which is why every public method checks
     * it first.
     */
    private var adpter: FileSelectListAdapter? = null

    abstract fun getTypes(): List<FileType>?

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is forced non-null, so a null inflater throws here.
        return createView(inflater!!, container, R.layout.fragment_doc_list)
    }

    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after super so that the fragment's root view from onCreateView is
        // available for the RecyclerView lookup.
        initView()
    }

    private fun initView() {
        adpter = FileSelectListAdapter(context())
        view.findViewById<RecyclerView>(R.id.associate_rv_file_select_local).layoutManager = LinearLayoutManager(context())
        view.findViewById<RecyclerView>(R.id.associate_rv_file_select_local).adapter = adpter
    }

    fun reset() {
        if (adpter!=null) {
            adpter!!.reset()
        }
    }

    fun notifyData() {
        if (adpter!=null) {
            adpter!!.notifyDataSetChanged()
        }
    }

    /**
     * An empty list is ignored, so the rows already shown stay on screen. For example,
     * updateList(emptyList()) after three documents still shows those three.
     */
    fun updateList(dirs: List<Document>) {
        if (dirs.isNotEmpty()) {
            adpter?.setObjectList(dirs)
        }
    }
}
