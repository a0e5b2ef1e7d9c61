/*
 * Shared base for every picker page. onCreateView inflates fragment_doc_list, then onViewCreated
 * builds a FileSelectListAdapter and attaches it to the RecyclerView with a vertical
 * LinearLayoutManager. reset, notifyData and updateList only work on that adapter, so they do
 * nothing until the view exists. Subclasses only supply types.
 */
package net.pelsator.lib.associate.filepicker.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.filepicker.adapters.FileSelectListAdapter
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseFragment

/**
 * 所有文件夹父类

 */
abstract class BaseDocFragment : BaseFragment<IBasePresenter<*>>() {
    /**
     * Created in initView, so it stays null before onViewCreated runs.
     */
    private var adpter: FileSelectListAdapter? = null
    /**
     * These pages use no presenter.
     */
    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return createView(inflater!!,container, R.layout.fragment_doc_list)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so that view is set; initView dereferences it.
        initView()
    }

    private fun initView() {
        adpter = FileSelectListAdapter(context())
        (view!!.findViewById<View>(R.id.associate_rv_file_select_local) as RecyclerView).layoutManager = LinearLayoutManager(context())
        (view!!.findViewById<View>(R.id.associate_rv_file_select_local) as RecyclerView).adapter = adpter
    }

    abstract val types: List<FileType>?

    //重置数据集
    fun reset() {
        if (adpter != null) {
            adpter!!.reset()
        }
    }

    fun notifyData() {
        if (adpter != null) {
            adpter!!.notifyDataSetChanged()
        }
    }


    /**
     * An empty list is ignored and the current rows stay. A non-empty list replaces the adapter's
     * data and redraws it.
     */
    fun updateList(dirs: List<Document>) {
        if (dirs.size > 0) {
            if (adpter != null) {
                adpter!!.objectList = dirs
                adpter!!.notifyDataSetChanged()
            }

        }
    }

}
