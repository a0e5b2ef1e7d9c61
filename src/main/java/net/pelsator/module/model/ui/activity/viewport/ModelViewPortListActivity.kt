/*
 * Shows a pull-to-refresh list of viewports loaded by the presenter, optionally narrowed by a
 * screen filter held in `screen`. onCreate inflates the layout first. initView then wires the
 * recycler and refresh gesture and starts the first getData. The presenter answers through
 * renderViewports, renderDeleteResult and showProgress/hideProgress. The nav menu opens the
 * screen-filter activity with the current filter as JSON, and its result is deserialized back into
 * `screen` and triggers a reload. Adapter callbacks route each row action to zoom, image preview,
 * business creation, the operation menu or the detail screen.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList

import kotlinx.android.synthetic.main.model_activity_view_port_list.*

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.core.process.operation.ModelZoomViewPortOpreation
import net.pelsator.module.model.data.entity.VoViewportScreen
import net.pelsator.module.model.presenter.viewport.ModelViewPortListPresenter
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.model.ui.adapter.ModelViewPortsAdapter

open class ModelViewPortListActivity : BaseModelViewportOperationActivity<ModelViewPortListPresenter>(), IViewportContract.IModelViewPortListView {

    /**
     * Created in initRecyclerView. The later `!!` uses in renderViewports and renderDeleteResult
     * assume that method has run before any presenter callback.
     */
    private var modelViewPortsAdapter: ModelViewPortsAdapter? = null
    /**
     * Current filter handed to the presenter on every load. It is null until the screen activity
     * returns a non-empty result, and only onActivityResult sets it.
     */
    var screen: VoViewportScreen?=null
        private set

    override fun createPresenter(): ModelViewPortListPresenter = ModelViewPortListPresenter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must come before initView, because the synthetic view references used there resolve
        // against this inflated layout.
        createView(R.layout.model_activity_view_port_list, R.string.model_create_viewport_list,true,true)
        lightStatusBar()
        initView()
        initNav()

    }
    private fun initNav() {
        addImageMenu(R.drawable.base_ic_nav_screen, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When no filter has been chosen yet, an empty parameter is passed instead of
                // serialized JSON.
                var param = ""
                if (screen != null) {
                    param =  JsonSerializer.getInstance().serialize(screen)
                }

                // The chosen filter comes back in onActivityResult under CODE_VIEWPORT_SCREEN.
                startActivityForResult(ModelViewportScreenActivity.getCallingIntent(context(),param), ModelConstant.CODE_VIEWPORT_SCREEN)
            }

        })


    }

    /**
     * The recycler is set up before the first getData, so the adapter exists when the presenter
     * renders results. Pulling to refresh repeats the same load with the current filter.
     */
    open fun initView() {
        initRecyclerView()
        model_sr_view_port_refresh.setOnRefreshListener {
            getData()
        }
        getData()
    }

    open fun initRecyclerView() {
        // The search field is not editable here. Tapping it opens the separate search screen
        // instead.
        model_sv_list_viewpoint.setEditTextFoucs(false)
        model_sv_list_viewpoint.setEditTextClickListener {
            moveToSearch()
        }
        modelViewPortsAdapter = ModelViewPortsAdapter(context())
        model_rv_recyclerview.layoutManager = LinearLayoutManager(this)
        model_rv_recyclerview.adapter = this.modelViewPortsAdapter
        modelViewPortsAdapter!!.setOnViewPortsClickListener(object : ModelViewPortsAdapter.OnViewPortsClickListener {
            override fun onZoomModel(voViewPort: VoViewPort) {
                // Zooming builds an operation from the viewport's models and posmes and hands it
                // to the model viewer.
                var operation = ModelZoomViewPortOpreation(voViewPort.models, voViewPort.posmes)
                startActivity(ModelViewActivity.getCallingIntent(context(), operation))
            }

            override fun onCheckPicture(pictures: ArrayList<String>, index: Int) {
                MediaNavigationUtils.moveToImagePreview(pictures, index)
            }

            override fun onCreateAssociateViewport(voViewPort: VoViewPort) {
                showCreateBussiness(voViewPort)
            }

            override fun onShowOperation(v: View?, voViewPort: VoViewPort) {
                showOperationMenu(voViewPort)
            }
        })
        // A plain row tap opens the viewport detail screen.
        modelViewPortsAdapter!!.setOnItemClickListener { port, position ->
            moveToViewportDetail(port)
        }
    }

    private fun moveToSearch() {
        startActivity(ViewPointSearchActivity.getCallingIntent(context()))
    }

    override fun getData() {
        presenter.getModelViewPorts(screen)
    }

    private fun moveToViewportDetail(port: VoViewPort?) {
        // Requires a non-null port with a non-null id, since both `!!` throw otherwise.
        startActivity(ModelViewPortDetailActivity.getCallingIntent(context(), port!!.id!!, true))

    }

    /**
     * Switches between the list and the empty view based on the result size. The adapter is still
     * given the list, even when it is empty.
     */
    override fun renderViewports(voViewPorts: List<VoViewPort>) {
        if (voViewPorts.isEmpty()) {
            model_rv_recyclerview.visibility = View.GONE
            model_ev_viewports.visibility = View.VISIBLE
        } else {
            model_rv_recyclerview.visibility = View.VISIBLE
            model_ev_viewports.visibility = View.GONE
        }
        modelViewPortsAdapter!!.setObjectList(voViewPorts)
    }


    /**
     * On success the row is removed from the adapter directly, so the list updates without a
     * reload. Other results leave the list unchanged.
     */
    override fun renderDeleteResult(voViewPort: VoViewPort, resultEnum: ResultEnum) {
        super.renderDeleteResult(voViewPort, resultEnum)
        if (resultEnum == ResultEnum.SUCCESS) {
            modelViewPortsAdapter!!.removeDataObj(voViewPort)
        }
    }

    /**
     * Presenter progress is shown through the swipe-refresh spinner, which also covers loads
     * started by the refresh gesture.
     */
    override fun showProgress() {
        model_sr_view_port_refresh.isRefreshing = true
    }

    override fun hideProgress() {
        model_sr_view_port_refresh.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode==ModelConstant.CODE_VIEWPORT_SCREEN){
            var result=data.getStringExtra("result")
            // A null or empty result keeps the previous filter and does not reload.
            if(!TextUtils.isEmpty(result)){
                screen = JsonSerializer.getInstance().deserialize(result, VoViewportScreen::class.java)
                getData()

            }
        }
    }
    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ModelViewPortListActivity::class.java)
        }
    }
}
