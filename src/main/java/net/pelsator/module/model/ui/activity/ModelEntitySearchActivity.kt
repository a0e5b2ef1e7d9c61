/*
 * Collects up to three keywords, an AND/OR choice, a fuzzy/exact choice and a set of fields to
 * search, checks them, and opens ModelEntitySelectActivity with the packed criteria. On creation
 * the radio defaults are set first, then the presenter is asked for stored criteria, which come
 * back through renderEntitySearchData and overwrite the form. Both confirming and resetting write
 * the current form back through the presenter, so stored criteria follow the last confirm or
 * reset.
 */
package net.pelsator.module.model.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelEntitySearchData
import net.pelsator.module.model.data.modelenum.YZModelSearchType
import net.pelsator.module.model.presenter.entity.ModelEntitySearchPresenter

/**
 * Description:构件搜索（关键字搜索）
 */
class ModelEntitySearchActivity : BaseActivity<ModelEntitySearchPresenter>(), IModelContract.IModelEntitySearchView {

    companion object {
        /**
         * The intent carries no extras; the form is filled from criteria the presenter delivers
         * instead.
         */
        fun getCallingIntent(context: Context): Intent = Intent(context, ModelEntitySearchActivity::class.java)
    }

    override fun createPresenter(): ModelEntitySearchPresenter? = ModelEntitySearchPresenter()

    /**
     * initCheckDefault runs before initData so that restored values, when the presenter delivers
     * them, replace the defaults rather than being overwritten by them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_entity_search, R.string.model_entity_search, true, true)
        lightStatusBar()
        initCheckDefault()
        initView()
        initData()
    }


    /**
     * The result does not return here; it arrives through renderEntitySearchData.
     */
    private fun initData() {
        presenter.getModelEntitySearchData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.model_tv_screen_reset).setOnClickListener { reset() }
        findViewById<AppCompatButton>(R.id.model_bt_screen_ensure).setOnClickListener { ensure() }
    }


    /**
     * Sets only the two radio pairs, AND and fuzzy on and their partners off; the four checkboxes
     * are left as they are, and reset checks them separately.
     */
    private fun initCheckDefault() {

        findViewById<RadioButton>(R.id.model_rb_and).isChecked = true
        findViewById<RadioButton>(R.id.model_rb_or).isChecked = false
        findViewById<RadioButton>(R.id.model_rb_fuzzy).isChecked = true
        findViewById<RadioButton>(R.id.model_rb_exact).isChecked = false

    }

    private fun ensure() {
        // Keywords are trimmed, so a field holding only spaces counts as empty in every check
        // below.
        val keywordOne = findViewById<EditText>(R.id.model_et_keyword_1).text.toString().trim()
        val keywordTwo = findViewById<EditText>(R.id.model_et_keyword_2).text.toString().trim()
        val keywordThree = findViewById<EditText>(R.id.model_et_keyword_3).text.toString().trim()

        // With all three empty the method stops after the message: nothing is launched and nothing
        // is saved.
        if (TextUtils.isEmpty(keywordOne) && TextUtils.isEmpty(keywordTwo) && TextUtils.isEmpty(keywordThree)) {
            showError(R.string.model_entity_search_attention)
            return
        }

        // Only non-empty keywords are kept, in field order; for example "wall", "  ", "door" gives
        // ["wall", "door"], so the list has one to three entries.
        val keywordList = ArrayList<String>()

        if (!TextUtils.isEmpty(keywordOne)) {
            keywordList.add(keywordOne)
        }
        if (!TextUtils.isEmpty(keywordTwo)) {
            keywordList.add(keywordTwo)
        }
        if (!TextUtils.isEmpty(keywordThree)) {
            keywordList.add(keywordThree)
        }

        // Only the AND and fuzzy buttons are read; when unchecked, the search is OR or exact
        // respectively.
        val isAnd = findViewById<RadioButton>(R.id.model_rb_and).isChecked
        val isFuzzy = findViewById<RadioButton>(R.id.model_rb_fuzzy).isChecked

        val hasEntity = findViewById<CheckBox>(R.id.model_cb_entity_name).isChecked
        val hasRevitId = findViewById<CheckBox>(R.id.model_cb_revit_id).isChecked
        val hasProperty = findViewById<CheckBox>(R.id.model_cb_property).isChecked
        val hasExpandProperty = findViewById<CheckBox>(R.id.model_cb_expand_property).isChecked

        // At least one search field must be chosen, otherwise the method stops after the message
        // without launching or saving.
        if (!hasEntity && !hasRevitId && !hasProperty && !hasExpandProperty) {

            showError(R.string.model_entity_search_select_range)
            return
        }

        // range starts from the UNkOWN key and each checked box ORs in its own key, giving a bit
        // set; with entity name and property checked it is UNkOWN.key or ENTITY_NAME.key or
        // PROPERTY.key.
        var range = YZModelSearchType.UNkOWN.key

        if (hasEntity) {
            range = range or YZModelSearchType.ENTITY_NAME.key
        }

        if (hasRevitId) {
            range = range or YZModelSearchType.REVIT_ID.key
        }

        if (hasProperty) {
            range = range or (YZModelSearchType.PROPERTY.key)
        }

        if (hasExpandProperty) {
            range = range or (YZModelSearchType.EXPAND_PROPERTY.key)
        }

        // Criteria are saved only after the results screen is launched, and only when both checks
        // above passed.
        startActivity(ModelEntitySelectActivity.getCallingIntent(this, keywordList, isAnd, isFuzzy, range))
        saveSearState()
    }

    /**
     * Clears the keywords, restores the radio defaults, checks all four fields, then saves so this
     * blank form replaces the stored criteria.
     */
    private fun reset() {
        findViewById<EditText>(R.id.model_et_keyword_1).setText("")
        findViewById<EditText>(R.id.model_et_keyword_2).setText("")
        findViewById<EditText>(R.id.model_et_keyword_3).setText("")

        initCheckDefault()
        findViewById<CheckBox>(R.id.model_cb_entity_name).isChecked = true
        findViewById<CheckBox>(R.id.model_cb_revit_id).isChecked = true
        findViewById<CheckBox>(R.id.model_cb_property).isChecked = true
        findViewById<CheckBox>(R.id.model_cb_expand_property).isChecked = true

        saveSearState()
    }

    /**
     * Snapshots the current form into a new VoModelEntitySearchData, with keywords trimmed as in
     * ensure and isBlur holding the fuzzy button state, and hands it to the presenter.
     */
    private fun saveSearState() {
        val modelEntitySearchData = VoModelEntitySearchData()
        modelEntitySearchData.key1 = findViewById<EditText>(R.id.model_et_keyword_1).text.toString().trim()
        modelEntitySearchData.key2 = findViewById<EditText>(R.id.model_et_keyword_2).text.toString().trim()
        modelEntitySearchData.key3 = findViewById<EditText>(R.id.model_et_keyword_3).text.toString().trim()
        modelEntitySearchData.isAnd = findViewById<RadioButton>(R.id.model_rb_and).isChecked
        modelEntitySearchData.isBlur = findViewById<RadioButton>(R.id.model_rb_fuzzy).isChecked
        modelEntitySearchData.hasEntityName = findViewById<CheckBox>(R.id.model_cb_entity_name).isChecked
        modelEntitySearchData.hasRevitId = findViewById<CheckBox>(R.id.model_cb_revit_id).isChecked
        modelEntitySearchData.hasProperty = findViewById<CheckBox>(R.id.model_cb_property).isChecked
        modelEntitySearchData.hasExpandProperty = findViewById<CheckBox>(R.id.model_cb_expand_property).isChecked
        presenter.saveModelEntitySearchData(modelEntitySearchData)
    }

    /**
     * Presenter callback carrying the stored criteria requested in initData.
     */
    override fun renderEntitySearchData(searchData: VoModelEntitySearchData) {
        restoreSearchState(searchData)
    }


    private fun restoreSearchState(modelEntitySearchData: VoModelEntitySearchData) {
        findViewById<EditText>(R.id.model_et_keyword_1).setText(modelEntitySearchData.key1)
        // Only the first keyword field gets its cursor moved to the end of the restored text.
        findViewById<EditText>(R.id.model_et_keyword_1).setSelection(findViewById<EditText>(R.id.model_et_keyword_1).text.length)
        findViewById<EditText>(R.id.model_et_keyword_2).setText(modelEntitySearchData.key2)
        findViewById<EditText>(R.id.model_et_keyword_3).setText(modelEntitySearchData.key3)

        // For each radio pair only the button matching the stored flag is set to checked.
        if (modelEntitySearchData.isBlur) {
            findViewById<RadioButton>(R.id.model_rb_fuzzy).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.model_rb_exact).isChecked = true
        }

        if (modelEntitySearchData.isAnd) {
            findViewById<RadioButton>(R.id.model_rb_and).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.model_rb_or).isChecked = true
        }

        // Checkboxes copy the stored flags directly, so stored state with none checked comes back
        // with none checked and ensure will ask for a range.
        findViewById<CheckBox>(R.id.model_cb_entity_name).isChecked = modelEntitySearchData.hasEntityName
        findViewById<CheckBox>(R.id.model_cb_revit_id).isChecked = modelEntitySearchData.hasRevitId
        findViewById<CheckBox>(R.id.model_cb_property).isChecked = modelEntitySearchData.hasProperty
        findViewById<CheckBox>(R.id.model_cb_expand_property).isChecked = modelEntitySearchData.hasExpandProperty
    }
}
