/*
 * Builds the announcement-creation screen, where the user enters a title and content, picks
 * recipients and attaches documents, then publishes through the presenter. Recipients live in
 * voAtPeople, which starts as a single "all members" node. The picker is opened with the current
 * selection as JSON, and its JSON result replaces the list and the label text. On release, the
 * title is checked, recipients are turned into node ids and the attachments are read from the
 * add-doc fragment. The presenter then reports back through createSuccess or createFail.
 */
package net.pelsator.module.announcement.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.constant.AnncesConstant
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.presenter.AnncCreatePresenter

class AnncCreateActivity : BaseActivity<IAnncesContract.IAnncCreatePresenter>(), IAnncesContract.IAnncCreateView {

    /**
     * Current recipient selection, shared by the picker launch, the result handler and createAnnc;
     * the picker result clears and refills it.
     */
    private val voAtPeople: MutableList<VoSelectNode> = ArrayList()

    override fun createPresenter(): IAnncesContract.IAnncCreatePresenter {
        return AnncCreatePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.annc_activity_annc_create, R.string.annc_text_annc_create_title, true)
        lightStatusBar()
        initView()
        initNav()
        initData()
    }

    /**
     * Seeds the ALL_ID node with level 2, so that an untouched form addresses everyone.
     */
    private fun initData() {
        //默认选择全部成员
        voAtPeople.add(VoSelectNode("ALL_ID", getString(R.string.ui_node_organization_all), 2))
    }

    private fun initNav() {
        val menu = addTextMenu(R.string.base_release, View.OnClickListener {
            createAnnc()
        })
        // The non-null assertion relies on addTextMenu returning the created menu view.
        menu!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
    }


    private fun createAnnc() {

        //公告标题
        val yzEtlAnncTitle = findViewById<YZLabelEditTextLayout>(R.id.annc_edtl_annc_title) as YZLabelEditTextLayout
        // Only the title is required; blank content is sent as is.
        val title = yzEtlAnncTitle.getText().toString()
        if (TextUtils.isEmpty(title)) {
            showShort(R.string.annc_text_annc_create_title_not_empty)
            return
        }


        //公告内容
        val yzEtlAnncContent = findViewById<YZLabelEditTextLayout>(R.id.annc_edtl_annc_content) as YZLabelEditTextLayout

        val content = yzEtlAnncContent.text.toString()

        //获取被选中的人的 nodes
        var list: List<String> = mutableListOf()
        // For example, a list holding only ALL_ID sends an empty id list, meaning every member;
        // two picked users send their two ids.
        if (!voAtPeople.isEmpty() && voAtPeople.size == 1 && voAtPeople.first().getId().equals("ALL_ID")) {
            //如果是所有人，则传空列表
        } else {
            list = VoSelectNode.getNodeListIds(voAtPeople)
        }


        //发布公告
        presenter!!.createAnnc(title, content, addDocFrsgment.data, list)
    }

    private fun initView() {

        //公告接收人
        val yzlAnncTo = findViewById<YZLabel>(R.id.annc_lb_annc_to) as YZLabel
        // The reply comes back through onActivityResult under ANNCES_SELECTE_USER_REQUEST.
        yzlAnncTo.setOnClickListener {
            //选择公告接收人
            ARouter.getInstance()
                    .build("/user/select")
                    .withInt("user_select_type", 2)
                    .withBoolean("user_select_single", false)
                    .withString("user_select_list", getSelectedPeople())
                    .navigation(this@AnncCreateActivity, AnncesConstant.ANNCES_SELECTE_USER_REQUEST);
        }


        //关联文档，上传进度
        initAssocaite()
    }

    /**
     * 关联文档，上传进度
     */
    private fun initAssocaite() {
        //add doc fragment
        addDocFrsgment = AssociateAddDocFragment()
        // Documents the user adds here are read back through data when publishing.
        addFragment(R.id.annc_fl_doc_container, addDocFrsgment)
        //upload progress fragment
        uploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.annc_fl_upload_file_create_contailner, uploadProgressFragment)
    }

    private lateinit var addDocFrsgment: AssociateAddDocFragment
    private lateinit var uploadProgressFragment: AssociateUploadProgressFragment

    companion object {
        private val REQUEST_SELECT_ORGANIZATION = 17
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AnncCreateActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (AnncesConstant.ANNCES_SELECTE_USER_REQUEST == requestCode) {
            if (data != null) {
                // A missing "result" extra leaves the selection unchanged, while an empty string
                // clears it.
                val result = data.getStringExtra("result")
                if (result == null) return
                voAtPeople.clear()
                if (!TextUtils.isEmpty(result)) {
                    voAtPeople.addAll(JsonSerializer.getInstance().fromJsonList(result, VoSelectNode::class.java))
                }
                updateAtPeople()
            }
        }
    }

    private fun updateAtPeople() {
        // When YZTextUtils.isNull reports the joined names as null, the label falls back to the
        // "all members" text.
        val atName = VoSelectNode.getNodeListUserName(voAtPeople)
        if (YZTextUtils.isNull(atName)) findViewById<YZLabel>(R.id.annc_lb_annc_to).setRight(getString(R.string.ui_node_organization_all))
        else findViewById<YZLabel>(R.id.annc_lb_annc_to).setRight(atName)
    }

    override fun createSuccess() {
        showShort(R.string.base_release_success)
        // RESULT_OK tells the launching screen that an announcement was released before this one
        // closes.
        setResult(RESULT_OK)
        finish()
    }

    override fun createFail() {
        showShort(R.string.base_release_fail)
    }

    private fun getSelectedPeople(): String {
        // An empty selection is sent to the picker as an empty string instead of an empty JSON
        // array.
        if (!voAtPeople.isEmpty()) {
            return JsonSerializer.getInstance().serialize(voAtPeople)
        }
        return ""
    }
}
