/*
 * Searches viewports by keyword and lists the matches, with actions for each item. On creation the
 * presenter is asked for viewports without a keyword, and each later search submit passes the
 * latest typed text. The presenter answers through renderViewports, which switches between the
 * empty view and the list. Item callbacks from ModelViewPortsAdapter open the model zoomed to that
 * viewport, preview its pictures, or hand off to showCreateBussiness and showOperationMenu from
 * the base activity.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.model_activity_viewpoint_search.*

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZKeyboardUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.core.process.operation.ModelZoomViewPortOpreation
import net.pelsator.module.model.presenter.viewport.ViewPointSearchPresenter
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.model.ui.adapter.ModelViewPortsAdapter

class ViewPointSearchActivity : BaseModelViewportOperationActivity<ViewPointSearchPresenter>(), IViewportContract.IViewPointSearchView {

    private var adapter: ModelViewPortsAdapter? = null
    private var keyboardUtils: YZKeyboardUtils? = null
    /**
     * Latest text reported by onQueryTextChange; it is null until the user types, and in that case
     * a submit uses the submitted query instead.
     */
    private var words: String? = null
    private var modelList = mutableListOf<String>()
    override fun createPresenter(): ViewPointSearchPresenter {
        return ViewPointSearchPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_viewpoint_search, 0, false)
        lightStatusBar()
        initView()
        initData()
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // The extra is a JSON array of strings; if it is missing or empty, modelList stays
                // an empty list.
                val modelList = bundle.getString(ModelConstant.MODEL_LIST)
                if (!TextUtils.isEmpty(modelList)) {
                    this.modelList = JsonSerializer.getInstance().fromJsonList(modelList, String::class.java)
                }
            }
        }
    }

    override fun renderViewports(voViewPorts: List<VoViewPort>) {
        // An empty answer hides the list and shows the empty view; the adapter keeps its previous
        // items in that case.
        if (voViewPorts.isEmpty()) {
            showEmpty()
        } else {
            showData()
            adapter?.setObjectList(voViewPorts)
        }
    }

    private fun initData() {
        // Called without a keyword, so results appear before any search is typed.
        presenter.getModelViewPorts()
    }

    private fun initView() {
        adapter = ModelViewPortsAdapter(context())
        adapter?.setOnViewPortsClickListener(object : ModelViewPortsAdapter.OnViewPortsClickListener {
            override fun onCreateAssociateViewport(voViewPort: VoViewPort) {
                showCreateBussiness(voViewPort)
            }

            override fun onZoomModel(voViewPort: VoViewPort) {
                // Builds a zoom operation from the viewport's models and posmes and hands it to
                // ModelViewActivity to display.
                val operation = ModelZoomViewPortOpreation(voViewPort.models, voViewPort.posmes)
                startActivity(ModelViewActivity.getCallingIntent(context(), operation))
            }

            override fun onCheckPicture(pictures: ArrayList<String>, position: Int) {
                // Opens the preview at the tapped picture's position within the viewport's picture
                // list.
                MediaNavigationUtils.moveToImagePreview(pictures, position)
            }

            override fun onShowOperation(v: View?, voViewPort: VoViewPort) {
                showOperationMenu(voViewPort)
            }
        })
        // Vertical list of result items, separated by the shared divider.
        model_rv_search_viewpoint.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        model_rv_search_viewpoint.adapter = adapter
        model_rv_search_viewpoint.addItemDecoration(YZRecyclerViewDivider.create())
        // 工具类
        keyboardUtils = YZKeyboardUtils()
        // The search view shows a back icon instead of cancel text and takes focus at once, so
        // typing can start right away.
        model_sv_viewpoint_search.setCancelTextVisible(false)
        model_sv_viewpoint_search.setBackIconVisible(true)
        model_sv_viewpoint_search.setBackIcon(R.drawable.base_nav_back)
        model_sv_viewpoint_search.requestEditFocus()
        model_sv_viewpoint_search.setOnBackClickListner(object : YZSearchView.OnBackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // 键盘事件
        model_sv_viewpoint_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The keyboard is hidden before the request; words ?: query prefers the tracked
                // text, so after typing 'ab', words is 'ab' and that is what is sent.
                hideKeyboard()
                getViewPoint(words ?: query)
                model_sv_viewpoint_search.hideCalcelWithAnim()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only records the text; no request is sent until submit.
                words = newText
                return true
            }
        })
    }

    private fun hideKeyboard() {
        // keyboardUtils is set in initView, so this guard matters only if hideKeyboard ran before
        // initView.
        if (keyboardUtils != null) {
            keyboardUtils?.hideKeyboard()
        }
    }

    private fun getViewPoint(words: String) {
        presenter.getModelViewPorts(words)
    }

    private fun showEmpty() {
        model_ev_search_viewpoint.visibility = View.VISIBLE
        model_rv_search_viewpoint.visibility = View.GONE
    }

    private fun showData() {
        model_ev_search_viewpoint.visibility = View.GONE
        model_rv_search_viewpoint.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Opens the search without extras, so modelList stays empty unless the caller adds
         * MODEL_LIST itself.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ViewPointSearchActivity::class.java)
        }
    }
}
