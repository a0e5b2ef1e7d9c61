/*
 * Lists the user's seals and asks for a password before handing a chosen seal back to whoever
 * registered with SealOption. The default list and common flag read in initIntent are passed to
 * every getSeals call, both on first load and on swipe refresh. Tapping a seal opens a dialog
 * whose confirm button stays disabled while the field is empty. Confirming sends the id and
 * password to checkSeal. The answer arrives in renderCheckResult, which passes the seal's fileId
 * to the callback and closes the screen, or shows a toast on failure.
 */
package net.pelsator.module.sheet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.ArrayList

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZAlertDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.user.VoSeal
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.SealPresenter
import net.pelsator.module.sheet.ui.adapter.SheetSealsAdapter
import net.pelsator.module.sheet.util.SealOption

class SheetSealsActivity : BaseActivity<SealPresenter>(), ISheetContract.ISealsView {


    companion object {

        private const val KEK_SHEET_SEAL_DEFAULT = "KEK_SHEET_SEAL_DEFAULT"

        private const val KEK_SHEET_SEAL_IS_COMMON_SHEET = "KEK_SHEET_SEAL_IS_COMMON_SHEET"
        /**
         * An empty defaultList is not put into the intent, so initIntent then reads null for it. A
         * non-empty list must be a java.util.ArrayList, because the cast below requires that exact
         * type.
         */
        fun getCallIntent(context: Context, defaultList: List<String>, isCommon: Boolean): Intent {
            val intent = Intent(context, SheetSealsActivity::class.java)
            if (!defaultList.isEmpty())
                intent.putStringArrayListExtra(KEK_SHEET_SEAL_DEFAULT, defaultList as ArrayList<String>)
            intent.putExtra(KEK_SHEET_SEAL_IS_COMMON_SHEET, isCommon)
            return intent
        }
    }

    /**
     * Null when the intent carried no list, including when getCallIntent was given an empty one,
     * and passed unchanged to getSeals.
     */
    private var defaultList: List<String>?=null
    private var isCommonSheet = false
    private var adapter: SheetSealsAdapter? = null
    /**
     * Reassigned on each showAddNameDialog call. The text watcher and both button listeners reach
     * it through !!, so they depend on it having been assigned before any input.
     */
    var renameDialog: YZAlertDialog? = null
        private set

    override fun createPresenter(): SealPresenter {
        return SealPresenter()
    }

    /**
     * An empty result swaps the list for the empty view and leaves the adapter's previous items
     * untouched. Otherwise the list is shown and its contents are replaced.
     */
    override fun renderSeals(voSeals: List<VoSeal>) {
        if (voSeals.isEmpty()) {
            findViewById<View>(R.id.sheet_rv_seal).visibility = View.GONE
            findViewById<View>(R.id.sheet_ev_seals).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.sheet_rv_seal).visibility = View.VISIBLE
            findViewById<View>(R.id.sheet_ev_seals).visibility = View.GONE
            adapter?.setObjectList(voSeals)
        }
    }

    /**
     * A null seal means the password check failed, so a toast is shown and the screen stays open.
     * On success fileId must be non-null, and if no callback is registered the screen still
     * finishes.
     */
    override fun renderCheckResult(seal: VoSeal?) {
        if (seal == null) {
            showShort(R.string.base_check_password_faild)
            return
        }
        SealOption.getInstance().getSealCallBack()?.forResult(seal.fileId!!)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.sheet_activity_seal, R.string.sheet_select_seal, true, true)
        lightStatusBar()
        initView()
    }

    /**
     * Missing extras leave defaultList null and isCommonSheet false.
     */
    override fun initIntent() {
        if (intent != null) {
            defaultList = intent.getStringArrayListExtra(KEK_SHEET_SEAL_DEFAULT)
            isCommonSheet = intent.getBooleanExtra(KEK_SHEET_SEAL_IS_COMMON_SHEET, false)
        }
    }

    private fun initView() {
        adapter = SheetSealsAdapter(context())
        findViewById<RecyclerView>(R.id.sheet_rv_seal).adapter = adapter
        findViewById<RecyclerView>(R.id.sheet_rv_seal).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.sheet_rv_seal).addItemDecoration(YZRecyclerViewDivider.create())
        // Both the id and the name of the tapped seal must be non-null, since they are unwrapped
        // for the dialog.
        adapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoSeal> {
            override fun onItemClick(seal: VoSeal, position: Int) {
                showAddNameDialog(seal.id!!, seal.name!!);
            }
        });
        // Pull-to-refresh reruns the same query. showProgress and hideProgress drive the spinner
        // for both this and the initial load.
        findViewById<SwipeRefreshLayout>(R.id.sheet_sr_seal).setOnRefreshListener { this.getData() }
        getData()
    }

    private fun getData() {
        presenter.getSeals(defaultList, isCommonSheet)
    }

    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.sheet_sr_seal).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.sheet_sr_seal).isRefreshing = false
    }

    /**
     * Every tap builds a new input view and dialog, replacing the previous renameDialog reference.
     */
    private fun showAddNameDialog(sealId: String, name: String) {

        val view = LayoutInflater.from(context()).inflate(R.layout.base_item_edit_name, null)
        val etAddNameView = view.findViewById<View>(R.id.base_edt_name) as YZEditTextLayout
        etAddNameView.setEdtHint(R.string.sheet_seal_hint)
        etAddNameView.hidePassWord()

        etAddNameView.setTextWatcher(object : TextWatcher {

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // The confirm button is enabled and coloured accent only while the field has text. For
            // example, typing one character enables it, and deleting that character greys it out
            // again.
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.length == 0) {
                    renameDialog!!.setPositiveEnable(false)
                    renameDialog!!.setPositiveTextColor(context().resources.getColor(R.color.common_text_color_gray_4))
                } else {
                    renameDialog!!.setPositiveEnable(true)
                    renameDialog!!.setPositiveTextColor(context().resources.getColor(R.color.color_accent))
                }
            }
        })

        renameDialog = YZDialogBuilder.create(context())
                .withTitle(R.string.base_check_password)
                .withContent(String.format(getString(R.string.sheet_seal_content_hint, name)))
                .withView(view)
                .withPositive(net.pelsator.lib.base.R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog?) {
                        // Empty input leaves the dialog open and sends nothing. Otherwise the
                        // check is sent first, then the dialog closes and the field is cleared.
                        if (!TextUtils.isEmpty(etAddNameView.text.toString())) {
                            presenter.checkSeal(sealId, etAddNameView.text.toString())
                            renameDialog!!.dismiss()
                            etAddNameView.setText("")
                        }
                    }
                }).withNegative(net.pelsator.lib.base.R.string.ui_cancel, object : YZDialogBuilder.OnNegativeClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                renameDialog!!.dismiss()
                etAddNameView.setText("")
            }
        }).buildAlert()
        // Starts disabled and grey because the field begins empty and the watcher has not fired
        // yet.
        renameDialog!!.setPositiveEnable(false)
        renameDialog!!.setPositiveTextColor(context().resources.getColor(R.color.common_text_color_gray_4))
        // Any dismissal, not only the two buttons, clears the entered password.
        renameDialog!!.setOnDismissListener { etAddNameView.setText("")
        }
        renameDialog!!.show()
    }
}
