/*
 * Base screen for creating a viewport. It inflates the create layout, shows the image at
 * imagePath, and keeps the chosen group in voSelectGroup. That group is set either from the
 * presenter's group list, where the initial flag picks it, or from a round trip to
 * ModelViewportGroupActivity. The group label mirrors whichever group is held, and checkCreate
 * requires it before a subclass saves. Subclasses supply the title through initTitle and may
 * extend initView and getData.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import kotlinx.android.synthetic.main.model_activity_create_view_port.*

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.entity.VoViewPortGroup
import net.pelsator.module.model.presenter.viewport.BaseModelViewPortCreateBussinessPresenter

abstract class BaseModelViewportCreateActivity<P : BaseModelViewPortCreateBussinessPresenter<out IViewportContract.IBaseModelCreateBussinessViewPortView>> : BaseModelViewportCreateBussinessActivity<P>(){

    var imagePath: String? = null

    var voSelectGroup :VoBaseSelectItem? = null


    /**
     * The layout is created before initTitle and initView because both touch views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_create_view_port,"",true,true)
        lightStatusBar()
        initTitle()
        initView()
    }

    abstract fun initTitle()

    open fun initView() {
        // A null or empty path leaves the image unloaded, and the tap handler below then does
        // nothing.
        if (!TextUtils.isEmpty(imagePath)) {
            YZImageLoader.load(imagePath, model_iv_viewport_image)
        }
        model_iv_viewport_image.setOnClickListener {
            if (!TextUtils.isEmpty(imagePath)) {
                MediaNavigationUtils.moveToImagePreview(mutableListOf(imagePath!!) as ArrayList<String>, 0)
            }
        }
        model_viewport_select_group.setOnClickListener {
            // The held group is sent as a one-element JSON list so the picker can show it. With no
            // group, an empty string is passed.
            var select = ""
            if (voSelectGroup!=null){
                select = JsonSerializer.getInstance().serialize(arrayListOf(voSelectGroup))
            }
            startActivityForResult(ModelViewportGroupActivity.getCallingIntent(context(),select), ModelConstant.MODEL_VIEW_GROUP)
        }

        getData()
    }

    /**
     * The presenter's reply arrives in renderGroupInfo.
     */
    open fun getData() {
        presenter.getGroupInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the group-picker request is handled, and the result code is not checked. Only the
        // first decoded item is kept. An empty list keeps the earlier group, and the label is then
        // refreshed from whatever group is held.
        if (requestCode== ModelConstant.MODEL_VIEW_GROUP){
            if (data!=null){
                val select  = data.getStringExtra("KEY_SELECT_STRING")
                if (!TextUtils.isEmpty(select)){
                    val selects = JsonSerializer.getInstance().fromJsonList(select,VoBaseSelectItem::class.java)
                    if (selects!=null){
                        if (selects.isNotEmpty()){
                            voSelectGroup = selects[0]
                        }
                    }
                    voSelectGroup?.let { (model_viewport_select_group as YZLabel).setRight(it.name) }
                }
            }
        }
    }

    /**
     * The name is checked before the group, so only the first failing check's message is shown. A
     * name of only spaces passes, and the remark is not checked.
     */
    fun checkCreate(): Boolean {
        if (TextUtils.isEmpty(model_viewport_et_create.getText().toString())){
            showAttention("请填写视口名称")
            return false
        }
       if (voSelectGroup==null){
           showAttention("请填选择分组")
           return false
       }
        return true
    }


    fun showAttention(text: String) {
        showError(text)
    }
    /**
     * Each group flagged initial becomes the selection, so the last flagged one wins. With none
     * flagged, the earlier selection and label stay. An empty list resets the label to the hint
     * but keeps voSelectGroup.
     */
    override fun renderGroupInfo(group: List<VoViewPortGroup>) {
        if (group.isEmpty()){
            model_viewport_select_group.setRight(R.string.common_select_hint)
        }else{
            for (item in group){
                if (item.initial){
                    voSelectGroup = item
                    voSelectGroup!!.selected = true
                }
            }
            voSelectGroup?.let { model_viewport_select_group.setRight(it.name) }
        }
    }
}
