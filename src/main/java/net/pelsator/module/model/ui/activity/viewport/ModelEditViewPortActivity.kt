/*
 * Edits an existing viewport's name, remark and group, reusing the create screen's layout from its
 * base class. The VoViewPort arrives in the extra written by getCallingIntent. initIntent reads it
 * and copies its picture into imagePath, and onCreate then adds the finish menu and pre-fills the
 * form from it. The finish action validates with checkCreate and passes the edited values to the
 * presenter, whose outcome comes back through renderUpdateResult.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.YZLabelEditTextLayoutOrentation
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.entity.VoViewPortGroup
import net.pelsator.module.model.presenter.viewport.ModelEditViewPortPresenter

class ModelEditViewPortActivity : BaseModelViewportCreateActivity<ModelEditViewPortPresenter>(), IViewportContract.IModelEditViewPortView {

    companion object {
        /**
         * Puts the viewport to edit under KEY_VIEW_PORT, the same key initIntent reads it back
         * from.
         */
        fun getCallingIntent(context: Context, viewPort: VoViewPort): Intent {
            val intent = Intent(context, ModelEditViewPortActivity::class.java)
            intent.putExtra(ModelConstant.KEY_VIEW_PORT, viewPort)
            return intent
        }
    }

    private var voViewPort: VoViewPort? = null


    /**
     * The screen closes only on SUCCESS. On any other result it stays open with the edits still in
     * the fields, so the user can submit again.
     */
    override fun renderUpdateResult(result: ResultEnum) {
        if (result === ResultEnum.SUCCESS) {
            showError("更新成功")
            finish()
        } else {
            showError("更新失败")
        }
    }

    override fun initTitle() {
        setTitle(R.string.model_edit_viewport)
    }

    override fun createPresenter(): ModelEditViewPortPresenter {
        return ModelEditViewPortPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNav()
        initData()
    }

    /**
     * Hides the image section and fills the form from voViewPort, so initIntent must have set
     * voViewPort before onCreate reaches this. The group is rebuilt as a VoViewPortGroup from
     * groupId and groupName because updateViewport takes the group id from voSelectGroup, not from
     * voViewPort.
     */
    private fun initData() {
        val imgesReference = findViewById<LinearLayout>(R.id.model_ll_viewport_img)
        imgesReference.visibility = View.GONE
        val etCreate = findViewById<YZLabelEditTextLayoutOrentation>(R.id.model_viewport_et_create)
        etCreate.setEditContent(voViewPort!!.name)
        val etRemark = findViewById<YZLabelEditTextLayout>(R.id.model_viewport_et_remark)
        etRemark.setEditContent(voViewPort!!.remark)
        voSelectGroup = VoViewPortGroup(voViewPort!!.groupId)
        voSelectGroup!!.name = voViewPort!!.groupName
        val selectGroup = findViewById<YZLabel>(R.id.model_viewport_select_group)
        selectGroup.setRight(voViewPort!!.groupName)
    }

    /**
     * Nothing is sent unless checkCreate passes. The bottom operation row of the shared layout is
     * hidden on this screen.
     */
    private fun initNav() {
        addTextMenu(R.string.base_finish, View.OnClickListener {
            if (checkCreate()) {
                updateViewport()
            }
        }).setTextColor(resources.getColor(R.color.common_text_color_black_2))
        val other = findViewById<LinearLayout>(R.id.model_ll_viewport_bottom_operation)
        other.visibility = View.GONE
    }

    private fun updateViewport() {
        // Sends the edited viewport's id, the name and remark as they read at submit time, and the
        // id of voSelectGroup, which starts as the original group.
        presenter.updateViewPort(voViewPort!!.id!!, findViewById<YZLabelEditTextLayoutOrentation>(R.id.model_viewport_et_create).text.toString(), voSelectGroup!!.id!!, findViewById<YZLabelEditTextLayout>(R.id.model_viewport_et_remark).text.toString())
    }

    /**
     * Left empty because the form is filled from the intent and nothing is fetched.
     */
    override fun getData() {

    }

    /**
     * imagePath is set from the passed viewport's picture only when the extra could be read.
     */
    override fun initIntent() {
        if (intent != null) {
            voViewPort = intent.getParcelableExtra(ModelConstant.KEY_VIEW_PORT)
            if (voViewPort != null)
                imagePath = voViewPort!!.picture
        }

    }
}
