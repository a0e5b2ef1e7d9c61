/*
 * Reuses the add-model fragment as a read-only list of linked models. It swaps in a show adapter,
 * where tapping an item opens that link through AssociateEntityOperation and removals trigger
 * nothing. It also hides the title's right-hand action and the viewport section. setLinks replaces
 * the adapter's contents and then refreshes the entity links.
 */
package net.pelsator.lib.associate.ui.fragment

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.associate.ui.adapter.ModelAssociateShowAdapter
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.baseService.entity.link.VoLink

class AssociatesShowModelFragment : AssociateAddModelFragment() {

    /**
     * Overrides the parent's list setup and fills the inherited modelEntityAdapter field, which
     * setLinks relies on.
     */
    override fun initEntityList() {
        modelEntityAdapter = ModelAssociateShowAdapter(context())
        requireView().findViewById<RecyclerView>(R.id.associate_rv_model).layoutManager = LinearLayoutManager(context())
        requireView().findViewById<RecyclerView>(R.id.associate_rv_model).adapter = modelEntityAdapter
        modelEntityAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener{
            // Left empty because this list has no follow-up work after a removal.
            override fun onItemRemoved() {
            }
            override fun onItemClick(link: VoLink?, position: Int) {
                AssociateEntityOperation.showAssociate(link)
            }

        })
        requireView().findViewById<YZLabel>(R.id.associate_label_model_title).setShowRight(false)
        requireView().findViewById<YZLabel>(R.id.associate_label_model_title).setRight("")
        requireView().findViewById<LinearLayout>(R.id.associate_ll_viewport).visibility = View.GONE
    }

    fun setLinks(list: List<VoLink>?) {
        // A call made before initEntityList has set the adapter, or with a null list, changes
        // nothing; an empty list clears the shown links.
        if (list != null && modelEntityAdapter != null) {
            modelEntityAdapter!!.clearData()
            modelEntityAdapter!!.addData(list)
            updateEntityLinks()
        }
    }

}
