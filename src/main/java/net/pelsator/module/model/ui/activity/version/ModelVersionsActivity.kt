/*
 * Lists the versions of one model, identified by an id extra, in a RecyclerView with swipe-open
 * rows and pull-to-refresh. onCreate builds the layout, then initView creates the adapter, wires
 * its callbacks, loads data and attaches the swipe helper. The presenter answers through the view
 * methods: renderVersions fills the list, openModels navigates once versions are downloaded,
 * renderDeleteVersionsResult reloads after a delete, and showAlert/hideAlert/showProgress drive
 * dialogs and the spinner. initView, getData, onItemClick and renderVersions are open so
 * subclasses can load and show versions differently.
 */
package net.pelsator.module.model.ui.activity.version

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.swipehelper.YZSwipeOpenItemTouchHelper
import net.pelsator.lib.ui.yzdialog.YZAlertDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.core.process.operation.ModelOpreation
import net.pelsator.module.model.presenter.version.ModelVersionsPresenter
import net.pelsator.module.model.ui.activity.ModelViewActivity
import net.pelsator.module.model.ui.adapter.version.ModelVersionsAdapter

open class ModelVersionsActivity : BaseActivity<ModelVersionsPresenter>(), IModelContract.IModelVersionsView {
    /**
     * The getter stays public while only this class assigns it, so subclasses such as
     * ModelVersionSelectWithDataActivity can read the adapter built in initList.
     */
    var adapter: ModelVersionsAdapter? = null
        private set
    var helper: YZSwipeOpenItemTouchHelper? = null
        private set
    private var modelId: String? = null
    private var modelDialog: YZAlertDialog? = null
    /**
     * True while modelDialog holds the yes/no dialog built from a listener; showAlert checks it to
     * decide whether the cancel-only dialog must be rebuilt.
     */
    private var modelDialogIsConfirm = false
    override fun notifyModels() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The cancel-only dialog, which also cancels the download, is built while modelDialog is
     * null or holds a yes/no dialog. A non-null listener replaces it with a yes/no dialog, and
     * later calls without a listener get the cancel-only dialog again.
     */
    override fun showAlert(title: String?, content: String?, listener: YZDialogBuilder.OnPositiveClickListener?) {
        if (null == modelDialog || (null == listener && modelDialogIsConfirm)) {
            modelDialogIsConfirm = false
            modelDialog = YZDialogBuilder.create(context()).withCancleble(false).withPositive(net.pelsator.module.model.R.string.ui_cancel, object : YZDialogBuilder.OnPositiveClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    dialog.dismiss()
                    presenter.cancelDownload()
                }
            }).buildAlert()
        }

        if (null != listener) {
            modelDialogIsConfirm = true
            modelDialog = YZDialogBuilder.create(context()).withCancleble(false).withPositive(R.string.base_yes, listener).withNegative(R.string.base_no, object : YZDialogBuilder.OnNegativeClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    dialog.dismiss()
                }
            }).buildAlert()
        }
        // Title and content are applied to whichever dialog is current, so repeated calls without
        // a listener reuse one dialog instance and just update its text.
        modelDialog!!.setTitle(title)
        modelDialog!!.setContent(content)
        modelDialog!!.show()
    }

    override fun hideAlert() {
        if (modelDialog != null) {
            // Only dismisses; the instance stays in modelDialog so the next showAlert can reuse
            // it.
            modelDialog!!.dismiss()
        }
    }

    override fun openModels(models: List<VoModel>) {

        if (models.isEmpty()) {
            return
        }

        // 如果点击了模型，且版本已经下载过，则直接跳去模型通用界面展示
        val downloadedModel = ArrayList<VoModel>()
        val downloadedIds = ArrayList<String>()

        for (model in models) {
            if (model.isDownloaded()) {
                downloadedModel.add(model)
                downloadedIds.add(model.id)
            }
        }

        // Navigation happens only when every requested version is downloaded; for example, 3
        // models with 2 downloaded gives 2 != 3, and this method does nothing.
        if (downloadedModel.size == models.size) {
            // 最近记录
            presenter.addRecentModels(models)

            //跳转至 模型详情界面  展示模型
            startActivity(ModelViewActivity.getCallingIntent(context(), ModelOpreation(models)))
        }
    }

    override fun renderDeleteVersionsResult(result: ResultEnum) {
        if (result == ResultEnum.SUCCESS) {
            showShort(R.string.base_delete_success)
            // After a successful delete the list is reloaded through getData, which a subclass may
            // override.
            getData()
        } else {
            showShort(R.string.base_delete_fail)
        }
    }

    override fun renderVersions(modelHistory: List<VoModel>) {
        // An empty result returns early, so the adapter keeps whatever list it showed before
        // rather than being cleared.
        if (modelHistory.isEmpty()) {
            return
        }
        adapter!!.setObjectList(modelHistory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(net.pelsator.module.model.R.layout.model_activity_model_versions, net.pelsator.module.model.R.string.model_version_history, true, true)
        lightStatusBar()
        initView()
    }

    override fun initIntent() {
        if (intent != null) {
            // This needs the intent to carry extras; getCallingIntent always puts MODEL_ID.
            this.modelId = intent.extras!!.getString(ModelConstant.MODEL_ID)
        }
    }

    open fun initView() {
        // initList must run before bindSwipeHelper because it builds the adapter.
        initList()
        bindSwipeHelper()
    }

    fun initList() {
        adapter = ModelVersionsAdapter(context())
        (findViewById<View>(net.pelsator.module.model.R.id.model_rv_model_version) as RecyclerView).adapter = adapter
        (findViewById<View>(net.pelsator.module.model.R.id.model_rv_model_version) as RecyclerView).layoutManager = LinearLayoutManager(context())

        adapter!!.setOnCallbacks(object : ModelVersionsAdapter.Callbacks {
            // The adapter passes the row position so the swipe helper can check that exact row.
            override fun onItemtClick(model: VoModel, position: Int) {
                // Tapping a row whose swipe actions are open closes them instead of opening the
                // version. A screen without the swipe helper (ModelVersionActivity) has none open.
                if (helper?.isOpenedPosition(position) == true) {
                    helper!!.closeOpenPosition(position)
                } else {
                    onItemClick(model)
                }
            }

            override fun removeModelVersion(id: String) {
                // Deletion starts only when the user confirms; the outcome arrives later in
                // renderDeleteVersionsResult.
                showAlert(R.string.ui_attention, net.pelsator.module.model.R.string.model_version_delete_hint, object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        presenter.deleteVersionByModel(id)
                    }

                })
            }
        })

        (findViewById<View>(net.pelsator.module.model.R.id.mdoel_sr_refresh) as SwipeRefreshLayout)
                .setOnRefreshListener { this@ModelVersionsActivity.getData() }

        // The first load is requested here, during initView and before bindSwipeHelper runs.
        getData()

    }


    open fun onItemClick(model: VoModel) {
        // The presenter takes a list, so the single tapped version is wrapped; its answer comes
        // back through openModels.
        val modelArrayList = ArrayList<VoModel>()
        modelArrayList.add(model)
        presenter.openModels(modelArrayList)
    }

    open fun getData() {
        // modelId must already be set by initIntent, since the non-null assertion fails otherwise.
        presenter.getVersionByModel(modelId!!)
    }

    override fun createPresenter(): ModelVersionsPresenter {
        return ModelVersionsPresenter(this)
    }

    private fun bindSwipeHelper() {
        // START or END lets rows be swiped open in either horizontal direction.
        helper = YZSwipeOpenItemTouchHelper(YZSwipeOpenItemTouchHelper.SimpleCallback(ItemTouchHelper.START or ItemTouchHelper.END))
        helper!!.attachToRecyclerView(findViewById<View>(net.pelsator.module.model.R.id.model_rv_model_version) as RecyclerView)
        helper!!.setCloseOnAction(true)
    }

    override fun showProgress() {
        (findViewById<View>(net.pelsator.module.model.R.id.mdoel_sr_refresh) as SwipeRefreshLayout).isRefreshing = true
    }

    override fun hideProgress() {
        (findViewById<View>(net.pelsator.module.model.R.id.mdoel_sr_refresh) as SwipeRefreshLayout).isRefreshing = false
    }

    companion object {

        // 跳转方法
        fun getCallingIntent(context: Context, modelId: String): Intent {
            val intent = Intent(context, ModelVersionsActivity::class.java)
            // MODEL_ID is the only extra, which is exactly what initIntent reads.
            intent.putExtra(ModelConstant.MODEL_ID, modelId)
            return intent
        }
    }
}
