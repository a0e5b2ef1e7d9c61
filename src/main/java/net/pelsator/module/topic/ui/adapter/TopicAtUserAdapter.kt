/*
 * Lists users by id, showing each one's avatar, display name and read flag. The user provider is
 * fetched once through ARouter at the "/user/provider" path when the adapter is built, and it is
 * asked for the avatar and show name on each bind. Callers fill unReadList; ids in it hide the
 * flag and all other ids show it.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.topic_item_detail_at_user.view.*
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.topic.R

class TopicAtUserAdapter(context: Context) : BaseRecyclerViewAdapter<String, TopicAtUserAdapter.TopicAtUserViewHolder>(context) {
    private val userProvider: IUserProvider
    /**
     * Read only at bind time, so a change shows only on rows that are bound again afterwards.
     */
    val unReadList :MutableList<String> = mutableListOf()

    init {
        // The cast throws if navigation returns null or a type other than IUserProvider, so
        // building the adapter needs that route to be registered.
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
    }

    override fun createView(group: ViewGroup?, i: Int): TopicAtUserViewHolder {
        val view = layoutInflater.inflate(R.layout.topic_item_detail_at_user, group, false)
        return TopicAtUserViewHolder(view)
    }

    override fun bindView(viewHolder: TopicAtUserViewHolder?, i: Int) {

        val userId = objectList[i]

        // Blank ids reset the row to the default avatar with no name and hide the read flag.
        if (YZTextUtils.isNull(userId)) {
            viewHolder!!.itemView.topic_iv_organization_avatar.setImageResource(R.drawable.ic_user_avatar)
            viewHolder!!.itemView.topic_tv_organization_name.text = ""
            viewHolder!!.itemView.topic_iv_read_flag.visibility = View.GONE
            return
        }
        // Both values are looked up again each time a row is bound; nothing is cached here.
        val avatar = userProvider.getUserAvator(userId)
        val userShowName = userProvider.getUserShowName(userId)
        // The avatar and name are set when the provider returns a non-blank value; otherwise the default
        // avatar and an empty name show.
        if (!YZTextUtils.isNull(avatar)) {
            YZImageLoader.loadAvatar(avatar, viewHolder!!.itemView.topic_iv_organization_avatar)
        } else {
            viewHolder!!.itemView.topic_iv_organization_avatar.setImageResource(R.drawable.ic_user_avatar)
        }
        if (!YZTextUtils.isNull(userShowName)) {
            viewHolder!!.itemView.topic_tv_organization_name.text = userShowName
        } else {
            viewHolder!!.itemView.topic_tv_organization_name.text = ""
        }
        // Example: with unReadList holding "u1", the row for "u1" hides the flag and the row for
        // "u2" shows it.
        if (unReadList.contains(userId)){

            viewHolder!!.itemView.topic_iv_read_flag.visibility = View.GONE
        }else{

            viewHolder!!.itemView.topic_iv_read_flag.visibility = View.VISIBLE
        }

    }

    inner class TopicAtUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
