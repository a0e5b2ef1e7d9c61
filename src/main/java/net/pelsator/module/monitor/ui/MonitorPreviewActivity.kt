/*
 * Plays one camera stream, given by a URL and a name in the launching intent, in a full-screen
 * video view. initView configures the shared player and the view, then attaches callbacks, and
 * only then starts playback, possibly after a Wi-Fi confirmation dialog. Player callbacks drive
 * the base activity's progress and error display. The activity lifecycle pauses, resumes and
 * finally releases the shared player and the orientation listener.
 */
package net.pelsator.module.monitor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.utils.APPWifiHintUtils
import net.pelsator.module.monitor.R
import net.pelsator.module.monitor.view.YZMonitorVideoView

class MonitorPreviewActivity : BaseActivity<IBasePresenter<IBaseView>>() {


    /**
     * Assigned in initView; the lifecycle overrides and the callbacks dereference it, so they rely
     * on onCreate having run first.
     */
    private lateinit var videoPlayer : YZMonitorVideoView

    /**
     * Created in initView and released in onDestroy.
     */
    private lateinit var orientationUtils: OrientationUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty title is passed because the view shows its own title, taken from the device
        // name.
        createView(R.layout.monitor_activity_preview,"",false)

        initView()

        initTimeReceiver()
    }

    private fun initView() {

        // The list replaces the shared GSYVideoManager option list rather than adding to it, so
        // any options set elsewhere are dropped for later players. It is set before setUp so that
        // it applies to this stream.
        val listOption = ArrayList<VideoOptionModel>()
        // Asks the player to carry RTSP over TCP.
        val model = VideoOptionModel(1, "rtsp_transport", "tcp")
        listOption.add(model)
        GSYVideoManager.instance().optionModelList = listOption

        videoPlayer = findViewById(R.id.monitor_video_preview)
        // These keys must match the ones written by getCallingIntent; a missing extra yields null.
        val deviceUrl = intent.getStringExtra("DEVICE_URL")
        val name = intent.getStringExtra("DEVICE_NAME")

        videoPlayer.setUp(deviceUrl, false, name)

        orientationUtils = OrientationUtils(this,videoPlayer)
        orientationUtils.isEnable = true
        // Screen rotation follows the system auto-rotate setting.
        orientationUtils.setRotateWithSystem(true)
        videoPlayer.setThumbPlay(false)
        videoPlayer.setNeedShowWifiTip(true)
        videoPlayer.setIsTouchWiget(false)
        videoPlayer.title = name
        videoPlayer.setOnBackClickListener { onBackPressed() }

        // Callbacks are attached before initPlay so that onStartPrepared can show the progress
        // indicator for this playback.
        initCallBack()
        initPlay()
    }

    private fun initPlay() {
        // When a hint is needed, playback waits for the user; Cancel does nothing, so the stream
        // stays idle.
        if(APPWifiHintUtils.isNeedHint()){
            YZDialogBuilder.create(context())
                    .withTitle(R.string.ui_attention)
                    .withContent(R.string.common_wifi_hint)
                    .withPositive(R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener{
                        override fun onClick(dialog: AppCompatDialog) {
                            // Records that the hint was shown before playback starts.
                            APPWifiHintUtils.isHinted()
                            videoPlayer.startPlayLogic()
                        }
                    })
                    .withNegative(R.string.ui_cancel, object :YZDialogBuilder.OnNegativeClickListener{
                        override fun onClick(dialog: AppCompatDialog) {

                        }
                    })
                    .buildAlert().show()
        }else{
            videoPlayer.startPlayLogic()
        }
    }

    private fun initCallBack() {
        videoPlayer.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {

            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {

            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {

            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {

            }

            override fun onClickStop(url: String?, vararg objects: Any?) {

            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {

            }

            override fun onClickResume(url: String?, vararg objects: Any?) {

            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {

            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {

            }

            override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {

            }

            // Hides the spinner and starts the controls' hide timer, as in onPrepared, and then
            // shows the stream error message.
            override fun onPlayError(url: String?, vararg objects: Any?) {
                hideProgress()
                videoPlayer.startHideTimer()
                showError(R.string.monitor_string_error_video)
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {

            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {

            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {

            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                videoPlayer.startHideTimer()
                hideProgress()
            }

            // Shows the progress indicator from the start of preparation until onPrepared or
            // onPlayError hides it.
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                showProgress()
            }
        })
    }


    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the stream when the activity returns to the foreground, matching the pause in
        // onPause.
        videoPlayer.onVideoResume(false)
    }

    override fun onDestroy() {
        // Releases the videos on the shared manager before super.onDestroy, so no decoder outlives
        // the screen.
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Clears the callbacks first, so later player events such as onPlayError no longer reach
        // an activity that is finishing.
        videoPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    private fun initTimeReceiver(){

    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {
        /**
         * The DEVICE_NAME and DEVICE_URL keys written here are the ones that initView reads back.
         */
        fun getCallingIntent(context: Context, cameraName : String? , deviceName: String? , deviceUrl : String?): Intent{
            val intent = Intent(context,MonitorPreviewActivity::class.java)
            intent.putExtra("NAME",cameraName)
            intent.putExtra("DEVICE_NAME",deviceName)
            intent.putExtra("DEVICE_URL",deviceUrl)
            return intent
        }
    }
}
