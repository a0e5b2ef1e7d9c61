/*
 * Shows the version history of the models passed in as JSON arguments, so the user can pick
 * versions to contrast. getData hands the parsed models list to the presenter, and
 * renderModelVersions fills the adapter with the results. Tapping a version slot records the slot
 * type and model id, then opens the version selection screen. The chosen version comes back
 * through onActivityResult and replaces that slot in the adapter. The contrast button is enabled
 * only while the adapter reports a non-empty selection; it sends the selection to the presenter,
 * whose result is stored in the companion field before the host activity finishes.
 */
package net.pelsator.module.model.ui.fragment.version

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelVersionContrast
import net.pelsator.module.model.presenter.version.ModelVersionsContrastPresenter
import net.pelsator.module.model.ui.activity.version.ModelVersionSelectActivity
import net.pelsator.module.model.ui.adapter.version.ModelsVersionContrastAdapter

class ModelVersionContrastFragment : BaseFragment<ModelVersionsContrastPresenter>(), IModelContract.IModelVersionsContrastView {
    /**
     * Stays null when the arguments hold no model JSON, and getData passes it to the presenter as
     * it is.
     */
    private var models: List<VoModel>? = null

    /**
     * Slot type from the last version tap, saved before the selection screen opens so the returned
     * version goes to the same slot.
     */
    private var currentType: ModelsVersionContrastAdapter.VersionSelectEnum? = null

    private var currentModelId: String? = ""

    var adapter: ModelsVersionContrastAdapter? = null
        private set

    fun setCurrentType(currentType: ModelsVersionContrastAdapter.VersionSelectEnum?) {
        this.currentType = currentType
    }

    fun setCurrentModelId(currentModelId: String?) {
        this.currentModelId = currentModelId
    }

    override fun createPresenter(): ModelVersionsContrastPresenter? = ModelVersionsContrastPresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.model_fragment_version_contrast)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Replaces any earlier contrast result in the shared companion field with an empty list
        // each time the view is built.
        modelVersionCompare = ArrayList()
        adapter = ModelsVersionContrastAdapter(context())
        view.findViewById<RecyclerView>(R.id.model_rv_model_version_contrast).adapter = adapter
        view.findViewById<RecyclerView>(R.id.model_rv_model_version_contrast).layoutManager = LinearLayoutManager(context())
        // Every version tap leaves this fragment for the selection screen, and every model tick
        // re-evaluates the contrast button.
        adapter!!.setOnVersionSelectCallbacks(object : ModelsVersionContrastAdapter.OnVersionSelectCallbacks {
            override fun onVersionSelect(vse: ModelsVersionContrastAdapter.VersionSelectEnum, vservoModelVersionContrast: VoModelVersionContrast, i: Int) {
                setCurrentType(vse)
                setCurrentModelId(vservoModelVersionContrast.modelId)
                // Passes the row's historyModels and the tapped index; the result returns under
                // MODEL_SELECT_VERSION_CODE.
                startActivityForResult(ModelVersionSelectActivity.getCallingIntent(context(),vservoModelVersionContrast.historyModels,i),ModelConstant.MODEL_SELECT_VERSION_CODE)
            }

            override fun onModelSelect() {
                updateButtonState()
            }
        })
        view.findViewById<TextView>(R.id.model_tv_contrast).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The selection can be null here and is sent to the presenter unchecked.
                presenter.getEntityCompare(adapter!!.getSelected())
            }
        })
        getData()
    }

    private fun updateButtonState() {
        // Null and empty selections both disable the button, so a freshly loaded list with nothing
        // chosen cannot be contrasted.
        if (adapter!!.getSelected() == null || adapter!!.getSelected()!!.isEmpty()) {
            view.findViewById<TextView>(R.id.model_tv_contrast).isEnabled = false
        } else {
            view.findViewById<TextView>(R.id.model_tv_contrast).isEnabled = true
        }
    }

    private fun getData() {
        (presenter as ModelVersionsContrastPresenter).getModelWithVersion(models)
    }

    override fun renderModelVersions(modelHistory: List<VoModelVersionContrast>) {
        // The button state is recomputed after the rows are replaced, because the selection the
        // adapter reports may change.
        adapter!!.setObjectList(modelHistory)
        updateButtonState()
    }

    override fun renderCompareResult(modelsCompare: List<VoModelVersionContrast>) {
        // The result goes into the companion field rather than the result intent, so the caller
        // reads it there after the activity closes.
        modelVersionCompare = modelsCompare
        backWithData()
    }

    private fun backWithData() {
        // RESULT_OK is sent with no Intent data.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun initIntent() {
        if (arguments != null) {
            val json = arguments.getString(ModelConstant.MODEL_LIST)
            // A missing or empty string leaves models unchanged.
            if (!TextUtils.isEmpty(json)) {
                models = JsonSerializer.getInstance().fromJsonList(json, VoModel::class.java)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection or one with no data leaves the adapter untouched.
        if (data==null || resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            ModelConstant.MODEL_SELECT_VERSION_CODE -> {
                val json = data.getStringExtra(ModelConstant.MODEL_VERSION)
                if(!TextUtils.isEmpty(json)) {
                    val voModel = JsonSerializer.getInstance().deserialize(json, VoModel::class.java)
                    // The slot type saved at launch tells the adapter which side of the row
                    // receives the deserialized version.
                    adapter!!.updateItem(voModel,currentType)
                }
            }

        }
    }

    companion object {
        /**
         * A companion property, so it is shared by every instance and outlives the fragment.
         */
        var modelVersionCompare: List<VoModelVersionContrast>? = null
            private set

        /**
         * The bundle becomes the fragment arguments, which initIntent reads for the MODEL_LIST
         * JSON.
         */
        fun newInstance(bundle: Bundle?): ModelVersionContrastFragment {
            val fragment = ModelVersionContrastFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
