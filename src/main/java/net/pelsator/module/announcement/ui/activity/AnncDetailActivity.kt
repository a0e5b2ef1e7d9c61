package net.pelsator.module.announcement.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.constant.AnncesConstant
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.event.AnncReadEvent
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.presenter.AnncDetailPresenter
import net.pelsator.module.announcement.ui.adapter.AnncesFilesAdapter
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.ui.CommonFileAdapter

import org.greenrobot.eventbus.EventBus

@Route(path = "/announcement/detail")
class AnncDetailActivity: BaseActivity<IAnncesContract.IAnncDetailPresenter>(), IAnncesContract.IAnncDetailView {

    private var filesAdapter: AnncesFilesAdapter? = null
    var anncId: String? = null
    private var voAnnces: VoAnnces? = null

    private var tvAnncTop: TextView? = null
    private var tvRevoke: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.annc_activity_annc, R.string.annc_text_annc_detail_title, true)
        lightStatusBar()
        anncId = intent.getStringExtra("anncId")
        findViewById<SwipeRefreshLayout>(R.id.annc_sw_annc_detail)!!.setOnRefreshListener { this.getData() }
        filesAdapter = AnncesFilesAdapter(context())
        filesAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {
            }

            override fun onItemClick(file: VoFile?, position: Int) {
                if (file == null) {
                    return
                }
                DocumentDownloadUtils.moveToDocumentDownload(context(), file, AnncesConstant.REQUEST_DOWNLOAD)
            }

        })
        findViewById<RecyclerView>(R.id.annc_rv_annces_files)!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.annc_rv_annces_files)!!.adapter = filesAdapter
        findViewById<AppCompatTextView>(R.id.annc_tv_read_detail).setOnClickListener {
            val annces = voAnnces
            if (anncId == null || annces == null
                    || annces.tos == null || annces.unReadIds == null) {
                showError("数据有误")
            } else {
                val tos = annces.tos
                val unReadIds = annces.unReadIds
                startActivity(AnncReadDetailActivity.getCallingIntent(context(), anncId!!,
                        tos!!.size - unReadIds!!.size, unReadIds!!.size))
            }
        }
        getData()
    }

    override fun createPresenter(): IAnncesContract.IAnncDetailPresenter = AnncDetailPresenter()

    override fun renderAnnc(bean: VoAnnces) {
        this.voAnnces = bean
        //通知公告已读
        EventBus.getDefault().post(AnncReadEvent())
        if(AppBaseCache.getInstance().isAdmin){
            if (tvAnncTop == null) {
                tvAnncTop = addTextMenu(R.string.base_set_stick, View.OnClickListener { presenter.setStickStatus(this@AnncDetailActivity.voAnnces!!.id, !this@AnncDetailActivity.voAnnces!!.stick!!) })
                tvAnncTop!!.setTextColor(resources.getColor(R.color.common_text_color_black_2))
            }
            tvAnncTop!!.setText(if (this.voAnnces!!.stick!!) R.string.base_cancel_stick else R.string.base_set_stick)
        }
        findViewById<AppCompatTextView>(R.id.annc_tv_creator)!!.text = this.voAnnces!!.userName
        findViewById<AppCompatTextView>(R.id.annc_tv_annc_content)!!.text=this.voAnnces!!.cont
        findViewById<AppCompatTextView>(R.id.annc_tv_annc_name)!!.text = this.voAnnces!!.title
        findViewById<AppCompatTextView>(R.id.annc_tv_create_time)!!.text = YZDateUtils.formatGMTCustomTime(context(), this.voAnnces!!.createTime)
        val voFiles = this.voAnnces!!.files
        filesAdapter!!.setObjectList(voFiles)
        val tosShowName = this.voAnnces!!.tosShowName
        if (TextUtils.isEmpty(tosShowName)) {
            findViewById<AppCompatTextView>(R.id.annc_tv_tos)!!.setText(R.string.ui_node_organization_all)
        } else {
            findViewById<AppCompatTextView>(R.id.annc_tv_tos)!!.setText(tosShowName)
        }
        if (voFiles==null||voFiles!!.isEmpty()){
            findViewById<LinearLayout>(R.id.annc_ll_annces_files)!!.visibility=View.GONE
        }else{
            findViewById<LinearLayout>(R.id.annc_ll_annces_files)!!.visibility=View.VISIBLE
        }
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.annc_sw_annc_detail)!!.isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.annc_sw_annc_detail)!!.isRefreshing = false
    }

    override fun showRevoke() {
        if (tvRevoke == null) {
            tvRevoke = addTextMenu(R.string.base_revoke, View.OnClickListener {
                showAlert(R.string.ui_attention, R.string.annc_text_message_annc_delete,
                        YZDialogBuilder.OnPositiveClickListener { presenter!!.revokeAnnc(anncId) }) })
        }
        tvRevoke!!.setTextColor(resources.getColor(R.color.common_text_color_black_2))
        tvRevoke!!.setVisibility(View.VISIBLE)
    }

    override fun hideRevoke() {
        if (tvRevoke != null) {
            tvRevoke!!.setVisibility(View.GONE)
        }
    }

    override fun revokeSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun revokeFail() {
        showShort(R.string.base_revoke_fail)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AnncesConstant.REQUEST_DOWNLOAD) {
            filesAdapter!!.checkDownload()
        }
    }

    private fun getData() {
        presenter!!.getAnnc(anncId)
    }

    override fun showError(text: CharSequence?) {
        super.showError(text)
        finish()
    }

    companion object {

        fun getCallingIntent(context: Context, anncId: String?): Intent {
            val intent = Intent(context, AnncDetailActivity::class.java)
            intent.putExtra("anncId", anncId)
            return intent
        }
    }


}
