/*
 * Two-level filter screen: the intent supplies the current large and small category and a JSON map
 * from each large category to its small ones. initData prepends the "全部" option to each small list
 * and fills both lists with the current choices marked. Tapping a large category reloads the small
 * list for it. Tapping a small category returns both choices with RESULT_OK, sending "全部" back as
 * an empty string.
 */
package net.pelsator.module.monitorchart.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.monitor_chart_activity_pushpin_screen.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.model.data.entity.LargeCategoryData
import net.pelsator.module.model.data.entity.SmallCategoryData
import net.pelsator.module.monitorchart.R
import net.pelsator.module.monitorchart.ui.adapter.PushpinLargeCategoryAdapter
import net.pelsator.module.monitorchart.ui.adapter.PushpinSmallCategoryAdapter

/**
 * Filename: net.pelsator.module.monitorchart.ui.activity.MonitorChartsPushpinScreenActivity
 */
@Route(path = "/monitorchart/pushpin/screen/activity")
class MonitorChartsPushpinScreenActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private var largeAdapter: PushpinLargeCategoryAdapter? = null
    private var smallAdapter: PushpinSmallCategoryAdapter? = null
    private var smallmonitorCategory: String = ""
    private var largemonitorCategory: String = ""
    /**
     * LinkedHashMap keeps the JSON key order, which becomes the order of the large-category list.
     */
    var screenDataMap: LinkedHashMap<String, MutableList<String>> = LinkedHashMap()
        private set
    private var largeList: List<String>? = ArrayList()
    private var smallList: List<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.monitor_chart_activity_pushpin_screen, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initView() {
        if (largeAdapter == null) {
            largeAdapter = PushpinLargeCategoryAdapter(context())
        }
        if (smallAdapter == null) {
            smallAdapter = PushpinSmallCategoryAdapter(context())
        }
        monitorchart_rv_pushpin_screen_large.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        if (largeAdapter != null) {
            monitorchart_rv_pushpin_screen_large.adapter = largeAdapter
            // Rebuilds the small list for the tapped category and marks the entry equal to the
            // current small choice; with small choice "全部", the prepended "全部" row is the one
            // marked.
            largeAdapter?.setOnItemClickListener { data, _ ->
                largeAdapter?.setClick(data)
                largemonitorCategory = data.name!!
                var list = screenDataMap[largemonitorCategory]
                var smallList = list?.toMutableList()
                var smallData: MutableList<SmallCategoryData> = ArrayList()
                // The lookup cannot miss, because each large row was built from a key of
                // screenDataMap.
                smallList!!.forEach {
                    smallData.add(SmallCategoryData(it, it == smallmonitorCategory))
                }
                smallAdapter?.setObjectList(smallData)
            }
        }
        monitorchart__rv_pushpin_screen_small.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        if (smallAdapter != null) {
            monitorchart__rv_pushpin_screen_small.adapter = smallAdapter
            smallAdapter?.setOnItemClickListener { data, _ ->
                smallAdapter?.setClick(data)
                var intent = Intent()
                // Both names are read back from the adapters' click state instead of the fields,
                // so the result reflects what is marked on screen.
                largemonitorCategory = largeAdapter?.getClick()!!
                smallmonitorCategory = smallAdapter?.getClick()!!
                // For example, large "全部" with small "水位" returns large "" and small "水位", which
                // the caller can treat as no large-category filter.
                intent.putExtra("KEY_MONITORCHART_LARGE_CATEGORY", if (largemonitorCategory == "全部") "" else largemonitorCategory)
                intent.putExtra("KEY_MONITORCHART_SMALL_CATEGORY", if (smallmonitorCategory == "全部") "" else smallmonitorCategory)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initIntent() {
        if (intent != null) {
            largemonitorCategory = intent.getStringExtra("KEY_MONITORCHART_LARGE_CATEGORY")
            smallmonitorCategory = intent.getStringExtra("KEY_MONITORCHART_SMALL_CATEGORY")
            // The screen data arrives as JSON text and is deserialized into the map of large
            // category to small-category names.
            screenDataMap = JsonSerializer.getInstance().deserialize(intent.getStringExtra("KEY_MONITORCHART_SCREEN_DATA"), LinkedHashMap<String, MutableList<String>>()::class.java) as LinkedHashMap<String, MutableList<String>>
        }
    }

    private fun initData() {
        if (screenDataMap == null) {
            return
        }
        // With no prior choice, the current value falls back to the base_all text, so the matching
        // entry can start out marked.
        if (TextUtils.isEmpty(largemonitorCategory)){
            largemonitorCategory = resources.getString(R.string.base_all)
        }
        if (TextUtils.isEmpty(smallmonitorCategory)){
            smallmonitorCategory = resources.getString(R.string.base_all)
        }
        // Prepend the "all" option to every category except the "all" category itself
        for ((k, v) in screenDataMap) {
            // A key literally named "全部" keeps its list as it is; every other list is changed in
            // place inside screenDataMap, so later lookups on tap see the added entry.
            if (k == "全部") {
                continue
            } else {
                v.add(0, "全部")
            }
        }
        var largeData: MutableList<LargeCategoryData> = ArrayList()
        // Each key becomes one large row; the row equal to largemonitorCategory is marked.
        var largesetList: Set<String>? = screenDataMap.keys
        var largeList = largesetList?.toMutableList()
        largeList?.forEach {
            largeData.add(LargeCategoryData(it, it == largemonitorCategory))
        }
        largeAdapter?.setObjectList(largeData)

        var list = screenDataMap[largemonitorCategory]
        // If the current large category has no list, the small list stays blank until the user
        // taps a large category.
        if (list == null || list.isEmpty()) {
            return
        } else {
            // For example, the list ["全部","A","B"] with small choice "A" gives three rows, with
            // only "A" marked.
            var smallList = list?.toMutableList()
            var smallData: MutableList<SmallCategoryData> = ArrayList()
            if (smallList != null) {
                smallList!!.forEach {
                    smallData.add(SmallCategoryData(it, it == smallmonitorCategory))
                }
            }
            smallAdapter?.setObjectList(smallData)
        }
    }


    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

}
