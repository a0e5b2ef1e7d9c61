/*
 * Control tree for encoding, using the node passed in as its root and model_encoding as the
 * breadcrumb resource.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import net.sollavia.layer.BIMTreeNode
import net.pelsator.module.model.R

class EncodingModelControlFragment : BaseModelControlFragment() {


  override fun initData() {
    rootRes = R.string.model_encoding
    root = treeNode
  }

  companion object {

    /**
     * Stores the node under KEY_NODE, where initIntent reads it back.
     */
    fun newInstance(bimTreeNode: BIMTreeNode): EncodingModelControlFragment {
      val args = Bundle()
      val fragment = EncodingModelControlFragment()
      args.putParcelable(BaseModelControlFragment.Companion.KEY_NODE, bimTreeNode)
      fragment.arguments = args
      return fragment
    }
  }
}
