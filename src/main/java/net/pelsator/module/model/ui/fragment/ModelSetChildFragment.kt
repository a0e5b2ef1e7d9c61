/*
 * Shows the contents of one model set, handed over as JSON in the fragment arguments, in the
 * parent fragment's list layout. initIntent turns that JSON into voModelSet, and initView fills a
 * child adapter from it, so the list is empty unless initIntent has set voModelSet before initView
 * runs. Tapping a row passes that row's models to the presenter to open.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.model_fragment_model_set.*

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.ui.adapter.ModelSetChildAdapter
import net.pelsator.module.model.ui.adapter.ModelSetsAdapter

class ModelSetChildFragment : ModelSetsFragment() {
    /**
     * Stays null when the arguments are missing or the JSON string is empty, and then the list
     * shows no rows.
     */
    private var voModelSet: VoModelSet? = null


    override fun initIntent() {
        if (arguments != null) {
            val jsonStr = arguments!!.getString(ModelConstant.MODEL_SET_CHILD)
            if (!TextUtils.isEmpty(jsonStr)) {
                voModelSet = JsonSerializer.getInstance().deserialize(jsonStr, VoModelSet::class.java)

            }
        }
    }



    override fun initView() {
        // Because this override does not call super, the parent's swipe helper, pull-to-refresh
        // listener and getData call are skipped, so this screen never fetches from the presenter.
        adapter = ModelSetChildAdapter(context())
        model_rv_model_set.layoutManager = LinearLayoutManager(context())
        model_rv_model_set.adapter = adapter
        model_rv_model_set.addItemDecoration(YZRecyclerViewDivider.create())
        // click
        adapter!!.setOnCallbacks(object : ModelSetsAdapter.Callbacks {
            // Left empty, since no swipe helper is bound here to reveal a remove action.
            override fun removeModelSet(id: String) {

            }

            override fun onItemtClick(voMoelSet: VoModelSet, position: Int) {
                presenter.openModels(voMoelSet.models!!)


            }
        })
        voModelSet?.let {
            // The rows are the list that VoModelSet.fromModels returns for the set's models and
            // its createdByName.
            adapter!!.setObjectList(VoModelSet.fromModels(it.models, it.createdByName))

        }


    }

    companion object {
        /**
         * Callers must put the JSON under ModelConstant.MODEL_SET_CHILD for initIntent to read.
         */
        fun newInstance(bundle: Bundle): ModelSetChildFragment {
            val fragment = ModelSetChildFragment()
            fragment.arguments = bundle
            return fragment


        }
    }
}
