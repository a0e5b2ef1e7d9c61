/*
 * Collects a free-text note and returns it to the caller as the "result" extra with RESULT_OK.
 * Callers build the launch intent with getCallingIntent, and the title passed there becomes the
 * screen title. The confirm text menu item reads the edit text, sets the result and finishes, and
 * the screen runs without a presenter.
 */
package net.pelsator.module.meeting.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import kotlinx.android.synthetic.main.meeting_activity_sign.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.meeting.R

class MeetingSignActivity :BaseActivity<IBasePresenter<IBaseView>>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title resource is 0 here because the title comes from the "title_data" extra set
        // just after.
        createView(R.layout.meeting_activity_sign,0,true,true)
        if(intent != null ){
            setTitle( intent.getStringExtra("title_data"))
        }
        initView()
    }

    private fun initView(){
        addTextMenu(R.string.ui_sure, View.OnClickListener { setResult() })
    }

    private fun setResult(){
        // An empty note is still returned with RESULT_OK as an empty string.
        val result = meeting_edt_sign_note.text.toString()
        val data = Intent()
        data.putExtra("result", result)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        fun getCallingIntent(context: Context, title: String): Intent {
            val intent = Intent(context, MeetingSignActivity::class.java)
            intent.putExtra("title_data", title)
            return intent
        }
    }
}
