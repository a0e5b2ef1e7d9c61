/*
 * Shows a folder tree of spreadsheet files as a flat list: expanding a folder inserts its child
 * beans after it, and collapsing removes the rows of deeper level that follow it. Each bound row
 * is recorded by position in viewHolderList, so a horizontal scroll in one row's scroll view is
 * copied to every recorded row. offsetX keeps the last shared offset for rows laid out later. Row
 * indentation depends on maxLevel, which is recomputed from the list each time data is set.
 * Clicking a file posts a FileOpenEvent, and the delete button asks for confirmation, then
 * collapses and removes the row and calls onDeleted.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedHashMap

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.sheet.FileOpenEvent
import net.pelsator.module.baseService.entity.sheet.entity.multidata.FileListBean
import net.pelsator.module.baseService.ui.pickfolder.CustomHorizontalScrollView
import net.pelsator.module.sheet.R

import org.greenrobot.eventbus.EventBus

/**
 *
 * 展开文件夹的adapter
 *
 * @FileName:
 *          net.pelsator.module.sheet.ui.adapter.ExcelListAdapter.kt
 */
class ExcelListAdapter(context: Context) : BaseRecyclerViewAdapter<FileListBean, ExcelListAdapter.ViewHolder>(context) {

    // 记录此ViewHolder到集合中，如果更改了任意一个hcv的scrollX,其他所有hcv都跟着跟着改变
    private val viewHolderList: MutableMap<Int, ViewHolder> = LinkedHashMap()
    private var maxLevel = 0 // 记录最大的文件夹层级
    /**
     * Last horizontal offset copied to all rows; a newly laid-out row scrolls to it once, and
     * resetData sets it back to 0.
     */
    private var offsetX: Int = 0
    /**
     * Level of the row last expanded, collapsed or deleted; changeScroll scrolls every recorded
     * row to this level times 100.
     */
    private var currentLevel = 0
    private var canDelete: Boolean = false
    /** Told after a row's delete, so the screen rebuilds what it saves from the rows left. */
    var onDeleted: (() -> Unit)? = null

    /**
     * Only read in bindView, so a change shows on rows bound after it.
     */
    fun setCanDelete(canDelete: Boolean) {
        this.canDelete = canDelete
    }

    override fun createView(parent: ViewGroup?, viewType: Int): ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.sheet_item_excel_list, parent, false))

    /**
     * Binds one row of the flattened tree: icons, name, indentation, click and delete handlers and
     * the shared-scroll listeners, and records the holder under its position.
     */
    override fun bindView(holder: ViewHolder?, position: Int) {
        val bean = objectList[position]
        holder ?: return
        bean?:return
        viewHolderList[position] = holder
        // The divider is hidden only on the first row.
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.view_line).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE

        }
        if (bean.isFolder) {
            holder.itemView.findViewById<ImageView>(R.id.iv_file_type).setImageResource(R.drawable.base_ic_type_folder)
            holder.itemView.findViewById<ImageView>(R.id.iv_expand_flag).visibility = View.VISIBLE
            if (bean.isExpand) {
                holder.itemView.findViewById<ImageView>(R.id.iv_expand_flag).setImageResource(R.drawable.ui_ic_folder_down)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_expand_flag).setImageResource(R.drawable.ui_ic_folder_right)
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_file_type).setImageResource(R.drawable.ui_ic_document_type_excel)
            holder.itemView.findViewById<ImageView>(R.id.iv_expand_flag).visibility = View.INVISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tv_file_name).text = bean.name

        // Left padding grows with the row's level and right padding with the levels below
        // maxLevel, so every row's content has the same total width; with maxLevel 3, a level 1
        // row gets 0 and 200, and a level 3 row gets 200 and 0.
        if (maxLevel != 0) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_content).setPadding((bean.level - 1) * 100, 0, (maxLevel - bean.level) * 100, 0)
        } else {
            // maxLevel stays 0 only when no bean has a level above 0; then no expand arrow is
            // shown and the padding is left as it was.
            holder.itemView.findViewById<ImageView>(R.id.iv_expand_flag).visibility = View.GONE
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            if (bean.isFolder) {
                // The flag is flipped before changeData so the rebuilt row already shows its new
                // arrow, while was tells changeData whether to collapse or expand.
                val was = bean.isExpand
                bean.isExpand = !was
                // true表示当前子集合已展开，false表示当前子级为收起状态
                changeData(was, position, false)
                changeScroll(holder.itemView)
            } else {
                // The position sent is the index in the flattened visible list, not in any
                // folder's child list.
                EventBus.getDefault().post(FileOpenEvent(position))
            }
        }
        if (canDelete) {
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            YZDialogBuilder.create(context).withContent(if (bean.isFolder) R.string.base_sure_delete_folder else R.string.base_sure_delete_file).withPositive(R.string.ui_sure,
                    object : YZDialogBuilder.OnPositiveClickListener {
                        override fun onClick(dialog: AppCompatDialog) {
                            dialog.dismiss()
                            val tmp: MutableList<FileListBean> = mutableListOf()
                            tmp.addAll(objectList)
                            tmp.removeAt(position)
                            // Deletion goes through changeData with wasExpanded true, so the row's
                            // descendants are removed first, then the bean leaves its parent's
                            // child list and the visible list.
                            changeData(true, position, true)
                            changeScroll(holder.itemView)
                            onDeleted?.invoke()
                        }
                    }).withNegative(R.string.ui_cancel, object : YZDialogBuilder.OnNegativeClickListener {
                override fun onClick(dialog: AppCompatDialog) {
                    dialog.dismiss()
                }
            }).buildAlert().show()
        }

        holder.itemView.findViewById<CustomHorizontalScrollView>(R.id.hsv_content).setOnCustomScrollChangeListener(object : CustomHorizontalScrollView.OnCustomScrollChangeListener {
            override fun onCustomScrollChange(view: CustomHorizontalScrollView?, l: Int, t: Int, oldl: Int, oldt: Int) {
                // Every recorded row, including the one being scrolled, is moved to the same x,
                // which keeps all rows aligned.
                viewHolderList.iterator().forEach {
                    it.value.itemView.findViewById<CustomHorizontalScrollView>(R.id.hsv_content).scrollTo(l, 0)
                    offsetX = l
                }
            }
        })
        // Runs once, on this view's next layout; isLayoutFinish makes a holder apply offsetX only
        // the first time it reaches this point.
        holder.itemView.findViewById<CustomHorizontalScrollView>(R.id.hsv_content).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                holder.itemView.findViewById<CustomHorizontalScrollView>(R.id.hsv_content).viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!holder.isLayoutFinish) {
                    holder.itemView.findViewById<CustomHorizontalScrollView>(R.id.hsv_content).scrollTo(offsetX, 0)
                    holder.isLayoutFinish = true
                }
            }
        })

    }

    /**
     *
     * item展开或合并操作
     *
     * @param wasExpanded 当前子目录之前是否是展开状态
     * @param index 当前点击的目录在集合中的位置
     */
    internal fun changeData(wasExpanded: Boolean, index: Int, deleteItem: Boolean) {
        // Works on a copy, so objectList is only replaced through checkLevelAndSetData at the end.
        val tmp: MutableList<FileListBean> = mutableListOf()
        tmp.addAll(objectList)
        val changeBean = tmp[index] //  当前要展开或收缩项
        val parentLevel = changeBean.level
        currentLevel = parentLevel
        // Collapse removes every row after index up to the next row whose level is not deeper:
        // with levels [1,2,3,2,1] and index 0, the loop stops at i 4 and removes three rows at
        // index 1, leaving [1,1].
        if (wasExpanded) {
            // 等于true的话即当前展开子项收回
            // 要收回的项，遍历删除子集合
            for (i in index until tmp.size) {
                if (tmp[i].level <= parentLevel && i > index) {
                    for (j in index + 1 until i) {
                        tmp.removeAt(index + 1)
                    }
                    break
                }
                // When no shallower row follows, the descendants run to the end of the list and
                // all of them are removed.
                if (i == tmp.size - 1 && tmp[i].level > parentLevel) {
                    // 如果删除的是最后的选项，即需要一直删除到结尾
                    for (s in index + 1 until tmp.size) {
                        tmp.removeAt(index + 1)
                    }
                }
            }
            if (deleteItem) {
                // Walking back from index, the first row with a lower level is the parent; a
                // top-level row has no such row, so it is only removed from the visible list.
                for (i in index downTo 0) {
                    if (tmp[i].level < tmp[index].level) {
                        (tmp[i].child as MutableList).remove(tmp[index])
                        break
                    }
                }
                tmp.removeAt(index)

            }

        } else {
            // 等于false即当前展开子项展开
            for (i in 0 until changeBean.child.size) {
                // Children are taken from last to first and each is inserted at index + 1, so they
                // end up in their original order directly below the folder.
                val expandItem = changeBean.child[changeBean.child.size - 1 - i]
                // Because every inserted child starts collapsed, none of the grandchildren are
                // inserted.
                expandItem.isExpand = false // 每次展开都将子项的展开状态改成默认状态false
                // 要展开的项，遍历添加子集合
                tmp.add(index + 1, expandItem)
            }
        }


        checkLevelAndSetData(tmp)
    }

    /**
     * Recomputes maxLevel before handing the list to setObjectList, because bindView reads
     * maxLevel for every row's padding.
     */
    fun checkLevelAndSetData(sourceList: List<FileListBean>) {
        // 每次展开收回，当前集合中子级level最大值
        maxLevel = 0
        sourceList.iterator().forEach {
            if (it.level > maxLevel) {
                maxLevel = it.level
            }
        }

        setObjectList(sourceList)
    }

    /**
     * Does the same maxLevel scan, but assigns objectList directly and refreshes all rows with
     * notifyDataSetChanged.
     */
    fun setListWithSameData(tmpList: List<FileListBean>) {
        // 每次展开收回，当前集合中子级level最大值
        maxLevel = 0
        tmpList.iterator().forEach {
            if (it.level > maxLevel) {
                maxLevel = it.level
            }
        }
        objectList = tmpList
        notifyDataSetChanged()
    }

    /**
     * Used for a fresh tree: it clears the shared offset, the level and the recorded holders so
     * that no row from the old list is scrolled.
     */
    fun resetData(sourceList: List<FileListBean>) {
        offsetX = 0
        currentLevel = 0
        viewHolderList.clear()
        checkLevelAndSetData(sourceList)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set true once the first layout has applied offsetX to this holder.
         */
        var isLayoutFinish = false
    }

    internal fun changeScroll(view: View) {
        // This listener removes itself on the next layout of this view, after it scrolls all
        // recorded rows to currentLevel * 100, so level 2 gives 200.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewHolderList.iterator().forEach {
                    it.value.itemView.findViewById<CustomHorizontalScrollView>(R.id.hsv_content).scrollTo(currentLevel * 100, 0)
                }
            }
        })
    }

    /**
     * Appends to the end of the visible list without updating maxLevel.
     */
    override fun addData(newData: FileListBean) {
        objectList.add(newData)
        notifyDataSetChanged()
    }

}
