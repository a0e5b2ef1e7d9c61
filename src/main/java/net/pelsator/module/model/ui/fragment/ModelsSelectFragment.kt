/*
 * Reuses the all-models screen as a picker. Preselected models arrive in the arguments, selection
 * mode is switched on and the edit controls are hidden. renderModels fills the type and tag
 * adapters, toggles the host activity's filter and reapplies the incoming selection. The search
 * box opens a search screen for a result, and onActivityResult merges the ids it returns into the
 * current items. The caller reads the picked models through selected.
 */
package net.pelsator.module.model.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelType
import net.pelsator.module.model.ui.activity.ModelSearchSelectActivity
import net.pelsator.module.model.ui.activity.ModelSelectActivity

class ModelsSelectFragment : AllModelsFragment(), IModelContract.IAllModelsView {
    /**
     * Read from "KEY_ASSOCIATE_SELECT_MODEL" and reapplied as the selection on every non-empty
     * renderModels.
     */
    private var voModels: ArrayList<VoModel>? = null
    private var selectedId: String? = null

    override fun initIntent() {
        if (arguments != null) {
            voModels = arguments!!.getParcelableArrayList("KEY_ASSOCIATE_SELECT_MODEL")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search screen is started with the tag adapter's current selectedIds; its answer
        // comes back in onActivityResult under MODEL_SELECT_SEARCH_CODE.
        view.findViewById<YZSearchView>(R.id.model_sv_model_list).setEditTextClickListener {
            this@ModelsSelectFragment.startActivityForResult(
                    ModelSearchSelectActivity.getCallingIntent(
                            this@ModelsSelectFragment.context(),
                            modelTagsAdapter!!.selectedIds
                    ),
                    ModelConstant.MODEL_SELECT_SEARCH_CODE
            )
        }

        initView()
    }


    private fun initView() {
        // Turns on selection, then hides every edit control and the edit menu, leaving only the
        // left nav icon; this needs the view, so it runs from onViewCreated after super.
        this.openSelect()
        navIvEdit!!.visibility = View.GONE
        navTvEdit!!.visibility = View.GONE
        tvNavLeft!!.visibility = View.GONE
        ivNavLeft!!.visibility = View.VISIBLE
        this.view!!.findViewById<LinearLayout>(R.id.model_ll_model_edit_menu).visibility = View.GONE
    }

    override fun initTitle() {
        super.initTitle()


    }

    override fun renderModels(voModelTypes: List<VoModelType>) {
        // An empty result clears the models and types, disables the screen filter, shows the empty
        // view and returns early. The title is not updated.
        if (voModelTypes.isEmpty()) {
            modelTagsAdapter!!.clearData()
            tagTypeAdapter!!.setObjectList(voModelTypes)
            disableScreen()
            updateView()
            return
        }
        // Resets the title to index 0; enableScreen below may replace it with
        // tagTypeAdapter.default().
        changeScreenTitle(0)
        // Type flags are rewritten only when selectedId is non-empty; otherwise they keep the
        // values they arrived with.
        if (!TextUtils.isEmpty(selectedId)) {
            for (voModelType in voModelTypes) {
                if (selectedId == voModelType.id) {
                    voModelType.isSelected = true
                } else {
                    voModelType.isSelected = false
                }
            }
        }
        tagTypeAdapter!!.setObjectList(voModelTypes)
        // Decided by the adapter's count after setObjectList, not by the input size.
        if (tagTypeAdapter!!.itemCount > 0) {
            enableScreen()
        } else {
            disableScreen()
        }
        // The tag list shows the tags of the type adapter's current type.
        modelTagsAdapter!!.setDatas(tagTypeAdapter!!.getCurrentTags())
        updateView()

        // Applied after setDatas, so the incoming selection marks items in the freshly set data.
        if (voModels != null) {
            if (!voModels!!.isEmpty()) {
                modelTagsAdapter!!.setSelected(voModels!! as List<net.pelsator.module.baseService.ui.CommonTreeChild>)
            }
        }
        updateView()

    }

    private fun updateView() {
        // The choice between the empty view and the data view follows the tag count, not the type
        // count.
        if (modelTagsAdapter!!.itemCount == 0) {
            showEmpty()

        } else {
            showData()
        }

    }

    override fun notifyModels() {
        modelTagsAdapter!!.notifyDataSetChanged()
    }

    private fun enableScreen() {
        this.changeScreenTitle(tagTypeAdapter!!.default())
        // Filter toggles reach the activity only when it is a ModelSelectActivity. Under any other
        // host, enableScreen only changes the title.
        if (activity != null && activity is ModelSelectActivity) {
            (activity as ModelSelectActivity).enableScreen()

        }
    }

    private fun disableScreen() {
        if (activity != null && activity is ModelSelectActivity) {
            (activity as ModelSelectActivity).disableScreen()
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Closes the menu whenever the fragment is hidden, so it is not left open when the
        // fragment is shown again.
        if (hidden) {
            //隐藏
            this.closeMenu()
        }

    }

    /**
     * Null until modelTagsAdapter has been created.
     */
    val selected: List<VoModel>?
        get() = if (this.modelTagsAdapter != null) this.modelTagsAdapter!!.selected else null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, leaves the current selection untouched.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == ModelConstant.MODEL_SELECT_SEARCH_CODE) {
            var selecttIds: ArrayList<String>? = data.getStringArrayListExtra(ModelConstant.MODEL_SEARCH_SELECT)
            var removeIds: ArrayList<String>? = data.getStringArrayListExtra(ModelConstant.MODEL_SEARCH_SELECT_REMOVE)
            // A missing list is treated as empty, so the contains checks below never see null.
            if (selecttIds == null) {
                selecttIds = ArrayList()
            }
            if (removeIds == null) {
                removeIds = ArrayList()
            }
            for (`object` in modelTagsAdapter!!.objectList) {
                if (`object` is VoModel) {
                    val model = `object`
                    // The selected ids are checked first. For example, with selected ["a"] and
                    // removed ["a","b"], model a ends up selected, b is deselected if it was
                    // selected, and all other models keep their state. Items that are not VoModel
                    // are skipped.
                    if (selecttIds.contains(model.id)) {
                        model.setSelected(true)
                    } else if (removeIds.contains(model.id)) {
                        if (model.isSelected) {
                            model.setSelected(false)
                        }
                    }
                }
            }
            modelTagsAdapter!!.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * The bundle should carry the preselected models as a parcelable list under
         * "KEY_ASSOCIATE_SELECT_MODEL".
         */
        fun newInstance(bundel: Bundle): ModelsSelectFragment {
            val fragment = ModelsSelectFragment()
            fragment.arguments = bundel
            return fragment
        }
    }
}
