/*
 * Lets the user handle one inspection by writing a text, attaching documents, photos and video,
 * and confirming through a menu item. Subclasses supply the presenter and the title, hint and
 * empty-text resources. Ids arrive through intent extras. Documents chosen through AssociateLoader
 * return in onActivityResult and are merged into filesAdapter, while AssociateAddMediaFragment
 * collects the media. commitHandle sends everything to the presenter, and an
 * InspectStateChangeEvent closes the screen; the activity is registered for it from onCreate until
 * onDestroy.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateDocumentOperation
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.event.InspectStateChangeEvent
import net.pelsator.module.inspect.ui.adapter.InspectFilesAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseInspectHandleActivity<P : IInspectContract.IBaseInspectHandlePresenter> : BaseActivity<P>(), IInspectContract.IInspectHandleView {

    /**
     * All three ids come from extras in initIntent, and commitHandle requires each of them to be
     * non-null.
     */
    private var inspectId: String? = null
    private var toId: String? = null
    private var filesAdapter: InspectFilesAdapter? = null
    /**
     * This holds the last selection returned by the document picker and is passed to
     * AssociateDocumentOperation when the picker is opened again.
     */
    private  var files: ArrayList<VoFile> = ArrayList()
    private var mediaFragment: AssociateAddMediaFragment? = null
    private  var vertifyId: String? = null
    /**
     * Request code 17 separates document-selection results from request code 1, which the download
     * screen uses.
     */
    private val REQUEST_SELECTE_DOCUMENT = 17

    @StringRes
    protected abstract fun getTitleRes(): Int

    protected abstract fun getEmptyRes(): Int

    protected abstract fun getHintRes(): Int
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before initView, because initView looks up views in it by id.
        createView(R.layout.inspect_activity_handle, getTitleRes(), true)
        EventBus.getDefault().register(this)
        lightStatusBar()
        initNav()
        initView()
        initData()
    }

    override fun initIntent() {
        inspectId = intent.getStringExtra("INSPECT_ID")
        toId = intent.getStringExtra("TO_ID")
        vertifyId = intent.getStringExtra("VERTIFY_ID")
    }

    private fun initNav() {
        // The confirm text menu runs commitHandle instead of submitting immediately, so the
        // content check happens first.
        addTextMenu(R.string.ui_sure, View.OnClickListener { commitHandle() })!!.setTextColor(resources.getColor(R.color.color_accent))
    }

    private fun initView() {
        mediaFragment = AssociateAddMediaFragment()
        // The fragment kept here is the source of the images and the video path that commitHandle
        // passes to the presenter.
        addFragment(R.id.inspect_fl_handle_media_container, mediaFragment)
        filesAdapter = InspectFilesAdapter(context())
        // Delete mode lets items be removed; onItemRemoved then calls updateAttachs, which hides
        // the list once it becomes empty.
        filesAdapter!!.setDeleteMode(true)
        filesAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemClick(`object`: VoFile?, position: Int) {
                if (`object` == null) {
                    return
                }
                // 1 is the request code checked in onActivityResult to refresh download state
                DocumentDownloadUtils.moveToDocumentDownload(context(), `object`, 1)
            }

            override fun onItemRemoved() {
                updateAttachs()
            }
        })
        findViewById<RecyclerView>(R.id.inspect_rv_handle_files)!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.inspect_rv_handle_files)!!.adapter = filesAdapter
        findViewById<AppCompatEditText>(R.id.inspect_edt_handle_content)!!.setHint(getHintRes())
        findViewById<YZLabel>(R.id.inspect_lb_handle_files)
                .setOnClickListener {
                    onAddAttachmentClick()
                }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == REQUEST_SELECTE_DOCUMENT) {
                // The returned list replaces files entirely rather than being appended to it.
                files = data.getParcelableArrayListExtra("KEY_SELECT_FILE")
                addAttachs(files)
            }
            // After returning from a download, the adapter rechecks which files are now available
            // locally.
            if (requestCode == 1){
                filesAdapter!!.checkDownload()
            }
        }
    }


    private fun commitHandle() {
        // Content is trimmed first, so input made only of spaces counts as empty and shows the
        // subclass's empty message.
        if (YZTextUtils.isNull(findViewById<AppCompatEditText>(R.id.inspect_edt_handle_content)!!.text.toString().trim())) {
            showShort(getEmptyRes())
            return
        }
        // A missing extra makes the !! throw here, at the moment the user confirms.
        presenter!!.handleInspect(inspectId!!, toId!!, vertifyId!!,
                findViewById<AppCompatEditText>(R.id.inspect_edt_handle_content)!!.text.toString().trim(),
                filesAdapter!!.getObjectList(), mediaFragment!!.getImagesLocalMedia(),
                mediaFragment!!.getVideoPath())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspectStateChangeEvent(inspectStateChangeEvent: InspectStateChangeEvent) {
        // A state change means the inspection has been handled, so this screen closes.
        finish()
    }

    private fun onAddAttachmentClick() {
        AssociateLoader.getInstance()
                .operation(this, AssociateDocumentOperation(files)).associate()
    }

    private fun addAttachs(datas: List<VoFile>) {

        // Entries equal to the returned ones are removed before adding, to avoid duplicates. For
        // example, existing [a, b] and returned [b, c] become [a] and then [a, b, c].
        filesAdapter!!.objectList.removeAll(datas)
        filesAdapter!!.addData(datas)
        updateAttachs()
    }


    private fun updateAttachs() {
        // The list is visible with at least one item; otherwise it is GONE and takes no space.
        if (null != filesAdapter && filesAdapter!!.itemCount != 0) {
            findViewById<RecyclerView>(R.id.inspect_rv_handle_files)!!.visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.inspect_rv_handle_files)!!.visibility = View.GONE
        }
    }


    private fun initData() {

    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The presenter's loading callbacks map onto the base activity's progress indicator.
     */
    override fun showLoading() {
        showProgress()
    }

    override fun hideLoading() {
        hideProgress()
    }

    companion object {
    }
}
