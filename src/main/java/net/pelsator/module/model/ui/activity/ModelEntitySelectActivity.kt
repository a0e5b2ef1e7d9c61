/*
 * Takes a keyword list, an AND flag, a fuzzy flag and a field bit set from the search screen, asks
 * the presenter for matching entities, and lists them for selection. Row taps toggle a single
 * entity, and the select label toggles all of them. The zoom button is enabled only while the
 * adapter reports entities to zoom, and it opens ModelViewActivity with a
 * ModelZoomEntitiesOpreation over them. Pull-to-refresh reruns the same query; the presenter
 * drives the spinner through showProgress and hideProgress and delivers rows through renderData.
 */
package net.pelsator.module.model.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.core.process.operation.ModelZoomEntitiesOpreation
import net.pelsator.module.model.data.entity.VoModelEntitySearch
import net.pelsator.module.model.presenter.entity.ModelEntitySelectPresenter
import net.pelsator.module.model.ui.adapter.ModelEntityAdapter

/**
 * Description:构件搜索结果列表及选择
 */
class ModelEntitySelectActivity : BaseActivity<ModelEntitySelectPresenter>(), IModelContract.IModelEntitiesSelectView {

    /**
     * These fields live in the companion object, so they are shared by every instance and outlive
     * the activity. isSelectAll is reset to true on each launch in initData.
     */
    companion object {

        private var isSelectAll = false

        /**
         * Search criteria, overwritten from the intent in initData on each launch and read by
         * every getData call.
         */
        private var keywords: MutableList<String>? = null
        private var isAnd: Boolean = false
        private var isFuzzy: Boolean = false
        private var searchRange: Int = 0
        private var KEY_WORDS = "KEY_WORDS"
        private var KEY_TYPE = "KEY_TYPE"
        /**
         * Holds the isFuzzy value, which initData reads back into isFuzzy.
         */
        private var KEY_EXACT = "KEY_EXACT"
        private var KEY_RANGE = "KEY_RANGE"

        fun getCallingIntent(context: Context, keywords: MutableList<String>, isAnd: Boolean, isFuzzy: Boolean, searchRange: Int): Intent {
            val intent = Intent(context, ModelEntitySelectActivity::class.java)
            // The cast requires the passed list to be a java.util.ArrayList at runtime;
            // ModelEntitySearchActivity passes one.
            intent.putStringArrayListExtra(KEY_WORDS, keywords as java.util.ArrayList<String>)
            intent.putExtra(KEY_TYPE, isAnd)
            intent.putExtra(KEY_EXACT, isFuzzy)
            intent.putExtra(KEY_RANGE, searchRange)
            return intent
        }

    }

    override fun createPresenter(): ModelEntitySelectPresenter {

        return ModelEntitySelectPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_entities, R.string.model_entity_list, true, true)
        lightStatusBar()
        // initData must run before initView, because initView ends with getData, which reads the
        // criteria initData fills in.
        initData()
        initView()
    }

    private fun initData() {
        keywords = intent.extras.getStringArrayList(KEY_WORDS)
        // A missing boolean extra reads as false and a missing int as 0.
        isAnd = intent.extras.getBoolean(KEY_TYPE)
        isFuzzy = intent.extras.getBoolean(KEY_EXACT)
        searchRange = intent.extras.getInt(KEY_RANGE)
        isSelectAll = true

    }

    /**
     * Created in initView; every !! use below depends on initView having run.
     */
    internal var modelEntityAdapter: ModelEntityAdapter? = null

    override fun context(): Context = this


    private fun initView() {
        modelEntityAdapter = ModelEntityAdapter(context())
        findViewById<SwipeRefreshLayout>(R.id.model_sr_refresh).setOnRefreshListener { getData() }
        findViewById<RecyclerView>(R.id.model_rv_enititys).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.model_rv_enititys).adapter = modelEntityAdapter
        modelEntityAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoModelEntitySearch> {
            // Toggles the row's own isSelected flag in place, recomputes the zoom button state,
            // and redraws the whole list.
            override fun onItemClick(_object: VoModelEntitySearch?, position: Int) {
                _object!!.isSelected = !_object.isSelected
                updateZoomState()
                modelEntityAdapter!!.notifyDataSetChanged()
            }
        })
        findViewById<TextView>(R.id.model_tv_select).setOnClickListener { updateSeclect() }

        findViewById<TextView>(R.id.model_tv_zoom).setOnClickListener {
            // The ids are taken at tap time, so they reflect the current selection.
            val entityIds = modelEntityAdapter!!.zoomEntities()
            startActivity(ModelViewActivity.getCallingIntent(context(), ModelZoomEntitiesOpreation(entityIds)))
        }
        getData()
    }

    private fun updateZoomState() {
        // The zoom button is enabled exactly when the adapter returns a non-empty id list.
        if (modelEntityAdapter!!.zoomEntities().isEmpty()) {
            findViewById<TextView>(R.id.model_tv_zoom).isEnabled = false
        } else {
            findViewById<TextView>(R.id.model_tv_zoom).isEnabled = true
        }
    }

    private fun updateSeclect() {
        // When true, a tap selects all and the label then offers clearing. The flag flips after
        // each tap. Each launch starts from true, so the first tap selects all.
        if (isSelectAll) {
            findViewById<TextView>(R.id.model_tv_select).setText(R.string.model_allnochoise)
            modelEntityAdapter!!.selectAll()
        } else {
            findViewById<TextView>(R.id.model_tv_select).setText(R.string.base_select_all)
            modelEntityAdapter!!.selectNone()
        }
        isSelectAll = !isSelectAll
        // Select-all or select-none changes which entities zoomEntities returns, so the zoom
        // button is recomputed.
        updateZoomState()
    }


    private fun getData() {
        // Sends the same stored criteria each time, so a pull-to-refresh repeats the original
        // query.
        presenter!!.getEntityList(keywords, isAnd, isFuzzy, searchRange)
    }

    override fun showProgress() {
        // The safe call skips when no such view is found, and the isRefreshing check changes the
        // spinner only when its state differs.
        findViewById<SwipeRefreshLayout>(R.id.model_sr_refresh)?.apply {
            if (!isRefreshing) {
                isRefreshing = true
            }
        }
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.model_sr_refresh)?.apply {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }

    override fun renderData(voModelEntitySearches: List<VoModelEntitySearch>) {
        // Replaces the adapter's whole list; each row's selection comes from the isSelected flag
        // on the delivered objects.
        modelEntityAdapter!!.setObjectList(voModelEntitySearches)
    }

}
