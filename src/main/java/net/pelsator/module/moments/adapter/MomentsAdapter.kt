/*
 * Binds a list of VoMoment objects to feed rows, filling in the author header, text, a media grid,
 * likes, comments, linked models and location. User actions are passed to listeners that the host
 * registers: deleting, liking, commenting or replying, and opening a model. doBindViewHolder must
 * run before updateItem or a "more comments" tap can find a moment, because it records the
 * moment's current holder and its comment expand state in two maps keyed by moment id. setAuth
 * holds two flags that decide on every bind whether the delete icon shows.
 */
package net.pelsator.module.moments.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabelUserName
import net.pelsator.lib.ui.yzadater.BaseLoadRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzadater.YZEditPhotoAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.moments.R
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.model.entity.VoMomentComment

/**
 * The moments live in the inherited objectList. createView inflates each row and doBindViewHolder
 * fills it.
 */
class MomentsAdapter(context: Context?) : BaseLoadRecyclerViewAdapter<VoMoment, MomentsAdapter.MomentsViewHolder>(context) {

    private val MAX_PIC_NUMBER = 3
    private var deleteItemListener: DeleteItemListener? = null
    private var mImageClickListener: OnImageClickListener? = null
    /**
     * Maps a moment id to the holder that last showed it, so updateItem can redraw that row in
     * place. Each holder is registered under at most one id.
     */
    private val holderMap = HashMap<String, MomentsViewHolder>()
    /**
     * Maps a moment id to whether its long comment list is expanded. The state survives rebinding
     * and recycling because it is keyed by id and not by holder.
     */
    private val commentExpandMap = HashMap<String,Boolean>()
    /**
     * Set only through setAuth. hasDeleteAuth shows the delete icon on every row, and hasOwnAuth
     * shows it only on the user's own moments.
     */
    private var hasDeleteAuth: Boolean = false
    private var hasOwnAuth: Boolean = false

    interface OnImageClickListener{

    }

    fun setImageClickListener(imageClickListener:OnImageClickListener){
        this.mImageClickListener = imageClickListener
    }

    /**
     * The position passed is the adapter position at the time the row was bound, together with
     * that row's moment.
     */
    interface DeleteItemListener {
        fun deleteItem( position: Int, moment: VoMoment)
    }

    fun setDeleteItemListener(deleteItemListener: DeleteItemListener) {
        this.deleteItemListener = deleteItemListener
    }

    /**
     * Fills one row in a fixed order: registration, delete icon, text, avatar, name, date, media,
     * then likes and comments.
     */
    override fun doBindViewHolder(holder: MomentsViewHolder?, position: Int) {
        val moments = objectList.get(position)
        // Rows without an id are left as they are, because both maps need the id as a key.
        if(moments==null||TextUtils.isEmpty(moments.id)){
            return
        }
        // The holder last bound for an id is recorded, and the comment list starts collapsed the
        // first time an id is bound. updateItem and the "more" toggle depend on these entries.
        holderMap.values.remove(holder!!)
        holderMap.put(moments.id!!,holder)
        if(commentExpandMap.get(moments.id!!) == null){
            commentExpandMap.put(moments.id!!,false)
        }
        // Because && binds tighter than ||, this reads as hasDeleteAuth || (isOwn && hasOwnAuth).
        if (hasDeleteAuth || moments.isOwn && hasOwnAuth) {
            holder!!.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        } else {
            holder!!.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        }
        // The listener is replaced on every bind, so it always carries the moment and position of
        // the latest bind.
        holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteItemListener!!.deleteItem(position, moments)
            }

        })
        if (!TextUtils.isEmpty(moments.content)) {
            holder.itemView.findViewById<TextView>(R.id.moment_content).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.moment_content).text = moments.content
        } else {
            holder.itemView.findViewById<TextView>(R.id.moment_content).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(moments.avatar)) {
            YZImageLoader.loadAvatar(moments.avatar, holder.itemView.findViewById<ImageView>(R.id.moment_icon))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.moment_icon).setImageResource(R.drawable.ic_user_avatar)
        }
        // The name is cleared when missing so a recycled row does not keep the previous author's
        // name.
        if (!YZTextUtils.isNull(moments.userName)) {
            holder.itemView.findViewById<TextView>(R.id.moment_username).text = moments.userName
        } else {
            holder.itemView.findViewById<TextView>(R.id.moment_username).text = ""
        }
        holder.itemView.findViewById<TextView>(R.id.tv_moment_date).text = YZDateUtils.formatGMTCustomTime(context, moments.creatAt)
        setMedias(moments, holder)
        setLikeAndComment(holder, moments)
    }

    /**
     * Builds the media grid of one row. It uses a new YZEditPhotoAdapter on each bind, so no media
     * state is carried across rows.
     */
    private fun setMedias(moment: VoMoment, holder: MomentsViewHolder) {

        val medias = moment.medias
        val adapter = YZEditPhotoAdapter(context)
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem?> {
            override fun onItemClick(item: PictureShowItem?, i: Int) {
                if (item?.isImage == true) {
                    // The preview gets every path in the grid plus the tapped index, so the user
                    // can swipe through the whole set.
                    MediaNavigationUtils.moveToNetImagePreview(adapter.paths as ArrayList<String>, i)
                } else if (item?.isVideo == true) {
                    MediaNavigationUtils.moveToVideoPreview(context, item!!.path, false)
                }

            }

        })
        // Both scroll directions are disabled so the grid lays out at full size inside the row
        // rather than scrolling on its own. The column count comes from changeLayoutManager.
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).layoutManager = object : GridLayoutManager(context, changeLayoutManager(medias!!.size)) {
            override fun canScrollVertically(): Boolean {
                return false;
            }

            override fun canScrollHorizontally(): Boolean {
                return false;
            }

        }
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).adapter = adapter
        // An empty media list hides the grid and never hands the list to the adapter.
        if (medias.isNotEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).visibility = View.VISIBLE
            adapter.setObjectList(medias)
        }else{
            holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_media).visibility = View.GONE
        }


    }



    private var onCommentAndLikeClickListener: OnCommentAndLikeOperationListener? = null


    /**
     * onCommentOperation is called with isOperation true and no target for a new comment on the
     * moment. It is called with false, the comment's author and the comment id for a reply.
     */
    interface OnCommentAndLikeOperationListener {
        fun onLikeClick(moment: VoMoment, isClick: Boolean)
        fun onCommentOperation(moment: VoMoment, to: VoUser?, commentId: String,isOperation:Boolean)
        fun onModelLocation(moment: VoMoment)
    }

    fun setOnCommentAndLikeClickListener(onCommentAndLikeClickListener: OnCommentAndLikeOperationListener) {
        this.onCommentAndLikeClickListener = onCommentAndLikeClickListener
    }

    /**
     * The row is inflated without being attached, because RecyclerView attaches it itself.
     */
    override fun createView(parent: ViewGroup?, viewType: Int): MomentsViewHolder =
            MomentsViewHolder(layoutInflater.inflate(R.layout.moment_item_moments, parent, false))

    inner class MomentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Draws the likes, comments, models and location of one row and wires their clicks.
     * doBindViewHolder calls it, and updateItem calls it again when only these parts change.
     */
    private fun setLikeAndComment(holder: MomentsViewHolder, moment: VoMoment) {
        val nameList = ArrayList<String>()
        // Each like contributes its nickname in list order, and the label shows them as one line
        // of names.
        moment.likes?.forEach {
            nameList.add(it.nickName!!)
        }
        holder.itemView.findViewById<YZLabelUserName>(R.id.ll_moment_praise_name).setNames(nameList)
        checkPraiseVisible(holder)

        // The heart is drawn as selected only when the current user's id appears among the likes.
        if (checkLike(moment.likes)) {
            holder.itemView.findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.moment_likes_selected)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.moment_likes)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_moment_praise_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The listener gets the opposite of the current state: false asks to unlike and
                // true asks to like. The moment itself is not changed here.
                if (checkLike(moment.likes)) {
                    if (onCommentAndLikeClickListener != null) {
                        onCommentAndLikeClickListener!!.onLikeClick(moment, false)
                    }
                } else {
                    if (onCommentAndLikeClickListener != null) {
                        onCommentAndLikeClickListener!!.onLikeClick(moment, true)
                    }
                }
                // The label still holds the old names at this point, so visibility changes only
                // after the host changes the likes and calls updateItem.
                checkPraiseVisible(holder)
            }

        })
        // A new top-level comment, so there is no target user, the comment id is empty and
        // isOperation is true.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_moment_comment_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (onCommentAndLikeClickListener != null) {
                    onCommentAndLikeClickListener!!.onCommentOperation(moment, null, "", true)
                }
            }

        })
        val momentCommentAdapter = MomentCommentAdapter(context)
        momentCommentAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoMomentComment?> {
            override fun onItemClick(comment: VoMomentComment?, i: Int) {

                if(comment == null){
                    return
                }
                // Tapping an existing comment starts a reply to its author, and the comment's own
                // id is passed along.
                val to = comment.createdBy
                if (onCommentAndLikeClickListener != null) {
                    onCommentAndLikeClickListener!!.onCommentOperation(moment, to, comment.id!!, false)
                }
            }

        })

        // Vertical scrolling is disabled so every shown comment lays out inside the row.
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_comment).layoutManager = object : LinearLayoutManager(context, LinearLayout.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false;
            }
        }
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_comment).adapter = momentCommentAdapter
        holder.itemView.findViewById<RecyclerView>(R.id.rv_moments_comment).isFocusable = false
        val allComments = moment.comments
        val subList = ArrayList<VoMomentComment>()

        // Long comment lists start collapsed, showing only the first part
        if (allComments != null && !allComments.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moment_comment).visibility = View.VISIBLE
            // Only lists longer than 10 fold. For example, 11 or 25 comments show 9 while
            // collapsed and all of them when expanded. Exactly 10 show in full with no toggle.
            if (allComments.size > 10) {
                subList.clear()
                // The end index of subList is exclusive, so this copies indices 0 to 8, which is 9
                // comments.
                subList.addAll(allComments.subList(0,9))
                if (commentExpandMap[moment.id!!] == true) {
                    holder.itemView.findViewById<TextView>(R.id.tv_more_comment).setText(R.string.moment_comment_collapsed)
                    momentCommentAdapter.setObjectList(allComments)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_more_comment).setText(R.string.moment_comment_more)
                    momentCommentAdapter.setObjectList(subList as List<VoMomentComment>)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_more_comment).visibility = View.VISIBLE

            } else {
                momentCommentAdapter.setObjectList(allComments)
                holder.itemView.findViewById<TextView>(R.id.tv_more_comment).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moment_comment).visibility = View.GONE
        }

        // The toggle flips the stored state for this id and swaps the list in place without a full
        // rebind. This keeps the state when the row is later recycled or redrawn by updateItem.
        holder.itemView.findViewById<TextView>(R.id.tv_more_comment).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The entry is present because doBindViewHolder creates it before this method
                // runs.
                var isExpand = commentExpandMap[moment.id!!]!!
                isExpand = !isExpand
                commentExpandMap[moment.id!!] = isExpand
                if(isExpand){
                    holder.itemView.findViewById<TextView>(R.id.tv_more_comment).setText(R.string.moment_comment_collapsed)
                    momentCommentAdapter.setObjectList(allComments)

                }else{
                    holder.itemView.findViewById<TextView>(R.id.tv_more_comment).setText(R.string.moment_comment_more)
                    momentCommentAdapter.setObjectList(subList as List<VoMomentComment>)
                }


            }

        })

        val models = moment.models
        // The model row shows only when at least one model is linked, and the names are joined by
        // VoModel.getNames.
        if (models != null && !models.isEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moemnt_model_name).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_moment_model_name).text = VoModel.getNames(models)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moemnt_model_name).visibility = View.GONE

        }

        // The listener is attached even when the row is hidden, and it simply never fires in that
        // case.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_moemnt_model_name).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                if(onCommentAndLikeClickListener !=null){
                    onCommentAndLikeClickListener!!.onModelLocation(moment)
                }
            }

        })
        val location = moment.location
        // The container, text and icon are all toggled together, so none of them stays visible
        // from a recycled row.
        if (!YZTextUtils.isNull(location)) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moemnt_location).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_moment_location).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_moment_location).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_moment_location).text = location

        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moemnt_location).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_moment_location).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.iv_moment_location).visibility = View.GONE

        }


    }

    /**
     * This is meant to be called after a moment's likes or comments change. It takes effect only
     * if the id was bound earlier and its holder has not been taken over by another moment since.
     */
    fun updateItem(boMoment: VoMoment) {
        // Does nothing unless the moment is currently bound to a row. Only likes,
        // comments, models and location are redrawn; content, media and header stay as they were.
        val holder = holderMap.get(boMoment.id!!) ?: return
        setLikeAndComment(holder, boMoment)
    }



    /**
     * Returns true as soon as one non-null like has the same userId as the cached current user. A
     * null or empty list gives false.
     */
    private fun checkLike(list: List<VoUser>?): Boolean {
        var isLIke = false
        if (list == null || list.isEmpty()) {
            return isLIke
        } else {
            for (user in list!!) {
                if(user == null) continue
                if (user.userId == AppBaseCache.getInstance().getUserId()) {
                    isLIke = true
                    break
                }
            }
        }
        return isLIke

    }


    /**
     * Visibility follows the text the label actually holds, not the likes list. An empty name
     * string hides both the label and its container.
     */
    private fun checkPraiseVisible(holder: MomentsViewHolder) {
        if (!TextUtils.isEmpty(holder.itemView.findViewById<YZLabelUserName>(R.id.ll_moment_praise_name).getName())) {
            holder.itemView.findViewById<YZLabelUserName>(R.id.ll_moment_praise_name).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moment_praise).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<YZLabelUserName>(R.id.ll_moment_praise_name).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_moment_praise).visibility = View.GONE
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so that each delete icon is re-evaluated with the new
     * flags.
     */
    fun setAuth(hasDeleteAuth: Boolean, hasOwnAuth: Boolean) {
        this.hasDeleteAuth = hasDeleteAuth
        this.hasOwnAuth = hasOwnAuth
        notifyDataSetChanged()
    }

    // Span count of the media grid for the given number of items
    fun changeLayoutManager(size: Int): Int {
        // Maps the media count to grid columns. 0 and 1 give 1, 2 and 4 give 2 (4 becomes a 2x2
        // grid), and 3 or more otherwise give 3, so 5 items lay out as rows of 3 and 2.
        var spanCount = size
        when (size) {
            // A count of 0 still needs a span of at least 1 for GridLayoutManager, although
            // setMedias hides an empty grid.
            0 -> {
                spanCount = 1
            }
            1 -> {
                spanCount = 1
            }
           2,4-> {
               spanCount = 2
            }
            3->{
                spanCount = 3
            }
            else ->{
                spanCount = 3
            }
        }
        return spanCount
    }
}
