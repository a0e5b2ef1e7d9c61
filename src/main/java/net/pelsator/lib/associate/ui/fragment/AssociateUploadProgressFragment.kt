/*
 * Shows a panel with a circular progress bar and a text hint that follow one batch of uploads,
 * driven by UploadEvent messages that EventBus delivers on the main thread. The fragment
 * subscribes while its view exists, from onViewCreated until onDestroyView. The first PENDING
 * event of a batch stores the batch's md5 list. Each COMPLETE event adds to a success list, and
 * the panel hides once both lists are the same size. updateProgress turns the byte counts into a
 * percent and writes it, with both list sizes and the byte amounts, into the hint text.
 */
package net.pelsator.lib.associate.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.dinuscxj.progressbar.CircleProgressBar

import net.pelsator.lib.associate.R
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.model.BaseRemoteDataRepository
import net.pelsator.module.baseService.upload.UploadEvent
import net.pelsator.module.baseService.upload.UploadState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssociateUploadProgressFragment : BaseFragment<IBasePresenter<IBaseView>>() {

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    /**
     * md5s of the current batch, taken from the first PENDING event while the list is empty and
     * cleared only when the whole batch is done.
     */
    private val alluploadList=ArrayList<String>()
    /**
     * Each COMPLETE event adds its md5 here, even one already listed, so its size is compared by
     * count alone against the batch size.
     */
    private val successList=ArrayList<String>()

    /**
     * Both inflater and container must be non-null, since the !! throws otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.associate_fragment_upload_progress)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onDestroyView() {
        // Registered again in onViewCreated when the view is recreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    private fun initView() {
        requireView().findViewById<AppCompatImageView>(R.id.iv_upload_state_pause)
                .setColorFilter(ContextCompat.getColor(context(), R.color.color_accent))
        // Only hides the panel; both lists are kept, so later events go on counting the same
        // batch.
        requireView().findViewById<AppCompatImageView>(R.id.iv_upload_state_delete).setOnClickListener {

            requireView().findViewById<LinearLayout>(R.id.ll_upload_rioot_view).visibility=View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadEvent(uploadEvent: UploadEvent) {
        // Events with any other tag are ignored, so uploads from elsewhere do not move this panel.
        if (uploadEvent.tag != BaseRemoteDataRepository.UPLOAD_TAG) return
        Log.e("upload","asscoiate_file")
        val md5 = uploadEvent.md5
        when (uploadEvent.state) {
            UploadState.PENDING -> {
                requireView().findViewById<LinearLayout>(R.id.ll_upload_rioot_view).visibility=View.VISIBLE

                val md5s = uploadEvent.md5s
                // The batch list is taken only once, until every file of it has completed
                if (alluploadList.isEmpty()){
                    alluploadList.addAll(md5s)
                }
                updateProgress(uploadEvent.totalBytes, 0)
            }
            UploadState.PROGRESS -> {
                updateProgress(uploadEvent.totalBytes, uploadEvent.soFarBytes)
            }
            UploadState.COMPLETE -> {
                Log.e("upload","asscoiate_complete")

                successList.add(md5)
                updateProgress(uploadEvent.totalBytes, uploadEvent.totalBytes)

                // With three md5s in the batch, the third COMPLETE makes both sizes 3, which hides
                // the panel and resets the lists for the next batch.
                if(successList.size==alluploadList.size){
                    requireView().findViewById<LinearLayout>(R.id.ll_upload_rioot_view).visibility=View.GONE
                    successList.clear()
                    alluploadList.clear()
                    Log.e("upload","asscoiate_complete_all")


                }
            }
            // The other states leave the panel as it is.
            else -> {}
        }
    }
    private fun updateProgress(totalBytes: Long, soFarBytes: Long) {
        val progressBar = requireView().findViewById<CircleProgressBar>(R.id.pb_upload_progress)
        // Multiplying before dividing keeps the integer percent: 512 of 2048 bytes gives
        // 100*512/2048 = 25, while a zero total gives 0 rather than dividing by zero.
        progressBar.progress = (if (totalBytes == 0L) 0 else 100 * soFarBytes / totalBytes).toInt()
        Log.e("upload","asscoiate_progress_progress${progressBar.progress}")
        val progress = progressBar.progress
        Log.e("upload","asscoiate_progress_percent$progress")
        // Arguments go in this order: completed count, batch size, bytes so far, total bytes and
        // percent, and must match the placeholders of associate_upload_doc.
        requireView().findViewById<TextView>(R.id.tv_upload_doc_hint).text=String.format(getString(R.string.associate_upload_doc),
                successList.size,alluploadList.size, YZTextUtils.byteToString(soFarBytes),
                YZTextUtils.byteToString(totalBytes), progress)
        Log.e("upload","asscoiate_progress_${requireView().findViewById<TextView>(R.id.tv_upload_doc_hint).text}")

    }
}
