/*
 * Lets the user pick a material state and a process template, then returns them as one JSON
 * string. A filter passed in under "MATERIAL_SCREEN" is parsed in initIntent and used to pre-check
 * a state radio button. The process part is handled by a MaterialProcessFragment built from the
 * same intent extras. Confirming writes a new VoMaterialScreen under the same key with RESULT_OK
 * and closes the screen. Reset clears both parts.
 */
package net.pelsator.module.model.material.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.fragment.MaterialProcessFragment
import net.pelsator.module.model.material.type.MaterialsStateEnum

open class MaterialsScreenActivity : BaseActivity<IBasePresenter<*>>() {
    /**
     * An empty string stands for "all states". Any other value is the type of one
     * MaterialsStateEnum entry.
     */
    var state: String = ""
    private var fragment: MaterialProcessFragment ?= null
    private var voMaterialScreen: VoMaterialScreen ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_screen_materials, R.string.base_filter, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * The change listener is attached before the saved filter is applied, so checking a button
     * below also runs the listener and writes the matching state again.
     */
    open fun initView() {
        fragment = MaterialProcessFragment.newIntance(intent!!.extras)
        addFragment(R.id.model_fl_screen_process_template, fragment)
        findViewById<TextView>(R.id.base_screen_reset).setOnClickListener { reset() }
        findViewById<TextView>(R.id.base_screen_sure).setOnClickListener { sure() }
        findViewById<RadioGroup>(R.id.model_rg_material_state).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.model_rb_state_all) {
                state = ""
            } else if (checkedId == R.id.model_rb_executing) {
                state = MaterialsStateEnum.EXCUTING.type
            } else if (checkedId == R.id.model_rb_unstart) {
                state = MaterialsStateEnum.UNSTATRT.type
            } else if (checkedId == R.id.model_rb_finished) {
                state = MaterialsStateEnum.COMPLETED.type
            }
        }
        // This is non-null only when initIntent found a non-empty "MATERIAL_SCREEN" extra.
        // Otherwise the layout's default radio check and the empty state are kept.
        if (voMaterialScreen != null) {
            state = voMaterialScreen!!.state!!
            if (state == MaterialsStateEnum.EXCUTING.type) {
                val radioButton = findViewById<RadioButton>(R.id.model_rb_executing)
                radioButton.isChecked = true
            } else if (state == MaterialsStateEnum.UNSTATRT.type) {
                val radioButton = findViewById<RadioButton>(R.id.model_rb_unstart)
                radioButton.isChecked = true
            } else if (state == MaterialsStateEnum.COMPLETED.type) {
                val radioButton = findViewById<RadioButton>(R.id.model_rb_finished)
                radioButton.isChecked = true
            } else {
                val radioButton = findViewById<RadioButton>(R.id.model_rb_state_all)
                radioButton.isChecked = true
            }
        }
    }

    override fun initIntent() {
        if (intent != null) {
            val screen = intent.getStringExtra("MATERIAL_SCREEN")
            if (!TextUtils.isEmpty(screen)) {
                voMaterialScreen = JsonSerializer.getInstance().deserialize<VoMaterialScreen>(screen, VoMaterialScreen::class.java)
            }
        }
    }

    /**
     * A new VoMaterialScreen is built here rather than reusing the parsed one. Only the state and
     * the fragment's selection are returned; anything else in the incoming filter is dropped.
     */
    private fun sure() {
        val intent = Intent()
        val voMaterialScreen = VoMaterialScreen()
        voMaterialScreen.state = state
        if (fragment != null) {
            voMaterialScreen.voProcessTemplate = fragment!!.selected
        }
        intent.putExtra("MATERIAL_SCREEN", JsonSerializer.getInstance().serialize(voMaterialScreen))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Checking the "all" button lets the group listener set state back to the empty string. A
     * separate assignment is therefore not needed.
     */
    private fun reset() {
        if (fragment != null) {
            fragment!!.reset()
        }
        val radioButton = findViewById<RadioButton>(R.id.model_rb_state_all)
        radioButton.isChecked = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            return
        }
    }

    /**
     * This screen works without a presenter, so the base class receives null.
     */
    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    companion object {
        /**
         * The filter string goes under the same key that initIntent reads and sure writes. A
         * result from this screen can therefore be passed straight back in to reopen it with the
         * same choices.
         */
        fun getCallingIntent(context: Context, screen: String): Intent {
            val intent = Intent(context, MaterialsScreenActivity::class.java)
            intent.putExtra("MATERIAL_SCREEN", screen)
            return intent
        }
    }
}
