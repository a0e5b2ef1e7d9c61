/*
 * Shows a list of materials passed in as a JSON argument, with a count label and two collapsible
 * filter panels, one by status and one by bill. The parsed list in initMaterials stays whole,
 * while getData pushes a chosen subset into the adapter and into currentScreenList, whose size
 * feeds the count label. Picking a bill filters initMaterials by name and goes back through
 * getData, while picking a status is handed to updateNode for subclasses. Tapping an item opens
 * its entity detail screen for a result, and a positive presenter result shows a toast and asks
 * the host scan-detail activity to reload.
 */
package net.pelsator.module.model.material.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kotlin.Pair

import kotlinx.android.synthetic.main.model_fragment_scan_materials.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZBaseSelectAdapter
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.ui.CommonButtonScreenAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.activity.MaterialsEntityDetailActivity
import net.pelsator.module.model.material.activity.MaterialsScanDetailActivity
import net.pelsator.module.model.material.adapter.MaterialEntityAdapter
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.presenter.MaterialDetailPresenter
import net.pelsator.module.model.material.type.MaterialOperationEnum

abstract class BaseMaterialScanFragment : BaseFragment<IMaterialContract.IMaterialsDetailPresenter>(), IMaterialContract.IMaterialsDetailView {
    var adapter: MaterialEntityAdapter? = null
        private set
    /**
     * Full list parsed from the arguments; the bill filter reads from it and never changes it, so
     * choosing all restores it.
     */
    var initMaterials: MutableList<VoMaterial>? = null
        private set
    var screenAdapter: CommonButtonScreenAdapter? = null
        private set
    /**
     * Materials currently shown; its size is the number written into the count label.
     */
    private var currentScreenList: MutableList<VoMaterial>? = ArrayList()
    override fun createPresenter(): IMaterialContract.IMaterialsDetailPresenter = MaterialDetailPresenter()
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.model_fragment_scan_materials)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Fills the list from the parsed arguments only once the views exist, since getData writes
        // to the adapter and the count label.
        getData(initMaterials)

    }

    override fun initIntent() {
        if (arguments != null) {
            // The materials arrive as a JSON array string; a missing or empty string leaves
            // initMaterials null.
            val materialJson = arguments!!.getString("MODEL_MATERIAL_SCAN_DETAIL_MATERIAL")
            if (!TextUtils.isEmpty(materialJson)) {
                initMaterials = JsonSerializer.getInstance().fromJsonList(materialJson, VoMaterial::class.java)
                if (initMaterials != null) {
                    currentScreenList!!.addAll(initMaterials!!)
                }
            }
        }
    }

    open fun updateNode(statusName: String) {
    }

    open fun initView() {
        adapter = MaterialEntityAdapter(context())
        model_rv_materials_scan_detail_entity.adapter = adapter
        model_rv_materials_scan_detail_entity.layoutManager = LinearLayoutManager(context())
        model_rv_materials_scan_detail_entity.addItemDecoration(YZRecyclerViewDivider.create())
        model_rv_materials_scan_detail_entity.isNestedScrollingEnabled = false
        // Item taps go to moveToDetail, which ignores items without a bill id.
        adapter!!.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoMaterial> { `object`, position -> moveToDetail(`object`) })
        // The filter bar is shown only when at least one material was passed in; a null or empty
        // list hides it.
        if (initMaterials != null) {
            if (!initMaterials!!.isEmpty()) {
                model_ll_material_scan_screen_right.visibility = View.VISIBLE
            } else {
                model_ll_material_scan_screen_right.visibility = View.GONE
            }
        } else {
            model_ll_material_scan_screen_right.visibility = View.GONE
        }
        initStateScreen()
        initBillScreen()
    }

    private fun moveToDetail(`object`: VoMaterial?) {
        // Items with no bill id have nothing to open, so the tap is ignored.
        if (`object` == null || TextUtils.isEmpty(`object`.materialBillId)) {
            return
        }

        val entity = `object`.entity
        // The detail screen is keyed by the entity uuid and the model id, both of which must be
        // non-null here.
        MaterialsEntityDetailActivity.getCallingIntent(context(), entity!!.uuid!!, `object`.modelId!!).let {
            // request code of the entity detail screen
            startActivityForResult(it, MaterialConstant.MODEL_MATERIAL_ENTITY_DETAIL)
        }
    }

    /**
     * Null or empty input, or a missing adapter, leaves the shown list and currentScreenList as
     * they are; only the count text is redrawn.
     */
    open fun getData(materials: List<VoMaterial>?) {
        if (null != materials && !materials.isEmpty() && null != adapter) {
            adapter!!.setObjectList(materials)
            currentScreenList!!.clear()
            currentScreenList!!.addAll(materials)
        }
        updateScreenState()

    }

    /**
     * Writes the count as "(n)", so three shown materials give "(3)"; a null list gives "(0)".
     */
    private fun updateScreenState() {
        if (null == currentScreenList) {
            model_tv_material_scan_entity_num.text = "(0)"
        } else {
            model_tv_material_scan_entity_num.text = "(${currentScreenList?.size ?: 0})"
        }
    }

    /**
     * The message starts with the update-status text for UPDATE and the deliver text for any other
     * operation, then gets success or fail appended; when result.first is false nothing is shown
     * or reloaded.
     */
    override fun renderResult(result: Pair<Boolean, ResultEnum>, opertion: MaterialOperationEnum) {
        var message: String?
        if (opertion == MaterialOperationEnum.UPDATE) {
            message = getString(R.string.model_material_update_status)
        } else {
            message = getString(R.string.base_deliver_to)
        }
        if (result.first) {
            var m = ""
            if (result.second == ResultEnum.SUCCESS) {
                m = getString(R.string.base_success)

            } else {
                m = getString(R.string.base_fail)
            }
            showShort(message + m)
            // After a shown result the host activity reloads, so the changed state appears in its
            // pages.
            getActivityData()
        }
    }

    /**
     * Does nothing unless the host is a MaterialsScanDetailActivity; then it reloads that
     * activity's data and refreshes its adapter.
     */
    fun getActivityData() {
        if (activity is MaterialsScanDetailActivity) {
            val scanDetailActivity = activity as MaterialsScanDetailActivity
            scanDetailActivity.getData()
            scanDetailActivity.adapter!!.onRefresh()
        }
    }

    open fun initStateScreen() {
        screenAdapter = CommonButtonScreenAdapter(context())
        val rvScreen = RecyclerView(context())
        // The grid sits 15dp from each side, 20dp below the header and 10dp above what follows,
        // with four buttons per row.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val sidePadding = YZMeasureUtils.dp2px(context(), 15f).toInt()
        layoutParams.setMargins(sidePadding,
                YZMeasureUtils.dp2px(context(), 20f).toInt(),
                sidePadding, YZMeasureUtils.dp2px(context(), 10f).toInt())
        rvScreen!!.layoutParams = layoutParams
        rvScreen.layoutManager = GridLayoutManager(context(), 4)
        rvScreen.adapter = screenAdapter
        // The state header toggles its own panel and closes the bill panel, so these taps never
        // leave both panels open.
        model_ll_material_scan_bill_update_state.setOnClickListener(View.OnClickListener {
            if (model_shrink_material_scan_state.isExpand) {
                model_shrink_material_scan_state.collapsed()
            } else {
                model_shrink_material_scan_state.expand()
            }
            if (model_shrink_material_scan_bill.isExpand()) {
                model_shrink_material_scan_bill.collapsed()
            }
        })
        screenAdapter!!.setOnItemClickCallBack(object : CommonButtonScreenAdapter.OnItemClickCallback {
            // A chosen status goes to updateNode, which is empty here and open for subclasses to
            // override, then the panel closes.
            override fun clickCallback(name: String) {
                updateNode(name)
                model_shrink_material_scan_state.collapsed()
            }
        })
        model_shrink_material_scan_state.addContentView(rvScreen)
    }

    private fun initBillScreen() {
        val scalingSelectItems = ArrayList<YZSelectItem>()
        // The all entry comes first and starts selected; updateBillScreenResult recognises it by
        // its label.
        scalingSelectItems.add(BaseSelectItem("all", getString(R.string.base_all), true))
        val billEntities = VoMaterial.getBills(initMaterials)
        for (item in billEntities){
            val tmp = BaseSelectItem(item.first,item.second)
            // Skips bills already listed, as judged by BaseSelectItem equality, so several
            // materials on one bill give one entry.
            if (!scalingSelectItems.contains(tmp)) {
                scalingSelectItems.add(tmp)
            }

        }
        model_shrink_material_scan_bill.addData(scalingSelectItems)
        model_shrink_material_scan_bill.setOnItemClickLstener(object : YZBaseSelectAdapter.OnItemClickListener<BaseSelectItem> {
            override fun onItemClick(`object`: BaseSelectItem, position: Int) {
                // Filters first, then marks the tapped row as selected.
                updateBillScreenResult(`object`.name)
                model_shrink_material_scan_bill.select(position)
            }
        })
        model_ll_material_scan_bill.setOnClickListener(View.OnClickListener {
            if (!model_shrink_material_scan_bill.isExpand()) {
                model_shrink_material_scan_bill.expand()
            } else {
                model_shrink_material_scan_bill.collapsed()
            }

            if (model_shrink_material_scan_state.isExpand) {
                model_shrink_material_scan_state.collapsed()
            }
        })
    }

    private fun updateBillScreenResult(selectBillName: String?) {
        // The all label brings back the full parsed list.
        if (getString(R.string.base_all) == selectBillName) {
            getData(initMaterials)
            return
        }
        val endDatas = ArrayList<VoMaterial>()
        initMaterials?.apply {
            if (!isEmpty()){
                initMaterials!!.forEach {
                    // Keeps materials whose vomaterialName equals the chosen name; with five
                    // materials, two named A, choosing A shows two and the count reads "(2)".
                    if (it.vomaterialName.equals(selectBillName)){
                        endDatas.add(it)
                    }
                }
            }
        }
        // When nothing matches, the list is empty, which getData does not apply, so the previous
        // list stays on screen.
        getData(endDatas)
    }

    /**
     * Left empty; this screen takes its materials from the arguments instead.
     */
    override fun renderMaterial(voMaterialBill: VoMaterialBill) {

    }
}
