/*
 * Shows a flat list of tree nodes as two kinds of row: organization rows and member rows.
 * getItemViewType picks the kind from the node's class, createView inflates the matching layout,
 * and bindView fills it in. In bindView, the base adapter's isSelectMode, isSingleSelect and
 * selectType flags decide which selection icons show and what a tap does. A tap can call
 * selectNode, pass the node to onItemClickListener, or pass it to OnTreeClickListener.moveToChild
 * to open that organization. A tap on a member's phone icon passes the phone number to
 * OnPhoneClickListener.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseTreeNodeAdapter
import net.pelsator.lib.ui.yzadater.entity.MemberNode
import net.pelsator.lib.ui.yzadater.entity.Node
import net.pelsator.lib.ui.yzadater.entity.OrganizationNode
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.user.R

open class OrganizationAdapter(context: Context?): BaseTreeNodeAdapter(context) {

  /**
   * Returns type 1 for an OrganizationNode and type 2 for a MemberNode. Any other node gets the
   * base type, and createView returns null for that type.
   */
  override fun getItemViewType(position: Int): Int {
    val node = getObject(position)
    return if (node is OrganizationNode) {
      1
    } else if (node is MemberNode) {
      2
    } else {
      super.getItemViewType(position)
    }
  }


  /**
   * Only types 1 and 2 get a holder. The layout is inflated with attachToRoot false, because
   * RecyclerView adds the view to the list itself.
   */
  override fun createView(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
    if (viewType == 1) {
      val itemView = layoutInflater.inflate(R.layout.user_item_organization, group, false)
      return OrganizationViewHolder(itemView)
    } else if (viewType == 2) {
      val itemView = layoutInflater.inflate(R.layout.user_item_member, group, false)
      return MemberViewHolder(itemView)
    }
    return null
  }

  /**
   * The base bind runs first, then null holders or nodes end the bind early. Rows are recycled, so
   * each visibility choice below sets both of its cases; otherwise a reused row would keep the
   * last row's state.
   */
  override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
    super.bindView(holder, position)
    val node = getObject(position)
    holder ?: return
    node ?: return
    if (holder is OrganizationViewHolder) {
      holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_avatar).visibility = View.VISIBLE
      // The avatar text is the first character of the name, so "Sales" shows "S". When
      // YZTextUtils.isNull reports the name as missing, the text is empty, which avoids indexing
      // an empty string.
      holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_avatar).text = if(YZTextUtils.isNull(node.name)) "" else node.name[0].toString()
      //设置选择信息
      if (isSelectMode) {
        //是下一级箭头的相关信息
        holder.itemView.findViewById<LinearLayout>(R.id.user_ll_child_in).setOnClickListener(object : View.OnClickListener{
          // The listener keeps the node and position from this bind. When needRefreshChild is set,
          // currentNodeId is updated before moveToChild runs, so the listener already sees the new
          // id.
          override fun onClick(p0: View?) {
            if (needRefreshChild) {
              currentNodeId = node!!.id
            }
            onTreeClickListener?.moveToChild(node, position)
          }
        })
        //设置选择的图标
        if (!isSingleSelect) {
          holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).visibility = View.VISIBLE
          if (node.isSelected) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).setImageResource(R.drawable.ic_common_selected)
          } else if (node.isHalfSelect) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).setImageResource(R.drawable.ic_common_half_selected)
          } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).setImageResource(R.drawable.ic_common_unselect)
          }
        } else {
          if (node.isSelected) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).setImageResource(R.drawable.ic_common_radio)
          } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).visibility = View.INVISIBLE
          }
        }
        holder.itemView.findViewById<LinearLayout>(R.id.user_ll_item_select).setOnClickListener(object : View.OnClickListener{
          // When selectType is 2, a tap always selects the node. Otherwise, in single-select mode
          // a tap opens the organization only when its children list is non-null, and in
          // multi-select mode a tap selects the node.
          override fun onClick(p0: View?) {
            if (selectType == 2) {
              selectNode(node)
            } else {
              if (isSingleSelect) {
                if (node!!.children != null) {
                  if (needRefreshChild) {
                    currentNodeId = node.id
                  }
                  onTreeClickListener?.moveToChild(node, position)
                }
              } else {
                selectNode(node)
              }
            }
          }
        })
      } else {
        //隐藏选择图标
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_organization_select).visibility = View.GONE
      }
      holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_name).text = node.name

      // When selectType is 2, the member count is hidden, and the arrow shows only when the
      // organization has children. In every other case the count from memberNum is shown.
      if (selectType == 2) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_member_num).visibility = View.GONE
        if (node.children.isEmpty()) {
          holder.itemView.findViewById<AppCompatImageView>(R.id.user_tv_organization_arrow).visibility = View.GONE
        } else {
          holder.itemView.findViewById<AppCompatImageView>(R.id.user_tv_organization_arrow).visibility = View.VISIBLE
        }
      } else {
        holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_member_num).visibility = View.VISIBLE
        holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_organization_member_num).text = node.memberNum.toString()
      }


    } else if (holder is MemberViewHolder) {
      // This cast holds because view type 2, and so MemberViewHolder, is only given to MemberNode.
      val memberNode = node as MemberNode
      if (isSelectMode) {
        //设置选择的图标
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).visibility = View.VISIBLE
        // Single select shows the radio icon only on the selected member. Multi-select always
        // shows a checked or unchecked icon.
        if (isSingleSelect) {
          if (memberNode!!.isSelected) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).setImageResource(R.drawable.ic_common_radio)
          } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).visibility = View.INVISIBLE
          }
        } else {
          if (memberNode.isSelected) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).setImageResource(R.drawable.ic_common_selected)
          } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).setImageResource(R.drawable.ic_common_unselect)
          }
        }
        // In select mode, tapping anywhere on the row selects the member first and then reports
        // the node and position to the base item listener.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
          override fun onClick(p0: View?) {
            selectNode(node)
            if (null != onItemClickListener){
              onItemClickListener.onItemClick(node,position)
            }
          }
        })
      } else {
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_select).visibility = View.GONE

        // Outside select mode, only the select container handles taps.
        holder.itemView.findViewById<LinearLayout>(R.id.user_ll_member_select).setOnClickListener(object : View.OnClickListener{
          override fun onClick(p0: View?) {
            selectNode(node)
          }
        })
      }
      // A missing avatar URL falls back to the built-in avatar drawable, so a recycled row doesn't
      // keep another member's image.
      if (YZTextUtils.isNull(memberNode.avatar)) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_avatar).setImageResource(R.drawable.ic_user_avatar)
      } else {
        YZImageLoader.loadAvatar(memberNode.avatar,holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_avatar))
      }
      holder.itemView.findViewById<AppCompatTextView>(R.id.user_tv_member_name).text = memberNode.showName
      // The phone icon is hidden when there is no number, in select mode, or when the member is
      // protected.
      if (YZTextUtils.isNull(memberNode.phoneNum) || isSelectMode || memberNode.isProtected) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_phone).visibility = View.GONE
      } else {
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_phone).visibility = View.VISIBLE
      }

      // The listener is set on every bind, but a hidden icon can't be tapped. The call is skipped
      // when no phone listener has been set.
      holder.itemView.findViewById<AppCompatImageView>(R.id.user_iv_member_phone).setOnClickListener {
        onPhoneClickListener?.clickPhone(memberNode.phoneNum
        )
      }
    }
    //第一个需要增加间隔
    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // The top margin is 10dp at position 0 and on the first row of each run of the same type;
    // otherwise it is reset to 0 for recycled rows. For example, org, org, member gives 10, 0, 10.
    if (isFirstMember(position) || isFirstOrganization(position)) {
      params.topMargin = YZMeasureUtils.dp2px(context, 10f).toInt()
    } else {
      params.topMargin = 0
    }
    // The params are assigned back so the view lays itself out again with the new margin.
    holder.itemView.layoutParams = params
  }

  /**
   * Position 0 always counts as first. After that, this is true only when an organization follows
   * a row that isn't an organization.
   */
  private fun isFirstOrganization(position: Int): Boolean {
    if (position == 0) {
      return true
    }
    val node = getObject(position)
    val preNode = getObject(position - 1)
    return (node is OrganizationNode && preNode !is OrganizationNode)
  }

  /**
   * 是否是第一个成员
   */
  private fun isFirstMember(position: Int): Boolean {
    // This works the same way for members: true at position 0, or when a member follows a row that
    // isn't a member.
    if (position == 0) {
      return true
    }
    val node = getObject(position)
    val preNode = getObject(position - 1)
    return (node is MemberNode && preNode !is MemberNode)
  }



  /**
   * The holders store no view fields; bindView looks up every view by id each time.
   */
  inner class OrganizationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

  }

  inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

  }

  /**
   * Stays null until setOnPhoneClickListener is called.
   */
  private var onPhoneClickListener: OnPhoneClickListener? = null

  fun setOnPhoneClickListener(onPhoneClickListener: OnPhoneClickListener) {
    this.onPhoneClickListener = onPhoneClickListener
  }

  /**
   * Gets the tapped member's phoneNum.
   */
  interface OnPhoneClickListener {

    fun clickPhone(phone: String)
  }

  private var onTreeClickListener: OnTreeClickListener? = null

  fun setOnTreeClickListener(onTreeClickListener: OnTreeClickListener) {
    this.onTreeClickListener = onTreeClickListener
  }


  /**
   * Gets the organization node to open and its adapter position.
   */
  interface OnTreeClickListener {
    fun moveToChild(node: Node, position: Int)
  }
}
