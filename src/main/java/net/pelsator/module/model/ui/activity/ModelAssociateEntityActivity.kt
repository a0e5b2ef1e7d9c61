/*
 * Lists links, each pairing a model with entity uuids, and opens the model viewer for one link or
 * for every readable one. Links come from an intent extra and fall back to the shared
 * AssociateEntityOperation.assocaiteEntities. That same field is how links reach the viewer route.
 * The viewer is started for a result with MODEL_CHECK_DOWNLOAD, so on return the base class calls
 * checkDownload, which passes the work to the adapter.
 */
package net.pelsator.module.model.ui.activity

import android.widget.ImageView
import android.widget.TextView
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.link.VoLinkEntity
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.ui.adapter.ModelAssociateEntityAdapter

@Route(path = "/model/show/entity")
class ModelAssociateEntityActivity:BaseModelAssociateActivity(){
    /**
     * Readable from outside, but only initIntent assigns it.
     */
    var linkEntity:List<VoLinkEntity>?=null
        private set
    private var adapter:ModelAssociateEntityAdapter?=null

    /**
     * This depends on initView having created the adapter.
     */
    override fun checkDownload()=adapter!!.checkDownload()


    override fun initView() {
        adapter= ModelAssociateEntityAdapter(context())
        adapter!!.setOnItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<VoLinkEntity>{
            override fun onItemClick(item: VoLinkEntity, position: Int) {
                val model=item.model
                // A link with no model shows the ui_delete alert and opens nothing.
                if (model==null){
                    showAlert(R.string.ui_delete)
                    return
                }
                if (model.hasReadAuth){
                    // With uuids, the link reaches the viewer through the shared field. Without
                    // them, the field is emptied and the model goes as a parcelable extra.
                    if (!item.uuids.isNullOrEmpty()){
                        AssociateEntityOperation.assocaiteEntities = arrayListOf(item)
                        ARouter.getInstance()
                                .build("/model/modelview")
                                .navigation(this@ModelAssociateEntityActivity, ModelConstant.MODEL_CHECK_DOWNLOAD)
                    }else{
                        AssociateEntityOperation.assocaiteEntities = ArrayList()
                        ARouter.getInstance()
                                .build("/model/modelview")
                                .withParcelableArrayList("MODEL_ZOOM_MODEL_WITHOUT_ENTITY", arrayListOf(model))
                                .navigation(this@ModelAssociateEntityActivity, ModelConstant.MODEL_CHECK_DOWNLOAD)
                    }

                }else{
                    showAlert(R.string.base_model_without_auth)
                }

            }
        })
        findViewById<RecyclerView>(R.id.model_rv_associate).layoutManager= LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.model_rv_associate).addItemDecoration(YZRecyclerViewDivider.create())
        findViewById<RecyclerView>(R.id.model_rv_associate).adapter=adapter
        // This may be null when neither the intent nor the shared field held links.
        adapter!!.objectList=linkEntity
        // The first count comes from VoLinkEntity.getModels(linkEntity, false) and the second from
        // the number of uuids across the links.
        findViewById<TextView>(R.id.model_tv_associate_title).text=getString(R.string.base_model_entity_format,VoLinkEntity.getModels(linkEntity, false).size,VoLinkEntity.getUuids(linkEntity).size)
        findViewById<TextView>(R.id.model_tv_aasociate_zoom_all).visibility=View.VISIBLE
        findViewById<TextView>(R.id.model_tv_aasociate_zoom_all).setOnClickListener {
            // With no links, tapping does nothing.
            linkEntity?: return@setOnClickListener
            // The copy lets unreadable links be removed without changing linkEntity.
            val list = linkEntity!!.toMutableList()
            val noAuthEntities = ArrayList<VoLinkEntity>()
            // This is set when any link has uuids, even a link later dropped as unreadable. For
            // example, with A readable and without uuids and B unreadable with 2 uuids, hasEntity
            // is true and the viewer receives only [A].
            var hasEntity = false
            val allModels = ArrayList<VoModel>()
            for (item in list) {
                val model=item.model
                val entitis=item.uuids
                entitis?.run { if (isNotEmpty()) hasEntity=true }
                if (model==null||!model.hasReadAuth){
                    noAuthEntities.add(item)
                }
                // Collects every non-null model that can be read.
                if (model!=null&&model.hasReadAuth) allModels.add(model)
            }
            // This drops every link whose model is null or lacks read permission.
            list.removeAll(noAuthEntities)
            if (hasEntity){
                AssociateEntityOperation.assocaiteEntities = list
                ARouter.getInstance()
                        .build("/model/modelview")
                        .navigation(this@ModelAssociateEntityActivity, ModelConstant.MODEL_CHECK_DOWNLOAD)
            }else{
                // If no link carries a readable model, nothing opens.
                if (allModels.isEmpty())return@setOnClickListener
                // Any earlier shared list is replaced with an empty one before the models go as an
                // extra.
                AssociateEntityOperation.assocaiteEntities = ArrayList()
                ARouter.getInstance()
                        .build("/model/modelview")
                        .withParcelableArrayList("MODEL_ZOOM_MODEL_WITHOUT_ENTITY", allModels)
                        .navigation(this@ModelAssociateEntityActivity, ModelConstant.MODEL_CHECK_DOWNLOAD)
            }
        }
    }

    override fun initTitle() {
        findViewById<ImageView>(R.id.model_iv_associate).setImageResource(R.drawable.ic_model_associate_detail)
        setTitle(R.string.base_associate_model_title)
    }

    override fun initIntent() {
        if (intent!=null){
            // If the extra is absent, the links already held in the shared field are used.
            linkEntity=intent.getParcelableArrayListExtra("KEY_ASSOCIATE_SHOW_MODEL")
            if (linkEntity==null)linkEntity=AssociateEntityOperation.assocaiteEntities
        }
    }


    companion object {

    }
}
