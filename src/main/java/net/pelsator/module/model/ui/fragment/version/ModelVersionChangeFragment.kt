/*
 * Lets the user pick a version for each model in a list and sends the edited list back to the host
 * activity. initIntent parses the JSON model list from the arguments, and initView fills the
 * adapter with it. Tapping a row opens the version picker for result, and onActivityResult hands
 * the returned model to the adapter's updateItem. The change button wraps the adapter's current
 * list in a ModelOpreation, returns it with RESULT_OK and finishes the activity.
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

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.ui.activity.version.ModelVersionSelectWithDataActivity
import net.pelsator.module.model.ui.adapter.version.ModelsVersionChangeAdapter

class ModelVersionChangeFragment : BaseFragment<IBasePresenter<*>>() {

    /**
     * Stays null when the arguments or their MODEL_LIST string are missing or empty, and the
     * adapter then starts with no rows.
     */
    private var models: List<VoModel> ? = null
    private var adapter: ModelsVersionChangeAdapter ? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.model_fragment_version_change)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    override fun createPresenter(): IBasePresenter<*>? {
        // No presenter is used, so adapter state and activity results carry all the work.
        return null
    }

    private fun initView() {
        adapter = ModelsVersionChangeAdapter(context())
        requireView().findViewById<RecyclerView>(R.id.model_rv_model_version_change).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.model_rv_model_version_change).layoutManager = LinearLayoutManager(context())
        // The list is shown only if initIntent has already filled models by the time the view is
        // created.
        if (models != null && !models!!.isEmpty()) {
            adapter!!.setObjectList(models as List<VoModel>)
        }
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModel> {
            override fun onItemClick(model: VoModel?, i: Int) {
                // The request code must match the check in onActivityResult, or the picked version
                // is dropped.
                startActivityForResult(ModelVersionSelectWithDataActivity.getCallingIntent(context(), model!!),
                        ModelConstant.MODEL_SELECT_VERSION_CODE)
            }
        })
        requireView().findViewById<TextView>(R.id.model_tv_change).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                backWithData()
            }
        })
    }

    private fun backWithData() {
        val intent = Intent()
        // The adapter's list is returned as-is, including any rows replaced through
        // onActivityResult, and the cast holds only if it is an ArrayList at runtime.
        intent.putExtra("KEY_MODEL_OPERATION", ModelOpreation(adapter!!.objectList as ArrayList<VoModel>))
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or data-less result leaves the list unchanged.
        if (data != null && Activity.RESULT_OK == resultCode) {
            if (requestCode == ModelConstant.MODEL_SELECT_VERSION_CODE) {
                // The picked model arrives as a JSON string, and an empty or missing string is
                // skipped.
                val voModel = data.getStringExtra(ModelConstant.MODEL_VERSION)
                if (!TextUtils.isEmpty(voModel)) {
                    adapter!!.updateItem(JsonSerializer.getInstance().deserialize(voModel, VoModel::class.java))
                }
            }

        }
    }

    override fun initIntent() {
        if (arguments != null) {
            // The string is parsed as a JSON array of VoModel.
            val modelList = arguments!!.getString(ModelConstant.MODEL_LIST)
            if (!TextUtils.isEmpty(modelList)) {
                models = JsonSerializer.getInstance().fromJsonList(modelList, VoModel::class.java)
            }
        }
    }

    companion object {

        /**
         * A null bundle leaves models unset, so the list opens empty.
         */
        fun newInstance(bundle: Bundle?): ModelVersionChangeFragment {
            val fragment = ModelVersionChangeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


}
