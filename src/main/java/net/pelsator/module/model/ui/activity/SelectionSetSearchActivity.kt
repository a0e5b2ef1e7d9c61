/*
 * Shows a searchable list of selection sets, with an empty-state view whenever there are no
 * results. On creation it builds the views and asks the presenter for the project's selection
 * sets, passing an empty keyword and the model list taken from the launch intent. The presenter
 * answers through renderProjectSelectionSet, which picks between the list and the empty view.
 * Typed text is only remembered; a submit copies it into presenter.word and starts
 * searchSelectionSet. Tapping a result opens either the group screen or the entities route,
 * depending on the item's type.
 */
package net.pelsator.module.model.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.model_activity_selectionset_search.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZKeyboardUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.ISelectionSetContract
import net.pelsator.module.model.data.entity.VoSelectionSetData
import net.pelsator.module.model.presenter.selectionset.SelectionSetSearchPresenter
import net.pelsator.module.model.ui.adapter.SelectionSetSearchAdapter

class SelectionSetSearchActivity : BaseActivity<SelectionSetSearchPresenter>(), ISelectionSetContract.ISelectionSetSearchView {

    /**
     * Latest text reported by onQueryTextChange. It stays null until the user types and is read
     * only when a query is submitted.
     */
    private var words: String? = null
    /**
     * Strings decoded from the MODEL_LIST extra in initIntent. It stays an empty list when the
     * extra is missing or blank, so initData then sends an empty list.
     */
    private var modelList: List<String> = ArrayList()
    private var adapter: SelectionSetSearchAdapter?=null
    private var keyboardUtils: YZKeyboardUtils? = null

    companion object {

        /**
         * The extra is written only for a non-null, non-empty list. For example, passing null or
         * an empty list leaves modelList at its empty default in initIntent.
         */
        fun getCallingIntent(context: Context, list: List<VoModel>?): Intent {
            val intent = Intent(context, SelectionSetSearchActivity::class.java)
            if (list != null && !list.isEmpty()) {
                intent.putExtra(ModelConstant.MODEL_LIST, JsonSerializer.getInstance().serialize(list))
            }
            return intent
        }
    }

    /**
     * Makes exactly one of the two views visible. The adapter gets new data only when there is at
     * least one result.
     */
    override fun renderProjectSelectionSet(voSelectionSet: List<VoSelectionSetData>) {
        if(voSelectionSet.isEmpty()){
            showEmpty()
        }else{
            showData()
            adapter?.setObjectList(voSelectionSet)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_selectionset_search, 0, false)
        lightStatusBar()
        initView()
        initData()
    }


    private fun initData() {
        // The empty first argument loads the selection sets without a keyword filter.
        presenter.getProjectSelectionSet("",modelList)
    }

    override fun createPresenter(): SelectionSetSearchPresenter {
        return SelectionSetSearchPresenter()
    }

    private fun initView() {
        adapter = SelectionSetSearchAdapter(context())
        adapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSelectionSetData>{
            override fun onItemClick(data: VoSelectionSetData, pos: Int) {
                // Type "0" opens SelectionSetGroupActivity with the current BIM models, the group
                // id and an empty list. Any other type goes to the "/model/entities" route,
                // carrying the selection set id.
                if (data.type?.equals("0")!!){
                    startActivity(SelectionSetGroupActivity.getCallingIntent(
                            context(),BIMModelControl.getInstance().models,
                            data.voSelectionSetGroup?._id, ArrayList()))
                    }else{
                    ARouter.getInstance().build("/model/entities").withString(ModelConstant.KEY_SELECTION_ID,data?.voSelectionSet?._id).navigation()
                }
            }
        })
        model_rv_search_selectionset.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        model_rv_search_selectionset.adapter = adapter
        model_rv_search_selectionset.addItemDecoration(YZRecyclerViewDivider.create())
        keyboardUtils = YZKeyboardUtils()
        model_sv_selectionset_search.setCancelTextVisible(false)
        model_sv_selectionset_search.setBackIconVisible(true)
        model_sv_selectionset_search.setBackIcon(R.drawable.base_nav_back)
        model_sv_selectionset_search.requestEditFocus()
        model_sv_selectionset_search.setOnBackClickListner(object : YZSearchView.OnBackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }
        })

        model_sv_selectionset_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            // Uses the stored words rather than the query argument. It returns true to mark the
            // submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard()
                getDocuments()
                model_sv_selectionset_search.hideCalcelWithAnim()//隐藏取消按钮
                return true
            }

            // Only records the text, so no search runs while the user is typing.
            override fun onQueryTextChange(newText: String): Boolean {
                words = newText
                return true
            }
        })
    }

    private fun hideKeyboard() {
        keyboardUtils?.hideKeyboard()
    }

    private fun getDocuments() {
        // The word is assigned before searchSelectionSet is called, so the search starts with the
        // text typed most recently.
        presenter.word = words
        presenter.searchSelectionSet()
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            if(intent.extras != null){
                val modelString = intent.extras!!.getString(ModelConstant.MODEL_LIST)
                // A null or empty extra is skipped, which keeps the current modelList.
                if (!TextUtils.isEmpty(modelString)) {
                    modelList = JsonSerializer.getInstance().fromJsonList(modelString, String::class.java)
                }
            }
        }
    }

    private fun showEmpty(){
        model_ev_search_document.visibility = View.VISIBLE
        model_rv_search_selectionset.visibility = View.GONE
    }

    private fun showData(){
        model_ev_search_document.visibility = View.GONE
        model_rv_search_selectionset.visibility = View.VISIBLE
    }

}
