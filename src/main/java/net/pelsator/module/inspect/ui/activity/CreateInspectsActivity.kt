/*
 * Opens the inspection creation screen on top of BaseInspectCreateActivity and supplies the title
 * and id that the base class declares. There are two intent builders: one for a new record with a
 * category and title text, and one for an existing record with an id, a draft flag, a number and a
 * module name. The intent extras are read only when titleId is evaluated, and onCreate hands the
 * draft flag to the presenter.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.CreateInspectsPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectCreateActivity

/**
 * Create inspects activity.
 */
@Route(path = "/inspect/create")
class CreateInspectsActivity : BaseInspectCreateActivity<CreateInspectsPresenter>() {

    companion object {
        fun getCallingIntent(context: Context, category:String?, title:String?): Intent {
            val intent = Intent(context, CreateInspectsActivity::class.java)
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            intent.putExtra("INSPECT_TITLE",title)
            return intent
        }
        /**
         * The module name goes under the same INSPECT_TITLE key as the first builder's title, so
         * titleId treats both alike.
         */
        fun getCallingIntent(context: Context,Id:String,titleInt: Int,isDraft:Boolean,category:String,moduleName:String): Intent {
            val intent = Intent(context, CreateInspectsActivity::class.java)
            intent.putExtra("INSPECT_CREATE_ID", Id)
            intent.putExtra("IS_INSPECT_DRAFT",isDraft)
            intent.putExtra("INSPECT_CREATE_TITLE",titleInt)
            intent.putExtra("KEK_SHEET_CATEGORY",category)
            intent.putExtra("INSPECT_TITLE", moduleName)
            return intent
        }
    }
    private var isDraft:Boolean = false
    private var titleNum:Int = 0
    private var titleStr:String=""
    override fun createPresenter(): CreateInspectsPresenter = CreateInspectsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isDraft holds the intent value here only if titleId was read during super.onCreate;
        // otherwise it is still false.
        presenter.setDraft(isDraft)
    }
    private fun getExtra() {
        isDraft = intent.getBooleanExtra("IS_INSPECT_DRAFT",false)
        titleNum = intent.getIntExtra("INSPECT_CREATE_TITLE",0)
        // titleStr keeps its previous value when YZTextUtils.isNull flags the extra.
        if (!YZTextUtils.isNull(intent.getStringExtra("INSPECT_TITLE")))
            titleStr = intent.getStringExtra("INSPECT_TITLE")
    }
    /**
     * Example: with titleStr "Floor", isDraft true and titleNum 3, the result is
     * inspect_text_inspect_num_format filled with "Floor" and 3. With isDraft false, the result is
     * the create title followed by "Floor".
     */
    override val titleId: String get() {
        getExtra()
        var title=context().resources.getString(R.string.inspect_text_create_title)

        if(!YZTextUtils.isNull(titleStr))
            title += titleStr
        if (isDraft &&  titleNum != 0 )
            title =context().getString(R.string.inspect_text_inspect_num_format,titleStr, titleNum)

        return title
    }

    override val id: String get() {
        var extraId = intent.getStringExtra("INSPECT_CREATE_ID")
        // A missing id becomes an empty string, so a start through the first builder reports an
        // empty id.
        if (YZTextUtils.isNull(extraId)){
            extraId = ""
        }
        return extraId
    }
}
