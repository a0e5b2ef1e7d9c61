/*
 * Lists the groups that can still become tabs, each with an add button. Tapping add appends the
 * group to the saved tab list in the project- and user-scoped cache under "KEY_TAB_SET" and then
 * calls OnTabClickListener. The saved list is read fresh from the cache by getSavedGroup on every
 * bind and every click, so the limit of three is checked against stored data, not against
 * objectList. The add does not change objectList. The context must be the TabSettingActivity,
 * which shows a short message when the limit is reached.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Random
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoModuleGroup
import net.pelsator.module.user.user.ui.activity.TabSettingActivity

class TabOtherAdapter(context: Context?) : BaseRecyclerViewAdapter<VoModuleGroup, TabOtherAdapter.ViewHolder?>(context) {

    fun interface OnTabClickListener {
        fun onTabClick()
    }

    private var onTabClickListener: OnTabClickListener? = null

    /**
     * The cast fails for any other context, including null, so this adapter can only be built from
     * that activity.
     */
    private var activity: TabSettingActivity = context as TabSettingActivity
    private val cacheRepository: CacheRepository = CacheRepository.getInstance()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.user_item_tab_other, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val group = objectList[position]
        if (group != null && holder != null) {
            var text = group?.name
            if (TextUtils.isEmpty(text) || text == "none") {
                text = "其他"
            }
            (holder.itemView.findViewById<TextView>(R.id.user_tv_tab_name)).text = text
            val icon = group.icon
            val id: Int
            // Same icon choice as the added-tabs list: a fixed drawable for "contacts", a
            // name-seeded 1 to 13 pick when the icon is empty, and otherwise a drawable named
            // after the icon.
            if (icon == "contacts") {
                (holder.itemView.findViewById<ImageView>(R.id.user_iv_tab_icon)).setImageResource(R.drawable.ic_tab_contacts_set)
            } else {
                if (TextUtils.isEmpty(icon)) {
                    // No icon configured: pick one of the 13 group icons, seeded by the group name so it stays the same
                    id = context.getResources().getIdentifier("ic_tab_func_group_" + (Random((group.name ?: "").hashCode().toLong()).nextInt(13) + 1) + "_set", "drawable", context.getPackageName())
                } else {
                    id = context.getResources().getIdentifier("ic_tab_func_group_" + icon + "_set", "drawable", context.getPackageName())
                }
                (holder.itemView.findViewById<ImageView>(R.id.user_iv_tab_icon)).setImageResource(id)
            }
            (holder.itemView.findViewById<ImageView>(R.id.user_btn_tab_add)).setImageResource(R.drawable.ic_function_add)
            // At most three tabs can be saved
            if (getSavedGroup().size >= 3) {
                (holder.itemView.findViewById<ImageView>(R.id.user_btn_tab_add)).setImageResource(R.drawable.ic_function_add_disable)
            } else {
                (holder.itemView.findViewById<ImageView>(R.id.user_btn_tab_add)).setImageResource(R.drawable.ic_function_add)
            }
            // The button image only shows the limit as it was at bind time, so the click checks it
            // again.
            holder.itemView.findViewById<RelativeLayout>(R.id.user_rl_tab_add).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Re-read at click time, since another add may have filled the list after this
                    // row was bound.
                    val tempList = getSavedGroup()
                    if (tempList.size >= 3) {
                        // The short message is shown and nothing is saved when three tabs already
                        // exist.
                        activity.showShort("最多添加三个")
                        return
                    }
                    // The group is appended, so a newly added tab goes at the end of the saved
                    // order.
                    tempList.add(group)
                    // The whole list, old tabs plus the new one, replaces the stored value.
                    cacheRepository.setProjectUserCacheValue(appBaseCache.getBelongtoId(), appBaseCache.getUserId(), "KEY_TAB_SET", JsonSerializer.getInstance().serialize(tempList))
                    if (onTabClickListener != null) {
                        onTabClickListener!!.onTabClick()
                    }
                }
            });
        } else {
            (holder!!.itemView.findViewById<ImageView>(R.id.user_iv_tab_icon)).setImageDrawable(null)
            (holder.itemView.findViewById<TextView>(R.id.user_tv_tab_name)).text = ""
        }
    }

    /**
     * Returns a new mutable list built from the cached JSON. It is empty when nothing is stored or
     * when parsing gives null or an empty list. The cache read is synchronous and happens once per
     * bind and once per add click.
     */
    private fun getSavedGroup(): ArrayList<VoModuleGroup?> {
        val tempList = ArrayList<VoModuleGroup?>()
        val json = cacheRepository.getProjectUserCacheValueSync(appBaseCache.getBelongtoId(), appBaseCache.getUserId(), "KEY_TAB_SET")
        if (!YZTextUtils.isNull(json)) {
            val groupList = JsonSerializer.getInstance().fromJsonList(json, VoModuleGroup::class.java)
            if (groupList != null && !groupList.isEmpty()) {
                tempList.addAll(groupList)
            }
        }
        return tempList
    }

    /**
     * Replaces any earlier listener; only one can be registered at a time.
     */
    fun setOnTabClickListener(onTabClickListener: OnTabClickListener) {
        this.onTabClickListener = onTabClickListener
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
