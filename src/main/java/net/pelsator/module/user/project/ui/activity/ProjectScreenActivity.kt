/*
 * Offers a filter screen for project status and returns the chosen status to the caller.
 * getCallingIntent stores the current status as an extra, and initIntent reads it back with -1
 * standing for "all". initView passes it to a three-column grid adapter that lists "All" plus one
 * entry per ProjectStateEnum value. Confirm sends the adapter's selected status back with
 * RESULT_OK under the same key, and reset clears the adapter's selection.
 */
package net.pelsator.module.user.project.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.ProjectStateEnum
import net.pelsator.module.user.project.model.entity.VoProjectScreenSelect
import net.pelsator.module.user.project.ui.adapter.ProjectScreenAdapter

class ProjectScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var adapter: ProjectScreenAdapter? = null
    /**
     * -1 stands for the "All" entry and is also the fallback when no status arrives.
     */
    private var selectStatus: Int? =-1

    /**
     * This screen has no presenter; all of its state lives in the adapter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_peoject_screen,R.string.base_filter,true,true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        adapter = ProjectScreenAdapter(context())
        adapter?.setSelectStatus(selectStatus)

        findViewById<RecyclerView>(R.id.user_rv_screen_project).adapter =  adapter

        findViewById<RecyclerView>(R.id.user_rv_screen_project).layoutManager= GridLayoutManager(context(),3)
        findViewById<RecyclerView>(R.id.user_rv_screen_project).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.user_rv_screen_project).isFocusable = false

        val projectStates= mutableListOf<VoProjectScreenSelect>()
        // The "All" entry uses status -1 and starts checked. Each state entry uses its enum
        // ordinal as its status, so the returned values follow ProjectStateEnum's declaration
        // order.
        val voProjectScreenSelect =VoProjectScreenSelect(-1,getString(R.string.base_all),true)
        projectStates.add(voProjectScreenSelect)
        for( ps in ProjectStateEnum.values()) {
            projectStates.add(VoProjectScreenSelect(ps.ordinal, getString(ps.strResValue),false));
        }
        adapter?.setObjectList(projectStates)

        findViewById<TextView>(R.id.user_screen_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resetScreen()
            }
        })
        findViewById<TextView>(R.id.user_screen_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                enSure()
            }
        })
    }

    private fun enSure() {
        val intent = Intent()
        // The result uses the same key as the incoming extra, so a caller can pass it straight
        // back into getCallingIntent.
        intent.putExtra(PROJECT_SCREEN_STATE, adapter?.getSelectedStatus() as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun resetScreen() {
        adapter?.resetData()
        selectStatus=-1
        adapter?.notifyDataSetChanged()
    }

    override fun initIntent() {
        if (intent != null) {
            // extras!! throws if the intent carries no extras; getCallingIntent always adds one. A
            // null status stored there reads back as -1 through getInt's default.
            selectStatus= intent.extras!!.getInt(PROJECT_SCREEN_STATE, -1)
        }
    }

    companion object {
        const val PROJECT_SCREEN_STATE = "PROJECT_SCREEN_STATE"

        fun getCallingIntent(context: Context, selectStatus: Int?): Intent {
            val intent = Intent(context, ProjectScreenActivity::class.java)
            // as? Serializable keeps null as null, and a boxed Int is Serializable, so it is
            // stored unchanged.
            intent.putExtra(PROJECT_SCREEN_STATE, selectStatus as? Serializable)
            return intent
        }
    }
}
