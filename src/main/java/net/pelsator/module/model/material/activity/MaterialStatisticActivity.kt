/*
 * Shows material statistics for an optional set of model ids in a list, and lets the user select
 * rows and pass them to the associate loader as an entity colour operation. onCreate builds the
 * list, the nav filter button and then calls getData. The presenter answers through
 * renderMaterialStatistics, showProgress and hideProgress. A filter chosen in
 * MaterialStatisticsScreenActivity comes back as JSON, is kept in voMaterialScreen and triggers a
 * reload with its process template. The adapter holds the selection, and checkSelectView brings
 * the select-all label and zoom button in line after every change.
 */
package net.pelsator.module.model.material.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.model_activity_material_statistic.*

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateEntityCoverColorOperation
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.contract.IMaterialContract.IMaterialStatisticsPresenter
import net.pelsator.module.model.contract.IMaterialContract.IMaterialStatisticsView
import net.pelsator.module.model.material.adapter.MaterialStatisticAdapter
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.entity.VoMaterialStatistic
import net.pelsator.module.model.material.presenter.MaterialStatisticsPresenter

@Route(path = "/model/statistic")
class MaterialStatisticActivity :BaseActivity<IMaterialStatisticsPresenter>(),IMaterialStatisticsView{

    /**
     * Created in initView before the first request, and every later `!!` use depends on that
     * order.
     */
    private var adapter: MaterialStatisticAdapter? = null
    /**
     * Stays empty unless the intent carries a non-empty id list, in which case the request goes
     * out with no ids.
     */
    private var modelIds:List<String> = ArrayList()
    /**
     * Null until a filter comes back from the screen activity, after which its process template
     * narrows each request.
     */
    private var voMaterialScreen: VoMaterialScreen?=null
    /**
     * An empty result hides the list and shows the empty view, while a non-empty one replaces the
     * adapter rows. Either way the buttons are re-synced, because the selection may no longer
     * match the rows.
     */
    override fun renderMaterialStatistics(list: List<VoMaterialStatistic>) {
        if (list.isEmpty()){
            model_rv_material_statictis.visibility= View.GONE
            model_ev_materials_statistic_empty.visibility= View.VISIBLE
        }else{
            model_rv_material_statictis.visibility= View.VISIBLE
            model_ev_materials_statistic_empty.visibility= View.GONE
            adapter!!.setObjectList(list)
        }
        checkSelectView()
    }

    override fun initIntent() {
        if (intent!=null){
            if (intent.extras!=null){
                // The key must match the one written by getCallingIntent in the companion below.
                val modelIds = intent.extras.getStringArrayList("MODEL_ID_LIST")
                // A null or empty list leaves the previous value in place.
                if (modelIds != null && modelIds.size > 0) {
                    this.modelIds = modelIds
                }
            }
        }
    }


    override fun createPresenter(): IMaterialStatisticsPresenter {
        return MaterialStatisticsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before getData, because the render callback dereferences the adapter.
        createView(R.layout.model_activity_material_statistic, R.string.model_material_bill_state,true,true)
        lightStatusBar()
        initView()
        initNav()
        getData()
    }

    private fun getData() {
        // Null until a filter is chosen, so the first load sends no template.
        val template = voMaterialScreen?.voProcessTemplate
        presenter.getMaterialStatistics(template,modelIds)
    }

    private fun initView() {
        adapter =MaterialStatisticAdapter(context())
        model_rv_material_statictis.adapter=adapter
        model_rv_material_statictis.layoutManager= LinearLayoutManager(context())
        // Pull-to-refresh repeats the same request with the current filter and ids.
        model_sr_material_statictis_refresh.setOnRefreshListener{
            getData()
        }
        // The selection is kept in the adapter, and the buttons are refreshed after each tap.
        adapter!!.setOnItemClickListener { entity, _ ->
            adapter!!.select(entity)
            checkSelectView()
        }
        model_tv_select.setOnClickListener {
            selectAll()
        }
        model_tv_zoom.setOnClickListener {
            // Sends the selected model and a colour map built from the selected statistics. This
            // button is only enabled while at least one entity is selected.
            AssociateLoader.getInstance().operation(this, AssociateEntityCoverColorOperation(adapter!!.getSelectedModel(), VoMaterialStatistic.getColorMap(adapter!!.selectedStatistic))).associate()
        }
        checkSelectView()
    }

    private fun initNav() {
        addImageMenu(R.drawable.base_ic_nav_screen, View.OnClickListener {
            // Stays empty when no filter has been chosen yet, so the screen opens with no preset.
            var voScreen = ""
            if (voMaterialScreen!=null){
                voScreen = JsonSerializer.getInstance().serialize(voMaterialScreen)
            }
            // The request code must match the check in onActivityResult, or the chosen filter
            // is ignored.
            startActivityForResult(MaterialStatisticsScreenActivity.getCallingIntent(context(), voScreen),MaterialConstant.MATERIAL_SCREEN_REUQST_CODE)
        })
    }
    private fun selectAll() {
        // Inverts the current state: if every row is selected, the tap clears them all.
        adapter!!.selectAll(!adapter!!.isSelectAll)
        checkSelectView()
    }

    /**
     * The label offers the opposite of the current select-all state, and zoom is enabled only when
     * at least one entity is selected.
     */
    private fun checkSelectView() {
        if (adapter!!.isSelectAll){
            model_tv_select.setText(R.string.model_allnochoise)
        }else{
            model_tv_select.setText(R.string.base_select_all)
        }
        model_tv_zoom.isEnabled=adapter!!.selectedEntity.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode== Activity.RESULT_OK&&data!=null){
            if (requestCode== MaterialConstant.MATERIAL_SCREEN_REUQST_CODE){
                val screenJson= data.getStringExtra("MATERIAL_SCREEN")
                // Missing or empty JSON keeps the current filter and skips the reload.
                if (TextUtils.isEmpty(screenJson)){
                    return
                }
                voMaterialScreen = JsonSerializer.getInstance().deserialize(screenJson,VoMaterialScreen::class.java)
                getData()
            }
        }
    }

    /**
     * The swipe-refresh spinner also serves as the progress indicator for every request.
     */
    override fun showProgress() {
        model_sr_material_statictis_refresh.isRefreshing=true
    }

    override fun hideProgress() {
        model_sr_material_statictis_refresh.isRefreshing =false
    }

    companion object {
        fun getCallingIntent(context: Context):Intent{
            return Intent(context, MaterialStatisticActivity:: class.java)
        }
        /**
         * Copies the ids into an ArrayList because putStringArrayListExtra takes one, and
         * initIntent reads them back under the same key.
         */
        fun getCallingIntent(context: Context, modelIds: MutableList<String>): Intent {
            val intent = Intent(context, MaterialStatisticActivity::class.java)
            val modelIdList = ArrayList<String>()
            modelIdList.addAll(modelIds)
            intent.putStringArrayListExtra("MODEL_ID_LIST", modelIdList)
            return intent
        }

    }
}
