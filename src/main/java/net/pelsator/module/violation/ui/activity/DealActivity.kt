/*
 * Lets the user submit the handling of one violation and pick people to copy. The violation is
 * identified by the id in the launch intent. The CC label opens a user picker through ARouter with
 * request code 21 and sends the current picks as JSON. The picker's result replaces the held list,
 * and the label text is rebuilt from it. The "提交" menu passes the id to the presenter's
 * dealViolation.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.tower.R
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.presenter.DealPresent

/*
修复违规
 */
class DealActivity : BaseActivity<IViolateContract.IDealPreseter>(), IViolateContract.IDealView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_activity_deal, "违规处理", true, true)

        lightStatusBar()
        initView()
    }

    private fun initView() {
        initNav()

        (findViewById(R.id.tower_label_mail_cc) as YZLabel).setOnClickListener { view ->
            ARouter.getInstance().build("/user/select")
                    .withInt("user_select_type", 1)
                    .withString("user_select_list", selectedPeople)
                    .withBoolean("user_select_single", false)
                    .navigation(this@DealActivity, 21)
        }
    }

    private fun initNav() {
        // The submit action asserts that the id is non-null. The activity must therefore be
        // started with KEY_ID set, as getCallingIntent does, or tapping it throws.
        addTextMenu("提交") {
            presenter.dealViolation(this@DealActivity.id!!)
        }
    }

    private var violationId: String? = ""
    val id: String?
        get() = violationId

    override fun initIntent() {
        super.initIntent()
        // Reads the id written by getCallingIntent. If the extra is missing, violationId becomes
        // null and replaces the empty-string default.
        violationId = intent.getStringExtra(KEY_ID)
    }


    override fun createPresenter(): IViolateContract.IDealPreseter {
        return DealPresent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 matches the request code the CC label uses to launch the picker, so other results are
        // ignored.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("result")
            // The list is cleared before parsing, so an empty or missing result leaves zero people
            // selected and an emptied label.
            voAtPeople.clear()
            if (!TextUtils.isEmpty(result)) {
                val list = JsonSerializer.getInstance().fromJsonList<VoSelectNode>(result, VoSelectNode::class.java)

                voAtPeople.addAll(list)
            }
            updatePeople()

        }
    }

    /**
     * 抄送人
     */
    private val selectedPeople: String
        get() {
            // An empty selection is sent to the picker as an empty string rather than an empty
            // JSON array.
            if (voAtPeople.isNotEmpty()) {
                return JsonSerializer.getInstance().serialize(voAtPeople)
            } else {
                return ""
            }
        }

    /**
     * 抄送人
     */
    private val voAtPeople = mutableListOf<VoSelectNode>()

    private fun updatePeople() {
        (findViewById(R.id.tower_label_mail_cc) as YZLabel).setRight(VoSelectNode.getNodeListUserName(voAtPeople))

    }

    companion object {
        val KEY_ID = "KEY_ID"
        /**
         * Use this to start the screen, since initIntent reads the id back from KEY_ID.
         */
        fun getCallingIntent(context: Context, id: String): Intent {
            val intent = Intent(context, DealActivity::class.java)
            intent.putExtra(KEY_ID, id)
            return intent
        }
    }

}
