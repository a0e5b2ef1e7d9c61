/*
 * Shows entities loaded through the presenter, which hands them back through renderEntity.
 * initIntent reads either a list of uuids or a selection set id. onCreate picks the selection set
 * query when that id is non-empty, and the uuid query otherwise. Tapping a row opens the component
 * screen for that entity.
 */
package net.pelsator.module.model.ui.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.model.R
import net.pelsator.module.model.component.activity.ComponentActivity
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IEntityContract
import net.pelsator.module.model.presenter.entity.EntitiesPresenter
import net.pelsator.module.model.ui.adapter.EntitiesAdapter

@Route(path = "/model/entities")
class EntitiesActivity: BaseActivity<IEntityContract.IEntityPresenter>(), IEntityContract.IEntityView {


    /**
     * Read only when no selection set id was passed.
     */
    private var uuids:List<String>?=null
    private var adapter:EntitiesAdapter?=null
    /**
     * An empty value means no selection set, so onCreate falls back to loading by uuids.
     */
    private var selectionSetId=""

    override fun renderEntity(voEntity: List<VoEntity>) {
        // The adapter is created in initView, so a result arriving before onCreate finishes would
        // fail on !!.
        adapter!!.setObjectList(voEntity)
        // The title is filled with the list size, so a result of 3 entities puts 3 into the format
        // string.
        findViewById<TextView>(R.id.model_tv_entity_list_title).text=String.format(getString(R.string.model_entity_list_format),voEntity.size)
    }

    override fun createPresenter(): IEntityContract.IEntityPresenter = EntitiesPresenter()

    /**
     * Assumes extras are present whenever an intent exists; the scan hands no selection set.
     */
    override fun initIntent() {
        if (intent!=null){
            uuids=intent.extras.getStringArrayList(ModelConstant.ENTITY_INFO_LIST)
            // A missing selection id becomes an empty string, which routes onCreate to the uuid
            // branch.
            selectionSetId=intent.extras.getString(ModelConstant.KEY_SELECTION_ID) ?: ""
        }
    }


    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_entities_show,R.string.model_entity_scan_result,true,true)
        lightStatusBar()
        initView()
        if (YZTextUtils.isNull(selectionSetId)){
            // If no uuid list came with the intent, nothing is requested and the list stays empty.
            uuids?.run {
                presenter.getEntities(this)
            }
        }else{
            presenter.getSelectionSetEntities(selectionSetId)
        }

    }

    private fun initView(){
        adapter= EntitiesAdapter(context())
        findViewById<RecyclerView>(R.id.model_rv_entity).layoutManager= LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.model_rv_entity).adapter=adapter
        findViewById<RecyclerView>(R.id.model_rv_entity).addItemDecoration(YZRecyclerViewDivider.create())
        adapter!!.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoEntity>{
            override fun onItemClick(item: VoEntity, position: Int) {
                // Both the entity uuid and its model must be non-null, or !! throws when the row
                // is tapped.
                startActivity(ComponentActivity.getCallingIntent(context(), item.uuid!!,item.model!!.id))
            }
        })
    }
}
