/*
 * Shows one viewport's details, loaded by id through the presenter on first display, on
 * pull-to-refresh and after an edit returns. initIntent reads the id and a create flag from the
 * extras written by getCallingIntent. initView uses that flag to show or hide the create row and
 * then starts the first load. The presenter's answer arrives in renderDetailResult, which keeps
 * the viewport for the more menu and the create-business action and fills the header and
 * linked-model views. The SwipeRefreshLayout spinner doubles as the progress indicator.
 */
package net.pelsator.module.model.ui.activity.viewport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.core.process.operation.ModelZoomViewPortOpreation
import net.pelsator.module.model.presenter.viewport.ModelViewPortDetailPresenter
import net.pelsator.module.model.ui.activity.ModelViewActivity

/**
 * Registered under this route path, so callers that open it by route must still supply the extra
 * keys that initIntent reads.
 */
@Route(path = "/model/viewport/detail")
class ModelViewPortDetailActivity : BaseModelViewportOperationActivity<ModelViewPortDetailPresenter>(), IViewportContract.IModelViewPortDetailView {
    private var viewportId: String? = null
    /**
     * Readable from outside but set only here. It stays null until the first non-null detail
     * result.
     */
    var voViewPort: VoViewPort? = null
        private set
    /**
     * Nullable, but initView unwraps it with !!, so initIntent has to run before initView.
     */
    private var isCreate: Boolean? = null


    override fun createPresenter(): ModelViewPortDetailPresenter {
        return ModelViewPortDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_detail_view_port, R.string.model_viewport_detail, true, true)
        lightStatusBar()
        initNav()
        initView()
    }

    private fun initNav() {
        // The more menu does nothing until a viewport has loaded.
        addImageMenu(R.drawable.base_ic_nav_more, View.OnClickListener {
            if (voViewPort != null)
                showOperationMenu(voViewPort!!)
        })
    }

    private fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.model_sr_viewport_detail).setOnRefreshListener { getData() }
        // The current voViewPort is read at click time, so clicks before the first load are
        // ignored.
        findViewById<TextView>(R.id.model_tv_viewport_detail_create_bussiness).setOnClickListener { voViewPort?.let { showCreateBussiness(it) } }
        if (isCreate!!) {
            findViewById<LinearLayout>(R.id.model_ll_create_voiewport).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.model_ll_create_voiewport).visibility = View.GONE
        }

        getData()
    }

    /**
     * A missing or empty id makes this a no-op, with no request and no spinner.
     */
    override fun getData() {
        if (!TextUtils.isEmpty(viewportId)) {
            presenter.getViewport(viewportId!!)
        }
    }

    override fun initIntent() {
        if (intent != null) {
            viewportId = intent.extras!!.getString("MODEL_VIEWPORT_DETAIL")
            // The create flag defaults to false when the extra is absent.
            isCreate = intent.extras!!.getBoolean("MODEL_VIEWPORT_DETAIL_CREATE", false)
        }
    }

    override fun renderDetailResult(voViewPort: VoViewPort?) {
        // A null result is ignored, leaving the earlier data and voViewPort in place.
        voViewPort ?: return
        this.voViewPort = voViewPort
        setInfo(voViewPort)
        setModelInfo(voViewPort)
    }

    private fun setModelInfo(voViewPort: VoViewPort) {
        // With no models the list label and its click listener are left untouched.
        if (voViewPort.models == null || voViewPort.models!!.isEmpty())
            return
        else {
            if (voViewPort.models!!.size == 1) {
                val multModelName = findViewById<TextView>(R.id.model_tv_model_list_name)
                multModelName.text = voViewPort.models!![0].name
            } else {
                // Each name is prefixed with the separator. For models A, B and C the builder
                // holds "、A、B、C", substring(1) drops the leading separator, and the label reads
                // "A、B、C" followed by the count 3.
                val names = StringBuilder()
                for (model in voViewPort.models!!) {
                    names.append("、" + model.name)
                }
                if (names.startsWith("、")) {
                    names.substring(1)
                }
                val multModelName = findViewById<TextView>(R.id.model_tv_model_list_name)
                multModelName.text = names.substring(1) + "，共" + voViewPort.models!!.size.toString() + "个"
            }

            // The listener is attached only when at least one model exists. It opens the model
            // viewer with the viewport's models and posmes.
            findViewById<LinearLayout>(R.id.model_viewport_detail_aasociate).setOnClickListener {
                val zoomViewPortOpreation = ModelZoomViewPortOpreation(voViewPort.models, voViewPort.posmes)
                startActivity(ModelViewActivity.getCallingIntent(context(), zoomViewPortOpreation))
            }
        }
    }

    private fun setInfo(voViewPort: VoViewPort) {

        if (!TextUtils.isEmpty(voViewPort.avatar)) {
            YZImageLoader.loadAvatar(voViewPort.avatar, findViewById(R.id.model_iv_viewport_detail_avatar))
        }
        // Missing user name and date are set to empty text explicitly, so a refresh with missing
        // values clears what an earlier load showed.
        if (!TextUtils.isEmpty(voViewPort.userName)) {
            findViewById<TextView>(R.id.model_tv_viewport_detail_user_name).text = voViewPort.userName
        } else {
            findViewById<TextView>(R.id.model_tv_viewport_detail_user_name).text = ""
        }

        if (!TextUtils.isEmpty(voViewPort.createdAt)) {
            findViewById<TextView>(R.id.model_tv_viewport_detail_date).text = YZDateUtils.formatGMTWithDay(voViewPort.createdAt)
        } else {
            findViewById<TextView>(R.id.model_tv_viewport_detail_date).text = ""
        }
        (findViewById<TextView>(R.id.model_tv_viewport_title)).text = voViewPort.name
        // The group tag is shown only when a group name exists. Otherwise it is cleared and
        // removed from the layout.
        if (!TextUtils.isEmpty(voViewPort.groupName)) {
            findViewById<TextView>(R.id.model_tv_viewport_tag).text = voViewPort.groupName
            findViewById<TextView>(R.id.model_tv_viewport_tag).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.model_tv_viewport_tag).text = ""
            findViewById<TextView>(R.id.model_tv_viewport_tag).visibility = View.GONE
        }

        (findViewById<TextView>(R.id.model_tv_viewport_remark)).text = voViewPort.remark
        YZImageLoader.load(voViewPort.picture, findViewById(R.id.model_iv_viewport_detail_image))
        // Tapping opens a single-image preview at index 0, and only when the picture path is
        // non-empty.
        findViewById<ImageView>(R.id.model_iv_viewport_detail_image).setOnClickListener {
            if (!TextUtils.isEmpty(voViewPort.picture)) {
                MediaNavigationUtils.moveToImagePreview(mutableListOf(voViewPort.picture) as ArrayList<String>, 0)
            }
        }

        // The multi-model label appears only when modelIds has more than one entry. INVISIBLE
        // keeps its space in the layout.
        if (voViewPort.modelIds != null && voViewPort.modelIds!!.size > 1) {
            findViewById<TextView>(R.id.model_tv_viewport_mult_model_label).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.model_tv_viewport_mult_model_label).visibility = View.INVISIBLE
        }
    }

    /**
     * The pull-to-refresh spinner doubles as the presenter's progress indicator.
     */
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.model_sr_viewport_detail).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.model_sr_viewport_detail).isRefreshing = false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any result of the edit request, whatever resultCode is, so a cancelled edit
        // also refreshes.
        if (requestCode == ModelConstant.MODEL_VIEWPORT_EDIT) {
            getData()
        }
    }

    companion object {
        /**
         * The two extra keys must match the ones initIntent reads.
         */
        fun getCallingIntent(context: Context, viewportId: String, isCreate: Boolean): Intent {
            val intent = Intent(context, ModelViewPortDetailActivity::class.java)
            intent.putExtra("MODEL_VIEWPORT_DETAIL", viewportId)
            intent.putExtra("MODEL_VIEWPORT_DETAIL_CREATE", isCreate)
            return intent
        }
    }
}
