/*
 * Turns the field-selection screen into an export screen by setting the title and button text to
 * the export label and setting isExport, which stops updateSelectInfo from changing the button.
 */
package net.pelsator.module.standingbook.ui.activity

import android.os.Bundle
import android.widget.TextView

import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.model.entity.VoSelectField

class StandingExportActivity :StandingFieldSelectActivity(){
    companion object {}

    override fun renderFields(list: List<VoSelectField>) {
        super.renderFields(list)
        // Setting maxSize to the list size lets every loaded field be selected at once.
        adapter?.maxSize = list.size
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setTitle(R.string.standing_export)
        // super.onCreate has already run initView and getData, but updateSelectInfo only runs on
        // item clicks, so the flag is set before it is first read.
        isExport = true
    }

    override fun initView() {
        super.initView()
        val exportBtn = findViewById<TextView>(R.id.standing_tv_button_export)
        exportBtn.text = getString(R.string.standing_export)

    }
}
