/*
 * Lets the user narrow a viewport list by group and by one person, then returns that choice as
 * JSON. A VoViewportScreen arrives as JSON in the KEY_SELECT_STRING extra and is parsed by
 * initIntent. initView then copies its groups and selected node into the groups and selecteds
 * fields, and those two fields drive the two row labels. Each row opens a picker for a result, and
 * onActivityResult replaces the matching field and refreshes its label. Reset clears both fields
 * and the screen object; confirm writes the fields back into voViewportScreen and returns it
 * serialized under "result".
 */
package net.pelsator.module.model.ui.activity.viewport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.model_viewport_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.data.entity.VoViewportScreen

class ModelViewportScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Holds the filter being edited; initView replaces null with an empty instance, so enSure
     * normally has an object to serialize.
     */
    private var voViewportScreen: VoViewportScreen? = null
    /**
     * Working copy of the chosen groups; null or empty both display the 'all' text.
     */
    private var groups: MutableList<VoBaseSelectItem>? = null
    /**
     * Working copy of the chosen users; enSure uses only the first node, matching the
     * single-select mode the user picker is opened in.
     */
    private var selecteds: MutableList<VoSelectNode>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_viewport_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        val screen = voViewportScreen
        if (screen == null) {
            voViewportScreen = VoViewportScreen()
        } else {
            // Unchecked cast of the stored group list; if it is null, groups stays null and
            // updateGroup shows the 'all' text.
            groups = screen.voViewPortGroups as MutableList<VoBaseSelectItem>?
            val selectdNode = screen.selectdNode
            updateGroup()
            // Wrapping the one saved node in a list lets it be sent back to the user picker as its
            // preselection.
            if (selectdNode != null) {
                selecteds = arrayListOf(selectdNode)
                updateUsers()
            }
        }
        model_viewport_screen_group.setOnClickListener {
            // Sends the current groups as JSON so the group picker can preselect them; with none
            // chosen it sends an empty string.
            val string = if (groups != null && !groups.isNullOrEmpty())
                JsonSerializer.getInstance().serialize(groups)
            else ""
            // The reply arrives in onActivityResult under the CODE_VIEWPORT_SCREEN_GROUP request
            // code.
            startActivityForResult(ModelViewportGroupScreenActivity.getCallingIntent(context(), string), ModelConstant.CODE_VIEWPORT_SCREEN_GROUP)
        }

        model_viewport_screen_people.setOnClickListener {
            val string = if (selecteds != null && !selecteds.isNullOrEmpty())
                JsonSerializer.getInstance().serialize(selecteds)
            else ""
            // single user selection, answered with request code 21
            ARouter.getInstance().build("/user/select")
                    .withInt("user_select_type", 1)
                    .withBoolean("user_select_single", true)
                    .withString("user_select_list", string)
                    .navigation(this@ModelViewportScreenActivity, 21)
        }


        findViewById<TextView>(R.id.base_screen_reset).setOnClickListener {
            resetScreen()
        }

        findViewById<TextView>(R.id.base_screen_sure).setOnClickListener {
            enSure()
        }
    }

    override fun initIntent() {
        if (intent != null) {
            val selectString = intent.getStringExtra(ModelConstant.KEY_SELECT_STRING)
            if (!TextUtils.isEmpty(selectString)) {
                // Only a non-empty extra is parsed; otherwise voViewportScreen stays null and
                // initView starts from a blank filter.
                voViewportScreen = JsonSerializer.getInstance().deserialize(selectString, VoViewportScreen::class.java)
            }
        }
    }

    private fun enSure() {
        val intent = Intent()
        if (voViewportScreen != null) {
            voViewportScreen?.voViewPortGroups = groups
            if (selecteds != null && !selecteds.isNullOrEmpty()) {
                // Takes only the first node, so a list holding one picked user becomes that user's
                // node.
                val selectdNode = selecteds?.get(0)
                voViewportScreen?.selectdNode = selectdNode
            }
            // Without a filter object the intent carries no result extra, but RESULT_OK is still
            // returned.
            intent.putExtra("result", JsonSerializer.getInstance().serialize(voViewportScreen))
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun resetScreen() {
        if (voViewportScreen != null) {
            // Clears the screen object as well as the working fields, so a later confirm sends the
            // emptied filter.
            voViewportScreen?.clear()
        }
        groups = null
        selecteds = null
        model_viewport_screen_group.setRightText(getString(R.string.base_all))
        model_viewport_screen_people.setRightText(getString(R.string.base_all))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // Request code 21 matches the user-picker navigation in initView; its JSON reply
                // is parsed into a VoSelectNode list.
                21 -> {
                    val jsonResult = data.getStringExtra("result")
                    // An empty reply keeps the previous selection and label.
                    if (!TextUtils.isEmpty(jsonResult)) {
                        selecteds = JsonSerializer.getInstance().fromJsonList(jsonResult, VoSelectNode::class.java)
                        updateUsers()
                    }
                }
                ModelConstant.CODE_VIEWPORT_SCREEN_GROUP -> {
                    // The group picker's reply is read from the literal key "KEY_SELECT_STRING".
                    val listResult = data.getStringExtra("KEY_SELECT_STRING")
                    if (!TextUtils.isEmpty(listResult)) {
                        groups = JsonSerializer.getInstance().fromJsonList(listResult, VoBaseSelectItem::class.java)
                        updateGroup()
                    }
                }
            }
        }
    }

    private fun updateGroup() {
        if (groups != null && !groups.isNullOrEmpty()) {
            // Shows the chosen group names in the row instead of the 'all' text.
            val names = VoBaseSelectItem.CREATOR.getNames(groups)
            model_viewport_screen_group.setRightText(names)
        } else {
            model_viewport_screen_group.setRightText(getString(R.string.base_all))
        }
    }

    private fun updateUsers() {
        if (selecteds != null && !selecteds.isNullOrEmpty()) {
            // When the list is null or empty the label is left unchanged, unlike updateGroup,
            // which falls back to the 'all' text.
            val nodeListUserName = VoSelectNode.getNodeListUserName(selecteds)
            model_viewport_screen_people.setRightText(nodeListUserName)
        }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    companion object {

        fun getCallingIntent(context: Context, selectString: String): Intent {
            val intent = Intent(context, ModelViewportScreenActivity::class.java)
            intent.putExtra(ModelConstant.KEY_SELECT_STRING, selectString)
            return intent
        }
    }
}
