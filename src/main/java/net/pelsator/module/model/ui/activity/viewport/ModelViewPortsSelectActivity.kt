/*
 * Reuses the viewport list screen as a picker reachable through the "/model/viewports/select"
 * route. It keeps the parent's layout, filter, refresh and onActivityResult handling. It swaps in
 * a selection adapter and loads project viewports instead. Tapping a row returns that viewport to
 * the caller and closes the screen.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.ArrayList

import kotlinx.android.synthetic.main.model_activity_view_port_list.*

import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.ui.adapter.ModelViewPortsSelectAdapter

@Route(path = "/model/viewports/select")
class ModelViewPortsSelectActivity : ModelViewPortListActivity(), IViewportContract.IModelViewPortListView {

    private var adater: ModelViewPortsSelectAdapter? = null

    /**
     * Does not call super, so the search field listener and the parent's adapter callbacks are
     * never set up. The parent's adapter field stays null.
     */
    override fun initRecyclerView() {
        adater = ModelViewPortsSelectAdapter(context())
        model_rv_recyclerview.layoutManager = LinearLayoutManager(this)
        model_rv_recyclerview.adapter = this.adater
        adater!!.setOnItemClickListener { port, position ->
            backWithData(arrayListOf(port))
        }
    }

    /**
     * The chosen viewport is returned as a one-element parcelable list under
     * "MODEL_SELECT_VIEWPORT" with RESULT_OK, and then the activity finishes.
     */
    private fun backWithData(arrayList: ArrayList<VoViewPort?>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("MODEL_SELECT_VIEWPORT", arrayList)
        setResult(Activity.RESULT_OK, intent)
        finish()

    }


    /**
     * Uses the project-viewport query, but still passes the same screen filter as the parent.
     */
    override fun getData() {
        presenter.getProjectViewport(screen)
    }

    /**
     * Same empty-view switching as the parent, but it fills this class's selection adapter.
     */
    override fun renderViewports(voViewPorts: List<VoViewPort>) {
        if (voViewPorts.isEmpty()) {
            model_rv_recyclerview.visibility = View.GONE
            model_ev_viewports.visibility = View.VISIBLE
        } else {
            model_rv_recyclerview.visibility = View.VISIBLE
            model_ev_viewports.visibility = View.GONE
        }
        adater!!.setObjectList(voViewPorts)
    }
}
