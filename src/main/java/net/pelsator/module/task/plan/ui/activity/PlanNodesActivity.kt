/*
 * Hosts two plan-node lists, a personal one and a full one, in one container and swaps them with
 * hide/show transactions driven by the bottom radio group. The current field holds the visible
 * fragment, and the statistics menu, the screen menu and onActivityResult all read it to choose
 * which activity to open or which fragment gets the result. On first creation the personal tab is
 * checked and shown. On recreation both fragments are looked up by tag and hidden, and then the
 * tab named by the saved "TAG_CURRENT" string is shown again. Each switch calls resetScreen on the
 * fragment being left.
 */
package net.pelsator.module.task.plan.ui.activity

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRadioGroup
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.plan.entity.VoPlanScreen
import net.pelsator.module.task.plan.ui.fragment.AllPlanNodeFragment
import net.pelsator.module.task.plan.ui.fragment.MyPlanNodeFragment

class PlanNodesActivity : BaseActivity<IBasePresenter<IBaseView>>(){
    private var myFragment: MyPlanNodeFragment? = null
    private var allFragment:AllPlanNodeFragment?=null
    /**
     * Visible fragment, null until the first switchContent call, which takes a separate first-show
     * branch for that case; later calls compare it by identity to the target.
     */
    private var current: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activity_plan_node_list, 0, true, true)
        lightStatusBar()
        initView()
        initNav()
        initFragment(savedInstanceState)
    }

    private fun initNav() {
        // Opens the all-nodes statistics while the full list is visible, otherwise the personal
        // one; both get this activity's extras, which carry the plan id.
        addImageMenu(R.drawable.task_ic_nav_statistic, { view ->
            if (current is AllPlanNodeFragment) {
                startActivity(PlanNodesAllStatisticActivity.getCallingIntent(context(), intent.extras))
            } else {
                startActivity(PlanNodesPersonalStatisticActivity.getCallingIntent(context(), intent.extras))
            }
        })

        addImageMenu(R.drawable.base_ic_nav_screen,{
            moveToScreen()
        })
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    private fun initView() {
        initBottomNav()

    }

    private fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // If checking the button fires the group listener, the explicit switchMy below does
            // nothing more, since switchContent skips a target that is already current.
            val button1 = findViewById(R.id.task_rb_nav_my_plan_node) as RadioButton
            button1.isChecked = true
            switchMy()
        } else {
            myFragment = manager.findFragmentByTag("TAG_MY") as? MyPlanNodeFragment
            allFragment = manager.findFragmentByTag("TAG_ALL") as? AllPlanNodeFragment
            // Every restored fragment is hidden first so only the one named by the saved tag
            // becomes visible; current is still null, so switchContent shows it through its first
            // branch, and a tag matching neither leaves the container empty.
            val transaction = manager.beginTransaction()
            if (myFragment!=null) {
                transaction.hide(myFragment)
            }
            if (allFragment!=null) {
                transaction.hide(allFragment)
            }
            transaction.commitAllowingStateLoss()

            val tag = savedInstanceState.getString("TAG_CURRENT")
            if ("TAG_MY" == tag) {
                switchMy()
            } else if ("TAG_ALL" == tag) {
                switchAll()
            }
        }
    }
    private fun initBottomNav() {
        val bottomNav = findViewById(R.id.task_rg_nav_plan_node) as YZRadioGroup
        bottomNav.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.task_rb_nav_my_plan_node -> {
                    switchMy()
                }
                R.id.task_rb_nav_all_plan_node ->{
                    switchAll()
                }
            }

        }
    }

    private fun switchAll() {
        // Falls back from the field to a fragment restored under "TAG_ALL" and only creates a new
        // one when neither exists, so the tag never gets a second instance.
        if (allFragment == null) {
            allFragment = manager.findFragmentByTag("TAG_ALL") as? AllPlanNodeFragment
            if (allFragment == null) {
                allFragment = AllPlanNodeFragment.newInstance(intent.extras)
            }
        }
        setTitle(R.string.task_plan_node_all_title);
        switchContent(allFragment!!, "TAG_ALL")
        myFragment?.resetScreen()
    }
    private fun switchMy() {
        if (myFragment == null) {
            myFragment = manager.findFragmentByTag("TAG_MY") as? MyPlanNodeFragment
            if (myFragment == null) {
                myFragment = MyPlanNodeFragment.newInstance(intent.extras)
            }
        }
        setTitle(R.string.task_plan_node_my_title)
        switchContent(myFragment!!, "TAG_MY")
        allFragment?.resetScreen()
    }
    /**
     * First call: adds the target if needed, then shows it. Later calls hide current and add or
     * show the target in one transaction; same target: nothing. Commits allow state loss, so a
     * switch after state is saved does not throw.
     */
    private fun switchContent(to: android.app.Fragment, tag: String) {
        if (current == null) {
            if (!to.isAdded) {
                manager.beginTransaction().add(R.id.fragmentContainer, to, tag).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(to).commitAllowingStateLoss()
            current = to
        } else if (current !== to) {
            if (!to.isAdded) {
                manager.beginTransaction().hide(current).add(R.id.fragmentContainer, to, tag).commitAllowingStateLoss()
            } else {
                manager.beginTransaction().hide(current).show(to).commitAllowingStateLoss()
            }
            current = to
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results without data are dropped; the rest go only to the fragment currently shown.
        if (intent==null) return
        current?.onActivityResult(requestCode, resultCode, intent)
    }
    companion object {
        /**
         * The plan id stored here is the extra that both fragments and both statistics activities
         * later receive via intent.extras.
         */
        fun getCallingIntent(context: Context,planId:String): Intent {
            val intent=Intent(context,PlanNodesActivity::class.java)
            intent.putExtra(PlanConstant.KEY_PLAN_ID,planId)
            return intent
        }
    }

    /**
     * Passes the visible fragment's screen object, or a fresh VoPlanScreen when it has none, and
     * waits for the result, which onActivityResult forwards to the current fragment.
     */
    private fun moveToScreen() {
        var voPlanScreen:VoPlanScreen?=null
        if (current is AllPlanNodeFragment) {
            if (allFragment!=null) {
                voPlanScreen=allFragment?.screen
            }
        }else{
            if (myFragment!=null) {
                voPlanScreen=myFragment?.getScreen()
            }
        }
        if(voPlanScreen==null) voPlanScreen= VoPlanScreen()
        startActivityForResult(PlanNodesScreenActivity.getCallingIntent(context(),voPlanScreen), TaskConstant.REQUEST_TASK_SCREEN_ACTIVITY)
    }
}
