/*
 * Shows a model tree as a vertical list with a horizontal breadcrumb row above it. Subclasses fill
 * root and rootRes in initData, which onViewCreated calls before building both adapters. Tapping a
 * node with children in one list listener moves into it and adds a breadcrumb; tapping a leaf, or
 * any node in the other listener, passes root and the node to BIMModelControl.controlTreeChanged.
 * Tapping a breadcrumb drops the crumbs after it and shows that level. While the view exists,
 * ModelChangeEvent on the main thread refreshes both adapters.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.model_fragment_control.*
import net.sollavia.layer.BIMTreeNode
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.R
import net.pelsator.module.model.event.ModelChangeEvent
import net.pelsator.module.model.ui.adapter.ModelBreadCrumbsControlAdapter
import net.pelsator.module.model.ui.adapter.ModelControlAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseModelControlFragment : BaseFragment<IBasePresenter<IBaseView>>() {

  /**
   * String resource id passed to the breadcrumb adapter; zero until a subclass sets it in
   * initData.
   */
  protected var rootRes: Int = 0

  private var breadAdapter: ModelBreadCrumbsControlAdapter? = null
  /**
   * Tree shown by both adapters; it must be set in initData, because each adapter receives it when
   * it is built.
   */
  protected var root: BIMTreeNode? = null
  protected var adapter: ModelControlAdapter? = null
    private set

  protected var treeNode: BIMTreeNode? = null
    get() {
      return field
    }
    private set
  internal abstract fun initData()
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // container!! throws if the fragment is created without a parent view group.
    return createView(inflater, container!!, R.layout.model_fragment_control)
  }

  override fun initIntent() {
    super.initIntent()
    if (arguments != null) {
      // Reads the node stored under KEY_NODE, as newInstance in a subclass does; without arguments
      // treeNode stays null.
      treeNode = arguments.getParcelable<BIMTreeNode>(BaseModelControlFragment.Companion.KEY_NODE)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Paired with unregister in onDestroyView, so a view created again does not register twice,
    // which EventBus rejects with an exception.
    EventBus.getDefault().register(this)
    // Must come before initView, since the adapters copy root and rootRes when constructed.
    initData()
    initView()
  }

  private fun initView() {
    model_rv_model_control.layoutManager = LinearLayoutManager(activity)
    adapter = ModelControlAdapter(activity, root, object : ModelControlAdapter.OnClickTreeNodeListener {
      override fun onTreeNodeClick(treeNode: BIMTreeNode) {
        // Asks the model control to apply the tap to the whole tree, then redraws the list in
        // place without changing the level.
        BIMModelControl.getInstance().controlTreeChanged(root, treeNode)
        adapter!!.notifyDataSetChanged()
      }
    }, object : ModelControlAdapter.OnClickTreeNodeListener {
      override fun onTreeNodeClick(treeNode: BIMTreeNode) {
        // Branch nodes open in place and extend the breadcrumbs; nodes whose children are null are
        // handled like the first listener.
        if (treeNode.children != null) {
          breadAdapter!!.addNode(treeNode)
          adapter!!.setCurrentTree(treeNode)
          adapter!!.notifyDataSetChanged()
        } else {
          BIMModelControl.getInstance().controlTreeChanged(root, treeNode)
          adapter!!.notifyDataSetChanged()
        }
      }
    })
    // Read once here, so a subclass override of isFloor must return a fixed value.
    adapter!!.setIsFloor(isFloor)
    model_rv_model_control.adapter = adapter
    mdoel_rv_model_control_h.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    breadAdapter = ModelBreadCrumbsControlAdapter(activity, rootRes, root, View.OnClickListener { v ->
      val treeNode = v.tag as BIMTreeNode
      // Trims the breadcrumbs after the tapped node, then points the list at that node's level.
      breadAdapter!!.removeAfterItem(treeNode)
      mdoel_rv_model_control_h.smoothScrollToPosition(breadAdapter!!.itemCount)
      adapter!!.setCurrentTree(treeNode)
      adapter!!.notifyDataSetChanged()
    })
    mdoel_rv_model_control_h.adapter = breadAdapter
  }

  /**
   * Subclasses override this to switch the adapter into floor mode; the default is false.
   */
  protected open val isFloor: Boolean
    get() = false

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onModelChangeEvent(modelChangeEvent: ModelChangeEvent) {
    adapter!!.onModelChanged()
    breadAdapter!!.onModelChanged()
  }

  override fun onDestroyView() {
    EventBus.getDefault().unregister(this)
    super.onDestroyView()
  }

  /**
   * No presenter is used; the tree is driven directly through BIMModelControl.
   */
  override fun createPresenter(): IBasePresenter<IBaseView>? {
    return null
  }

  companion object {
    /**
     * Shared argument key used by subclasses to store the node and by initIntent to read it.
     */
    val KEY_NODE = "KEY_NODE"
  }

}
