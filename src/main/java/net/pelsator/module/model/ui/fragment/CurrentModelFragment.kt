/*
 * Shows the picture of the last opened model set and reopens those models when the picture is
 * tapped. Data is requested from the presenter when the view is created and again on each
 * LastModelsEvent. The presenter answers through renderLastModels. The EventBus subscription lasts
 * from the first view creation until onDestroy.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.model_fragment_current_model.*
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoLastModel
import net.pelsator.module.model.event.LastModelsEvent
import net.pelsator.module.model.presenter.CurrentModelPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/model/current")
class CurrentModelFragment : BaseModelsFragment<CurrentModelPresenter>(), IModelContract.ICurrentModelView {
  override fun notifyModels() {
  }

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Both inflater and container are forced non-null and throw if missing.
    return createView(inflater!!, container!!, R.layout.model_fragment_current_model)
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Registration lasts until onDestroy, so a view created again would otherwise register twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    loadData()
  }


  override fun loadData() {
    // Skips loading while no presenter exists.
    if (presenter != null) {
      presenter.getLastModels()
    }
  }

  override fun createPresenter(): CurrentModelPresenter {
    return CurrentModelPresenter(context())
  }

  override fun renderLastModels(lastModels: VoLastModel?) {
    // The block is shown only when a picture is present and the model id list is non-null and
    // non-empty; otherwise it is hidden.
    if (lastModels != null && !YZTextUtils.isNull(lastModels.picture) && lastModels.modelIds != null && !lastModels.modelIds!!.isEmpty()) {

      YZImageLoader.load(lastModels.picture, model_iv_current_model_picture)

      model_iv_current_model_picture.setOnClickListener(object : View.OnClickListener{
        override fun onClick(view: View?) {
          // Assumes voModels is non-null whenever modelIds is non-empty, and throws otherwise.
          presenter.openModels(lastModels.voModels!!)
        }

      })

      model_ll_current_model.setVisibility(View.VISIBLE)
    } else {
      model_ll_current_model.setVisibility(View.GONE)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onModuleChangeEvent(lastModelsEvent: LastModelsEvent) {
    presenter.getLastModels()
  }


  override fun onDestroy() {
    // Unregisters here rather than in onDestroyView, matching the guarded register above.
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

}
