/*
 * Shows the selection sets and selection-set groups for a set of models, and lets the user tick
 * sets in edit mode and then zoom to their parts or associate them with other items. initIntent
 * fills modelList, parentId and selectionSetDataList from the intent extras. onCreate builds the
 * views, then initData either shows a passed-in set list directly or asks the presenter, which
 * answers through renderProjectSelectionSetData. The two bottom buttons read the ticked items from
 * the adapter and turn model ids into VoModel objects through the model provider found by ARouter.
 * They pass the result to AssociateEntityOperation or to the operation prepared in initCreateAuth.
 */
package net.pelsator.module.model.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.model_activity_selectionset_group.*

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateCreateWithSelectionSetOperation
import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IModelProvider
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.link.VoLinkSelection
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.ISelectionSetContract
import net.pelsator.module.model.data.entity.Entity
import net.pelsator.module.model.data.entity.VoSelectionSet
import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.presenter.selectionset.SelectionSetPresenter
import net.pelsator.module.model.ui.adapter.SelectionSetGroupAdapter

/**
 * ARouter opens this screen by this path, and it also starts itself by explicit intent when a
 * group is tapped.
 */
@Route(path = "/model/selectionset")
class SelectionSetGroupActivity:BaseActivity<SelectionSetPresenter>(),ISelectionSetContract.ISelectionSetView {
    /**
     * isEdit标志是否为编辑模式
     */
    var isEdit = false
    /**
     * Assigned in initAdapter; the edit-menu and item listeners use it only after onCreate has
     * finished.
     */
    lateinit var adapter:SelectionSetGroupAdapter
    /**
     * Assigned only in initNav, and only when no selection list came in the intent, so it stays
     * uninitialized on screens opened with a passed-in list.
     */
    lateinit var txEdit:TextView
    /**
     * 所有模型id集合
     */
    val modelList: MutableList<String> = ArrayList()
    /**
     * 点击组进入,组id
     */
    private var parentId: String? = null
    /**
     * 从视图查询点击的集合
     */

    private val selectionSetDataList = mutableListOf<VoSelectionSetData>()

    /**
     * Built once in initCreateAuth and reused by every release click; the private setter keeps
     * outside code from replacing it.
     */
    var associateCreateWithSelectionSetOperation: AssociateCreateWithSelectionSetOperation?=null
        private set

    /**
     * Presenter callback: an empty result switches to the empty view, otherwise the adapter's
     * whole list is replaced.
     */
    override fun renderProjectSelectionSetData(voSelectionSetGroups: List<VoSelectionSetData>) {
        if (voSelectionSetGroups.isEmpty()){
            showEmpty()
        }else{
            showData()
            adapter.setObjectList(voSelectionSetGroups)
        }
    }

    /**
     * initView must run before initData, because initData writes into the adapter that initAdapter
     * creates. initCreateAuth must run before any release click, because that click uses the
     * operation with a non-null assertion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_selectionset_group,getString(R.string.model_selectionset_title),true)
        lightStatusBar()
        initView()
        initCreateAuth()
        initData()
        initBottomView()
    }

    private fun initCreateAuth() {
        // An existing instance is kept. Otherwise a new one is built with an empty selection list
        // and the five function route paths.
        associateCreateWithSelectionSetOperation = if(associateCreateWithSelectionSetOperation==null) AssociateCreateWithSelectionSetOperation(ArrayList(), "/topic/function", "/task/function", "/contactsheet/function", "/inspect/function","/form/function")else associateCreateWithSelectionSetOperation
        AssociateLoader.getInstance().operation(this, associateCreateWithSelectionSetOperation!!).initCreateAuth()

    }

    /**
     * Wires the zoom button, which locates the parts, and the release button, which associates the
     * selection sets.
     */
    private fun initBottomView() {
        // Zoom reads only the first entity of each ticked set and keeps one entry per model id.
        // Example: set A (model m1, uuids [a]) and then set B (m1, [b]) become one entry for m1
        // with uuids [a, b] that carries B's other fields. A set C on model m2 stays separate.
        model_tv_selectionset_zoom.setOnClickListener {
            val dataList = this.adapter.objectList
            val selectedList = mutableListOf<VoSelectionSetData>()
            val largePartList = mutableListOf<VoSelectionSetData>()
            for (data in dataList) {
                if (data.voSelectionSet?.isSelected == true){
                    selectedList.add(data)
                }
            }
            for (data in selectedList) {
                var mergedData: VoSelectionSetData? = null
                // At most one entry per model id is ever in largePartList, so the loop stops at
                // the first match and the merged entry takes its place at the end.
                val iterator = largePartList.iterator()
                while (iterator.hasNext()){
                    val voSelectionSetData = iterator.next()
                    if (voSelectionSetData.voSelectionSet?.entities?.get(0)?.modelId!! == data.voSelectionSet?.entities?.get(0)?.modelId){
                        iterator.remove()
                        val partList = mutableListOf<Entity>()
                        partList.add(Entity(data.voSelectionSet?.entities?.get(0)?.modelId!!,voSelectionSetData.voSelectionSet?.entities?.get(0)?.uuids!!+data.voSelectionSet?.entities?.get(0)?.uuids!!))
                        mergedData = VoSelectionSetData(data.type,data.voSelectionSetGroup, VoSelectionSet(data.voSelectionSet?._id,data.voSelectionSet?.createdAt,data.voSelectionSet?.createdBy,partList,data.voSelectionSet?.groupId,data
                                .voSelectionSet?.name,data.voSelectionSet?.isSelected))
                        break
                    }
                }
                // sets of the same model are merged into one entry
                largePartList.add(mergedData ?: data)
            }
            val entities: MutableList<VoLinkEntity> = ArrayList()
            // The provider returns a model as JSON by id, and that JSON is deserialized to a
            // VoModel for each merged entry.
            val modelProvider = ARouter.getInstance().build("/model/provider").navigation() as IModelProvider
            for(data in largePartList){
                val temm = JsonSerializer.getInstance().deserialize(modelProvider.getModel(data.voSelectionSet?.entities?.get(0)?.modelId!!), VoModel::class.java)
                entities.add(VoLinkEntity(temm, data.voSelectionSet?.entities!![0].uuids))
            }
            AssociateEntityOperation.zoomAssociateEntity(entities)
        }

        // Release builds one VoLinkSelection per ticked set. Its models come from every entity of
        // the set, but its uuids come from the first entity only.
        model_tv_release.setOnClickListener {
            val dataList = this.adapter.objectList
            val selectedList = mutableListOf<VoSelectionSetData>()
            for (data in dataList) {
                if (data.voSelectionSet?.isSelected == true){
                    selectedList.add(data)
                }
            }
            val list: MutableList<VoLinkSelection> = ArrayList()
            val modelProvider = ARouter.getInstance().build("/model/provider").navigation() as IModelProvider
            for(data in selectedList){
                /**
                 *构产批量处理的模型集合
                 */
                val models : MutableList<VoModel> = ArrayList()
                if (data.voSelectionSet?.entities != null) {
                    for (tem in data.voSelectionSet?.entities!!){
                        val temm = JsonSerializer.getInstance().deserialize(modelProvider.getModel(tem.modelId), VoModel::class.java)
                        models.add(temm)
                    }
                }
                list.add(VoLinkSelection(data.voSelectionSet?._id!!,data.voSelectionSet?.name,models,data.voSelectionSet?.entities!![0].uuids))
            }
            // The cast holds because the list above was created as an ArrayList.
            associateCreateWithSelectionSetOperation?.setData(list as ArrayList<VoLinkSelection>)
            AssociateLoader.getInstance().operation(this, associateCreateWithSelectionSetOperation!!).associate()
        }
    }

    override fun createPresenter(): SelectionSetPresenter? {
        return SelectionSetPresenter()
    }

    /**
     * A list passed in the intent is shown without a server query. Otherwise the presenter loads
     * the sets and groups under parentId, which must be present because of the non-null assertion.
     */
    private fun initData() {
        if (selectionSetDataList.isNotEmpty()) {
            if (selectionSetDataList.isNotEmpty()) {
                showData()
                adapter.objectList = selectionSetDataList
            } else {
                showEmpty()
            }
        } else {
            presenter.getProjectSelectionSetAndGroup(parentId!!, modelList)
        }
    }
    private fun initView() {
        initNav()
        initAdapter()
        model_sv_documents.setEditTextFoucs(false)
        // The search field does not take focus; tapping it opens the search screen with this
        // screen's model list.
        model_sv_documents.setEditTextClickListener(View.OnClickListener {
            startActivity(SelectionSetSearchActivity.getCallingIntent(context(),modelList as List<VoModel>))
        })
    }

    private fun initAdapter() {
        model_rv_selectionset.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL,false)
        model_rv_selectionset.addItemDecoration(YZRecyclerViewDivider.create())
        adapter = SelectionSetGroupAdapter(this)
        model_rv_selectionset.adapter = adapter
        adapter.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoSelectionSetData>{
            override fun onItemClick(data: VoSelectionSetData, position: Int) {
                // Type "0" marks a group: tapping it opens a nested instance of this screen for
                // that group, with the current BIM models and no passed-in sets. Any other type is
                // a set: in edit mode a tap toggles its selection, otherwise it opens the entity
                // list for the set's id.
                if (data.type?.equals("0")!!){
                    startActivity(SelectionSetGroupActivity.getCallingIntent(context(),BIMModelControl.getInstance().models,data.voSelectionSetGroup?._id,ArrayList()))
                }else{
                    if (isEdit){
                        adapter.setSelectItem(data)
                    }else{
                        ARouter.getInstance().build("/model/entities")
                                .withString(ModelConstant.KEY_SELECTION_ID,data.voSelectionSet?._id).navigation()
                    }

                }
            }
        })
    }
    /***
     * 如果是第一级调用，进行菜单处理
     */


    private fun initNav() {
        // The edit menu exists only on screens that load from the presenter. Its empty action
        // lambda is replaced by the click listener set below.
        if (selectionSetDataList.isEmpty()){
            txEdit = addTextMenu(getString(R.string.model_selectionset_edit),{

            })
            txEdit.setTextColor(resources.getColor(net.pelsator.module.baseService.R.color.common_text_color_black_3))
            txEdit.textSize = 16f
            txEdit.setOnClickListener {
                // Each tap flips edit mode, shows or hides the adapter's check boxes and the
                // bottom bar, and switches the menu text between cancel and edit.
                isEdit = !isEdit
                adapter.setShowChoise(isEdit)
                if (isEdit){
                    txEdit.text = resources.getString(R.string.model_cancel)
                    model_ll_edit_fun.visibility = View.VISIBLE
                }else{
                    txEdit.text = resources.getString(R.string.base_edit)
                    model_ll_edit_fun.visibility = View.GONE

                }
            }
        }
    }


    private fun showEmpty() {
        model_empty_selectionset_group.visibility = View.VISIBLE
        model_rv_selectionset.visibility = View.GONE
    }

    private fun showData() {
        model_empty_selectionset_group.visibility = View.GONE
        model_rv_selectionset.visibility = View.VISIBLE
    }

    /**
     * Only model ids are kept from the model list. Each passed-in selection set is wrapped with
     * type "1" and no group, so the item listener treats it as a set rather than a group.
     */
    override fun initIntent() {
        super.initIntent()
        if (intent != null && intent.extras != null) {
            val string = intent.extras!!.getString(ModelConstant.MODEL_LIST)
            if (!TextUtils.isEmpty(string)) {
                val modelList: List<VoModel> = JsonSerializer.getInstance().fromJsonList(string!!, VoModel::class.java)
                for (voModel in modelList) {
                    this.modelList.add(voModel.id)
                }
            }
            val selectionSetList = intent.extras!!.getString(ModelConstant.MODEL_SELECTIONSETLIST)
            if (!TextUtils.isEmpty(selectionSetList)){
                val voSelectionSetList = JsonSerializer.getInstance().fromJsonList(selectionSetList, VoSelectionSet::class.java)
                for (voSelectionSet in voSelectionSetList) {
                    selectionSetDataList.add(VoSelectionSetData("1",null,voSelectionSet))
                }
            }
            parentId = intent.extras!!.getString(ModelConstant.MODEL_SELECTION_GROUPID)
        }


    }
    companion object {

        /**
         * 点击组进入,组id
         */
        fun getCallingIntent(context: Context, models:List<VoModel>?, s: String?, selectionList : List<VoSelectionSet>): Intent {
            val intent = Intent(context, SelectionSetGroupActivity::class.java)
            if (models != null && models.isNotEmpty()) {
                intent.putExtra(ModelConstant.MODEL_LIST, JsonSerializer.getInstance().serialize(models))
            }
            intent.putExtra(ModelConstant.MODEL_SELECTION_GROUPID, s)
            if (selectionList.isNotEmpty()){
                intent.putExtra(ModelConstant.MODEL_SELECTIONSETLIST, JsonSerializer.getInstance().serialize(selectionList))
            }

            return intent
        }

    }


}
