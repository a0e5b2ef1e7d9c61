/*
 * Routed at /model/select, this screen hosts a ModelsSelectFragment built from the launching
 * intent's extras and returns that fragment's selected VoModel list to the caller. Tapping the
 * associate bar reads the selection. If it holds any models, they go into the result intent under
 * "result" with RESULT_OK and the activity finishes. A null or empty selection leaves the screen
 * open.
 */
package net.pelsator.module.model.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.ArrayList

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.R
import net.pelsator.module.model.ui.fragment.ModelsSelectFragment

@Route(path = "/model/select")
class ModelSelectActivity : BaseActivity<IBasePresenter<*>>() {
    /**
     * Set in onCreate and readable from outside, but writable only inside this class.
     */
    var modelSelectFragment: ModelsSelectFragment? = null
        private set

        private var enableScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_select_model_list, R.string.base_associate_model_title, true)
        lightStatusBar()
        initView()
        setTitleRightIcon(R.drawable.base_drop_down_clicked)

        val intent = intent
        val bundle = intent.extras
        modelSelectFragment = ModelsSelectFragment.newInstance(bundle)

        addFragment(R.id.fragmentContainer, modelSelectFragment)
    }

    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.model_tv_select_assciate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // initView runs before the fragment is created in onCreate, so an early tap finds
                // null and does nothing.
                if (null == modelSelectFragment) {
                    return
                }

                backwithData(modelSelectFragment?.selected)
            }
        })
    }
    private fun backwithData(models: List<VoModel>?) {
        if (models == null || models.isEmpty()) {
            return
        }

        val intent = Intent()
        // The list must be an ArrayList of VoModel at runtime for this cast to succeed.
        intent.putParcelableArrayListExtra("result", models as ArrayList<VoModel>)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun enableScreen() {
        enableScreen = true
    }

    fun disableScreen() {
        enableScreen = false
    }
}
