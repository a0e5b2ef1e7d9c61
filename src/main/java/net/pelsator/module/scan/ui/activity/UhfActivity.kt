/*
 * Shows a UhfFragment on its own in a plain activity and forwards every key press to it, so
 * hardware keys reach the UHF reader.
 */
package net.pelsator.module.scan.ui.activity

import android.app.Fragment
import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.scan.R
import net.pelsator.module.scan.uhf.fragment.UhfFragment

@Route(path = "/scan/uhf")
class UhfActivity : BaseActivity<IBasePresenter<*>>() {
    private  var uhfFragment: UhfFragment ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_layout,"yansu",true,true)
        lightStatusBar()
        uhfFragment = UhfFragment()
        addFragment(R.id.fragmentContainer,uhfFragment as Fragment)
    }

    override fun createPresenter(): IBasePresenter<*>? = null


    /**
     * The fragment's result is ignored, so the default activity handling still decides consumption
     * and back still closes the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        uhfFragment?.onKeyDown(keyCode,event!!)
        return super.onKeyDown(keyCode, event)
    }

}
