/*
 * Lets the user pick leaf targets from a tree of project particulars loaded for "target", with one
 * activity instance per tree level. Each instance shows the items whose parentLevel matches its
 * own parentLevel. Tapping a directory item opens a nested instance and passes along the current
 * selection as JSON. Tapping a leaf toggles it in selectList. Each level returns the selection as
 * SELECT_LIST JSON plus an ISFINISH flag: confirm sets it true so every parent forwards the
 * selection and closes too, while back sets it false so only that level closes and its parent
 * adopts the returned selection.
 */
package net.pelsator.module.cost.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.cost.base.ui.adapter.SelectTargetAdapter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class AssociateTargetSelectActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    var mAdapter: SelectTargetAdapter? = null
        private set
    /**
     * Flat list of every loaded particular; items form a tree only through matching parentLevel
     * and level strings.
     */
    var list: MutableList<Particulars> = ArrayList()
    /**
     * Level whose children this screen lists; it changes only when a non-empty PARENTLEVEL extra
     * arrives.
     */
    var parentLevel = ""
        private set
    /**
     * Leaf items chosen so far at any depth; entries are compared by level because they are often
     * copies rebuilt from JSON, not the loaded objects.
     */
    var selectList: MutableList<Particulars> = ArrayList()
        private set
    /**
     * Kept so onDestroy can unsubscribe and stop the load callback from touching a finished
     * activity.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_target_select, getString(R.string.cost_associate_target), true, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initData() {
        showProgress()
        // subscribe runs the request on the io scheduler and delivers the result or error on the
        // main thread, so the callbacks can update views.
        subscription = subscribe(CostManager().getProjectParticulars("target"), Action1<List<Particulars>> { targets ->
            hideProgress()
            this@AssociateTargetSelectActivity.list = targets as MutableList<Particulars>
            if (list.isNotEmpty()) {
                // Directory flags must be set before the adapter gets the items, because the click
                // listener branches on isDir.
                setIsGroup()
                for (item in list) {
                    // Restores checkmarks by level, e.g. a previously chosen entry with level "A1"
                    // marks the freshly loaded item whose level is "A1" as selected.
                    if (selectList.any { it.level == item.level }) {
                        item.isSelected = true
                    }
                }
                mAdapter?.setObjectList(getCurrentList(parentLevel))
            }
        }, Action1<Throwable> {
            hideProgress()
            Toast.makeText(context(), getString(R.string.cost_get_error), Toast.LENGTH_LONG).show()
        })
    }

    private fun initView() {
        mAdapter = SelectTargetAdapter(context())
        findViewById<RecyclerView>(R.id.cost_rv_target_select).adapter = mAdapter
        findViewById<RecyclerView>(R.id.cost_rv_target_select).layoutManager = LinearLayoutManager(context())

        mAdapter!!.setOnItemClickListener { any, i ->
            val particulars = any
            if (particulars.isDir) {
                var json = ""
                if (selectList.isNotEmpty()) {
                    json = JsonSerializer.getInstance().serialize(selectList)
                }
                // The selection travels as JSON; 259 is the request code handled in
                // onActivityResult.
                startActivityForResult(AssociateTargetSelectActivity.getCallingIntent(context(), particulars.level!!, json), 259)
            } else {
                // isSelected is read after choose(i), so the add or remove below follows the
                // item's state once the tap has been handled.
                mAdapter?.choose(i)
                if (particulars.isSelected) {
                    selectList.add(particulars)
                } else {
                    // Removing by level also drops a matching entry restored from JSON, and any
                    // duplicates with that level.
                    selectList.removeAll { it.level == particulars.level }
                }
                // The button label shows the running count of selected items.
                findViewById<TextView>(R.id.cost_tv_target_sure).text = "确定(" + selectList.size + ")"
            }
        }

        // Confirm returns ISFINISH true, so each parent level forwards the selection and finishes
        // in turn.
        findViewById<TextView>(R.id.cost_tv_target_sure).setOnClickListener {
            val intent = Intent()
            intent.putExtra("SELECT_LIST", JsonSerializer.getInstance().serialize(selectList))
            intent.putExtra("ISFINISH", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<TextView>(R.id.cost_tv_target_sure).text = "确定(" + selectList.size + ")"
    }

    /**
     * Back still returns the selection, but with ISFINISH false, so the parent keeps the picks and
     * stays open.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("SELECT_LIST", JsonSerializer.getInstance().serialize(selectList))
        intent.putExtra("ISFINISH", false)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the items whose parentLevel equals this screen's parentLevel field, in list order.
     */
    fun getCurrentList(parentLever: String): List<Particulars> {
        val result = ArrayList<Particulars>()
        for (particulars in list) {
            if (particulars.parentLevel == parentLevel)
                result.add(particulars)
        }
        return result
    }

    /**
     * An item becomes a directory when any item in the list names its level as parentLevel; the
     * scan is quadratic in list size.
     */
    fun setIsGroup() {
        for (group in list) {
            var isGroup = false
            for (group1 in list) {
                if (group1.parentLevel == group.level) {
                    isGroup = true
                    break
                }
                group.isDir = false
            }
            group.isDir = isGroup
        }
    }

    override fun initIntent() {
        super.initIntent()
        // Absent or empty extras leave the defaults in place.
        val level = intent.getStringExtra("PARENTLEVEL")
        val json = intent.getStringExtra("SELECT_LIST")
        if (!TextUtils.isEmpty(level))
            parentLevel = level!!
        if (!TextUtils.isEmpty(json)) {
            val selector = JsonSerializer.getInstance().fromJsonList(json, Particulars::class.java)
            // A null or empty deserialized list leaves selectList as it was.
            if (selector != null && !selector.isEmpty()) {
                selectList = selector as MutableList<Particulars>
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results, or results without data, leave the current selection unchanged.
        if (resultCode != Activity.RESULT_OK || data == null)
            return
        when (requestCode) {
            259 -> {
                val json = data.getStringExtra("SELECT_LIST")
                val isFinish = data.getBooleanExtra("ISFINISH", false)
                if (!TextUtils.isEmpty(json)) {
                    // The child's list replaces this level's list; it already contains the picks
                    // from this level, because they were passed down.
                    selectList = JsonSerializer.getInstance().fromJsonList(json, Particulars::class.java) as MutableList<Particulars>
                }
                // Forwarding with ISFINISH true makes every level up the stack close back to the
                // first caller.
                if (isFinish) {
                    val intent = Intent()
                    intent.putExtra("SELECT_LIST", JsonSerializer.getInstance().serialize(selectList))
                    intent.putExtra("ISFINISH", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                findViewById<TextView>(R.id.cost_tv_target_sure).text = "确定(" + selectList.size + ")"
            }
        }
    }

    companion object {
        fun getCallingIntent(context: Context, parentLever: String, selectList: String?): Intent {
            val intent = Intent(context, AssociateTargetSelectActivity::class.java)
            intent.putExtra("PARENTLEVEL", parentLever)
            // SELECT_LIST is added only when non-empty, so the child starts with an empty
            // selection otherwise.
            if (selectList != null && selectList.isNotEmpty()) {
                intent.putExtra("SELECT_LIST", selectList)
            }
            return intent
        }
    }

    override fun onDestroy() {
        // Unsubscribing before the base teardown drops any load result still pending.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Shared helper: subscribes on io, observes on the main thread, and returns the Subscription
     * so the caller can cancel it.
     */
    fun <T> subscribe(observable: Observable<T>, onNext: Action1<T>, onError: Action1<Throwable>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
    }
}
