/*
 * Drives a RecyclerView of home-screen cards. Each item's ICard key picks one of six card layouts,
 * or a fallback layout for any other key. The content of each card comes from data held in this
 * adapter, not from the item. Callers push that data through the set...Data methods; each one
 * stores or copies its input and calls notifyDataSetChanged, so every visible card is bound again.
 * Binding hides a card's root layout when its data is absent or empty, attaches reused child
 * adapters for the notice, to-do and moment lists, and remembers the notice ViewPager so
 * changeNotice can step it forward. Model clicks go to the HomePresenter, and "all" clicks start
 * other activities.
 */
package net.pelsator.sollavia.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import me.relex.circleindicator.CircleIndicator

import net.pelsator.sollavia.R
import net.pelsator.sollavia.presenter.HomePresenter
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.ui.YZImageView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.ui.activity.AnncesActivity
import net.pelsator.module.baseService.card.CardEnum
import net.pelsator.module.baseService.entity.weather.NetWeather
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.ui.activity.MomentActivity
import net.pelsator.module.todo.model.entity.VoTodo
import net.pelsator.module.todo.ui.activity.TodosActivity
import net.pelsator.module.user.project.model.entity.NetProject
import net.pelsator.module.user.project.model.entity.ProjectStateEnum

/**
 * The ICard items in objectList only fix which cards appear and in what order. Their content is
 * read from the fields below, so the same data feeds every card of a given type.
 */
class HomeCardAdapter(context: Context?, private var presenter: HomePresenter)
    : BaseRecyclerViewAdapter<ICard, HomeCardAdapter.ViewHolder>(context) {
    /**
     * The child adapters are created at a card's first bind with data, then reused by later binds.
     */
    private var noticeAdapter: NoticeAdapter? = null
    private var agencyAdapter: AgencyAdapter? = null
    private var dynamicAdapter: DynamicAdapter? = null
    /**
     * A null netProject leaves the project card unbound. A null netWeather hides the weather card.
     */
    private var netProject: NetProject? = null
    private var netWeather: NetWeather? = null
    /**
     * These lists are cleared and refilled by their setters, never replaced, so each field always
     * refers to the same list instance.
     */
    private val agencyList = ArrayList<VoTodo>()
    private val dynamicList = ArrayList<VoMoment>()
    private val noticeList = ArrayList<VoAnnces>()
    /**
     * Holds the notice pager from the most recent bind that had notices. It is set to null when
     * the notice list is empty, which makes changeNotice do nothing.
     */
    private var currentNoticePager: ViewPager? = null
    private var lastModel: VoLastModel? = null

    /**
     * viewType comes from getItemViewType. A key with no match maps to -1, reaches the else branch
     * and gets a plain ViewHolder.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        when (viewType) {
            VIEW_TYPE_PROJECT_INFORMATION -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_project_information, parent, false)
                viewHolder = ProjectInformationHolder(view)
            }
            VIEW_TYPE_NOTICE -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_notice, parent, false)
                viewHolder = NoticeHolder(view)
            }
            VIEW_TYPE_AGENCY -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_agency, parent, false)
                viewHolder = AgencyHolder(view)
            }
            VIEW_TYPE_WEATHER -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_weather, parent, false)
                viewHolder = WeatherHolder(view)
            }
            VIEW_TYPE_DYNAMIC -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_dynamic, parent, false)
                viewHolder = DynamicHolder(view)
            }
            VIEW_TYPE_MODEL -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_model, parent, false)
                viewHolder = ModelHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.main_item_card_recently_used, parent, false)
                // A plain ViewHolder matches no branch in bindView, so the fallback layout is
                // inflated but never filled.
                viewHolder = ViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * The holder is asserted non-null. Dispatch goes by holder subclass, which createView chose
     * from the view type.
     */
    override fun bindView(holder: ViewHolder?, position: Int) {
        holder!!
        if (holder is ProjectInformationHolder) {
            bindProjectInformationView(holder)
        } else if (holder is NoticeHolder) {
            bindNoticeView(holder)
        } else if (holder is AgencyHolder) {
            bindAgencyView(holder)
        } else if (holder is WeatherHolder) {
            bindWeatherView(holder)
        } else if (holder is DynamicHolder) {
            bindDynamicView(holder)
        } else if (holder is ModelHolder) {
            bindModelView(holder)
        }
    }

    private fun bindModelView(holder: ModelHolder) {
        // The card is hidden when there is no model, its picture is empty, or modelIds is null or
        // empty. Otherwise it is made visible again, because a recycled view may still be GONE
        // from an earlier bind.
        if (lastModel == null || TextUtils.isEmpty(lastModel!!.picture) || lastModel!!.modelIds == null || lastModel!!.modelIds!!.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_model_root).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_model_root).visibility = View.VISIBLE
        YZImageLoader.load(lastModel!!.picture, holder.itemView.findViewById<View>(R.id.home_card_iv_model) as YZImageView)
        // The listener reads lastModel when it is clicked, not when it is bound.
        holder.itemView.findViewById<View>(R.id.home_card_iv_model).setOnClickListener { presenter.openModels(lastModel!!.voModels!!) }
    }

    /**
     * Passing null hides the model card at the next bind.
     */
    fun setModelData(lastModel: VoLastModel?) {
        this.lastModel = lastModel
        notifyDataSetChanged()
    }

    /**
     * Follows the same steps as bindAgencyView: hide the card when the list is empty, otherwise
     * show it, attach the shared child adapter and hand it the list.
     */
    private fun bindDynamicView(holder: DynamicHolder) {
        if (dynamicList.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_dynamic_root).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_dynamic_root).visibility = View.VISIBLE
        if (dynamicAdapter == null) {
            dynamicAdapter = DynamicAdapter(context)
        }
        // This layout manager refuses vertical scrolling, so the nested list does not scroll
        // inside the outer list. A new manager is created on every bind.
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_dynamic).layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_dynamic).adapter = dynamicAdapter
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_dynamic).isFocusableInTouchMode = false
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_dynamic).requestFocus()
        // The child adapter receives this adapter's own dynamicList instance.
        dynamicAdapter!!.setObjectList(dynamicList)

        holder.itemView.findViewById<LinearLayout>(R.id.home_card_ll_dynamic_all).setOnClickListener { context.startActivity(MomentActivity.enter(context)) }
    }

    /**
     * An empty list hides the dynamic card at the next bind.
     */
    fun setDynamicData(list: List<VoMoment>) {
        this.dynamicList.clear()
        this.dynamicList.addAll(list)
        notifyDataSetChanged()
    }

    private fun bindWeatherView(holder: WeatherHolder) {
        if (netWeather == null) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_weather_root).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_weather_root).visibility = View.VISIBLE
        //天气数据显示
        holder.itemView.findViewById<TextView>(R.id.home_card_tv_weather_location).text = netWeather!!.locationName
        // For example, text "Sunny" and wind_direction "North" give "Sunny  North风", with two
        // spaces between the parts.
        val weatherDesc = netWeather!!.text + "  " + netWeather!!.wind_direction + "风";
        holder.itemView.findViewById<TextView>(R.id.home_card_tv_weather_desc).text = weatherDesc
        holder.itemView.findViewById<TextView>(R.id.home_card_tv_temperature_number).text = netWeather!!.temperature
        //天气图片显示
        val resources = context.resources
        // The drawable name is built from the weather code; code "4" gives "ic_weather_4".
        // getIdentifier returns 0 when no drawable has that name.
        val imageName = "ic_weather_" + netWeather!!.code
        val imageId = resources.getIdentifier(imageName, "drawable", context.packageName)
        if (imageId != 0) {
            holder.itemView.findViewById<ImageView>(R.id.home_card_iv_weather).setImageResource(imageId)
        } else {
            // Any code without a matching drawable shows this fallback image.
            holder.itemView.findViewById<ImageView>(R.id.home_card_iv_weather).setImageResource(R.mipmap.ic_weather_99)
        }
    }

    fun setWeatherData(netWeather: NetWeather?) {
        this.netWeather = netWeather
        notifyDataSetChanged()
    }

    private fun bindAgencyView(holder: AgencyHolder) {
        if (agencyList.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_agency_root).visibility = View.GONE
            return
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_agency_root).visibility = View.VISIBLE
        if (agencyAdapter == null) {
            agencyAdapter = AgencyAdapter(context)
        }
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_agency).layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_agency).adapter = agencyAdapter
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_agency).isFocusableInTouchMode = false
        holder.itemView.findViewById<RecyclerView>(R.id.home_card_rv_agency).requestFocus()
        agencyAdapter!!.setObjectList(agencyList)

        holder.itemView.findViewById<LinearLayout>(R.id.home_card_ll_agency_all).setOnClickListener { context.startActivity(TodosActivity.enter(context)) }
    }

    /**
     * An empty list hides the agency card at the next bind.
     */
    fun setAgencyData(list: List<VoTodo>) {
        agencyList.clear()
        agencyList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * For an empty list, the card is hidden and the stored pager is dropped, so changeNotice
     * cannot step a pager that is hidden or recycled.
     */
    private fun bindNoticeView(holder: NoticeHolder) {
        if (this.noticeList.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_notice_root).visibility = View.GONE
            currentNoticePager = null
            return
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_notice_root).visibility = View.VISIBLE
        if (noticeAdapter == null) {
            noticeAdapter = NoticeAdapter(context)
        }
        // The data is given to the shared adapter before that adapter is attached to the pager
        // below.
        noticeAdapter!!.setNoticeData(noticeList)

        holder.itemView.findViewById<LinearLayout>(R.id.home_card_ll_notice_all).setOnClickListener { context.startActivity(AnncesActivity.getCallingIntent(context)) }
        (holder.itemView.findViewById<View>(R.id.home_card_vp_content) as ViewPager).adapter = noticeAdapter
        holder.itemView.findViewById<View>(R.id.home_card_vp_content).isFocusableInTouchMode = false
        holder.itemView.findViewById<View>(R.id.home_card_vp_content).requestFocus()
        (holder.itemView.findViewById<View>(R.id.home_card_ci_indicator) as CircleIndicator).setViewPager(holder.itemView.findViewById<View>(R.id.home_card_vp_content) as ViewPager)
        // This is the pager from the latest bind; changeNotice moves only this one.
        currentNoticePager = holder.itemView.findViewById<View>(R.id.home_card_vp_content) as ViewPager
    }

    fun setNoticeData(list: List<VoAnnces>) {
        this.noticeList.clear()
        this.noticeList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Acts only when there are at least two notices and a pager is bound. The page index wraps
     * around: with 3 notices and current item 2, (2 + 1) % 3 = 0 jumps back to the first page,
     * with no scroll animation.
     */
    fun changeNotice() {
        if (this.noticeList.size > 1) {
            if (currentNoticePager != null) {
                currentNoticePager!!.setCurrentItem((currentNoticePager!!.currentItem + 1) % noticeList.size, false)
            }
        }
    }

    /**
     * A null project returns without hiding or clearing anything, so the card keeps whatever its
     * views already show.
     */
    private fun bindProjectInformationView(holder: ProjectInformationHolder) {
        if (netProject == null) {
            return
        }
        val pictureList = netProject!!.pictures
        var pictureUrl: String? = null
        // Only the thumbnail of the first picture is used. The default image is shown when the
        // list is null or empty, or when its first entry or that entry's thumbnail is null.
        if (pictureList != null && pictureList.size != 0) {
            if (pictureList[0] != null) {
                pictureUrl = pictureList[0].thumbnail
            }
        }
        if (pictureUrl != null) {
            YZImageLoader.load(pictureUrl, holder.itemView.findViewById<View>(R.id.home_card_iv_project) as YZImageView)
        } else {
            (holder.itemView.findViewById<View>(R.id.home_card_iv_project) as YZImageView).setImageResource(R.drawable.user_ic_project_img_default)
        }
        (holder.itemView.findViewById<View>(R.id.home_card_iv_project) as YZImageView).scaleType = ImageView.ScaleType.CENTER_CROP
        // The status is compared with the ordinal of BUILDING, so this test depends on the enum's
        // declaration order matching the status values.
        if (netProject!!.status == ProjectStateEnum.BUILDING.ordinal) {
            holder.itemView.findViewById<TextView>(R.id.home_card_tv_building_tag).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.home_card_tv_building_tag).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id.home_card_tv_project_name).text = netProject!!.name
        // A null address sets the text to null, which shows as empty.
        holder.itemView.findViewById<TextView>(R.id.home_card_tv_location).text = if (netProject!!.address != null) netProject!!.address!!.getAddressDetail() else null
        val endAt = netProject!!.endAt
        // An empty or null endAt leaves the label with no date after it.
        if (!TextUtils.isEmpty(endAt)) {
            val plan = "完工时间：" + YZDateUtils.formatGMTWithDay(endAt)
            holder.itemView.findViewById<TextView>(R.id.home_card_tv_plan_time).text = plan
        } else {
            val plan = "完工时间："
            holder.itemView.findViewById<TextView>(R.id.home_card_tv_plan_time).text = plan
        }
    }

    /**
     * Passing null does not hide the card or clear it; see bindProjectInformationView.
     */
    fun setProjectInformationData(netProject: NetProject?) {
        this.netProject = netProject
        notifyDataSetChanged()
    }

    /**
     * Maps each item's key to a view-type constant by matching it against the CardEnum keys in
     * turn. Any other key gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        val key = objectList[position].key
        return when {
            key == CardEnum.CARD_PROJECT_INFORMATION.key -> VIEW_TYPE_PROJECT_INFORMATION
            key == CardEnum.CARD_NOTICE.key -> VIEW_TYPE_NOTICE
            key == CardEnum.CARD_AGENCY.key -> VIEW_TYPE_AGENCY
            key == CardEnum.CARD_WEATHER.key -> VIEW_TYPE_WEATHER
            key == CardEnum.CARD_DYNAMIC.key -> VIEW_TYPE_DYNAMIC
            key == CardEnum.CARD_MODEL.key -> VIEW_TYPE_MODEL
            else -> -1
        }
    }

    /**
     * The base holder is open so that the typed holders below can extend it; it is also used
     * directly for the fallback layout.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * None of the typed holders has any fields. They exist so that bindView can dispatch by type,
     * and every view is looked up with findViewById at bind time.
     */
    inner class ProjectInformationHolder(itemView: View) : ViewHolder(itemView)

    inner class NoticeHolder(itemView: View) : ViewHolder(itemView)

    inner class AgencyHolder(itemView: View) : ViewHolder(itemView)

    inner class WeatherHolder(itemView: View) : ViewHolder(itemView)

    inner class DynamicHolder(itemView: View) : ViewHolder(itemView)

    inner class ModelHolder(itemView: View) : ViewHolder(itemView)

    /**
     * These values only need to differ from one another and from -1, which getItemViewType returns
     * for unknown keys.
     */
    companion object {
        private val VIEW_TYPE_PROJECT_INFORMATION = 2
        private val VIEW_TYPE_NOTICE = 3
        private val VIEW_TYPE_AGENCY = 4
        private val VIEW_TYPE_WEATHER = 5
        private val VIEW_TYPE_DYNAMIC = 6
        private val VIEW_TYPE_MODEL = 7
    }
}
