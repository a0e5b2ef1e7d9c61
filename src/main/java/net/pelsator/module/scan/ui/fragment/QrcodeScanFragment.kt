/*
 * Shows a camera preview with a crop frame and an animated scan line, and sends decoded text to
 * the presenter; the lookup result goes to the hosting ScanActivity. onViewCreated asks for camera
 * permission. A grant sets hasAuth and opens the camera, either at once or in surfaceCreated when
 * the surface exists. Opening maps the crop frame into camera coordinates and starts the decode
 * handler and thread. onStart and onStop resume and pause the camera and light sensor, and
 * onDestroyView releases them. hasAuth gates all camera work, and the torch button appears only
 * when the light sensor reports a flag.
 */
package net.pelsator.module.scan.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import java.io.IOException

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.R
import net.pelsator.module.scan.contract.IQrCodeScanContract
import net.pelsator.module.scan.helper.BitmapTransformYuvUtils
import net.pelsator.module.scan.helper.CameraManager
import net.pelsator.module.scan.helper.CapturedDecoder
import net.pelsator.module.scan.helper.CapturedDecoderHandler
import net.pelsator.module.scan.helper.DecodeThread
import net.pelsator.module.scan.helper.InactivityTimer
import net.pelsator.module.scan.helper.ZBarState
import net.pelsator.module.scan.lightsensor.LightSensorListener
import net.pelsator.module.scan.lightsensor.LightSensorManager
import net.pelsator.module.scan.presenter.QrCodeScanPresenter
import net.pelsator.module.scan.ui.activity.ScanActivity

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class QrcodeScanFragment : BaseFragment<QrCodeScanPresenter>(), SurfaceHolder.Callback, IQrCodeScanContract.IQrCodeScanView, CapturedDecoder {

    /**
     * Restarts the preview 500 ms later through the decode handler. While the handler is null
     * (camera paused or never opened), nothing is scheduled.
     */
    override fun replyScan() {
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(ZBarState.ZBAR_RESTART_PREVIEW.value(), 500)
        }
    }

    override fun isNeedCapture(): Boolean = false

    /**
     * The `!!` on inflater and container throws if the fragment is inflated without a parent
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.scan_fragment_qrscan)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is generated from @RuntimePermissions and @NeedsPermission. It calls toInitCamera
        // directly when the camera permission is already granted and otherwise starts the request
        // flow. onStart runs later and only resumes the camera once hasAuth is true.
        toInitCameraWithPermissionCheck()
        initView()
        initQRLine()
    }

    private fun initView() {
        view!!.findViewById<LinearLayout>(R.id.scan_ll_lght_sensor_fragment).setOnClickListener { changeLightState() }
    }

    private fun initQRLine() {
        // Keeps x fixed and moves the line from one parent height above its place to one parent
        // height below, over 2000 ms. It repeats without end (-1) and restarts from the top at a
        // constant speed.
        val mAnimation = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f)
        val mInterpolator = LinearInterpolator()
        mAnimation.setDuration(2000)
        mAnimation.setRepeatCount(-1)
        mAnimation.setRepeatMode(Animation.RESTART)
        mAnimation.setInterpolator(mInterpolator)
        view!!.findViewById<ImageView>(R.id.scan_capture_line_fragment).setColorFilter(resources.getColor(R.color.color_accent))
        view!!.findViewById<ImageView>(R.id.scan_capture_line_fragment).setAnimation(mAnimation)
    }

    /**
     * Does nothing until permission has set hasAuth. With a live surface the camera opens now;
     * otherwise this fragment registers as surface callback and surfaceCreated opens it.
     */
    private fun resumeCamera() {
        if (hasAuth) {

            val surfaceView = view!!.findViewById<SurfaceView>(R.id.scan_sf_capture_preview)

            val surfaceHolder = surfaceView.getHolder()
            if (hasSurface) {
                openCamera(surfaceHolder)
            } else {
                view!!.findViewById<SurfaceView>(R.id.scan_sf_capture_preview).visibility = View.GONE
                view!!.findViewById<SurfaceView>(R.id.scan_sf_capture_preview).visibility = View.VISIBLE
                surfaceHolder.addCallback(this)
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            }

            // The beep is enabled only in normal ringer mode, so silent and vibrate modes mute it.
            // Vibration is switched on either way.
            playBeep = true
            val audioService = activity!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false
            }
            initBeepSound()
            vibrate = true

        }
    }

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. It decides whether resumeCamera can
     * open the camera immediately.
     */
    private var hasSurface: Boolean = false
    /**
     * Torch state, true after openLight. It also keeps the torch button visible when the sensor
     * reports enough light.
     */
    private var lightFlag  = false
    /**
     * Set only by initCamera after permission is granted. It gates resume, pause, destroy and
     * picture decoding.
     */
    private var hasAuth = false
    private var isNeedCapture = false

    /**
     * Must run before any CameraManager.get() call, because openCamera and the torch methods rely
     * on this init.
     */
    private fun initCamera() {
        hasAuth = true
        CameraManager.init(activity!!.application)
        inactivityTimer = InactivityTimer(activity)
    }

    private var single = true

    /**
     * The resolution's x and y are swapped into portrait width and height. Each crop edge is
     * scaled by camera size over container size, multiplying before dividing so the integer result
     * keeps precision. Example: 1920x1080 gives width 1080; with a 540 px wide container and crop
     * left 135, x = 135*1080/540 = 270.
     */
    private fun openCamera(surfaceHolder: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder)
            val point = CameraManager.get().cameraResolution
            val width = point.y
            val height = point.x

            val cropView = view!!.findViewById<RelativeLayout>(R.id.scan_rl_capture_crop_layout_fragment)
            val containerView = view!!.findViewById<RelativeLayout>(R.id.scan_sf_capture_containter)
            x = cropView.getLeft() * width / containerView.getWidth()
            y = cropView.getTop() * height / containerView.getHeight()
            cropWidth = cropView.getWidth() * width / containerView.getWidth()
            cropHeight = cropView.getHeight() * height / containerView.getHeight()

            isNeedCapture = false
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            return
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }

        // pauseCamera nulls the handler, so a fresh one is built on every reopen.
        if (handler == null) {
            handler = CapturedDecoderHandler(this)
        }

        // The decode thread is created once and kept across pause and resume. It is never replaced
        // here.
        if (decodeThread == null) {
            decodeThread = DecodeThread(this)
            decodeThread!!.start()
        }
    }

    /**
     * Stops the decode handler before closing the camera driver. Any exception is only printed, so
     * onStop always completes.
     */
    private fun pauseCamera() {
        if (hasAuth) {
            try {
                if (handler != null) {
                    handler!!.quitSynchronously()
                    handler = null
                }
                CameraManager.get().closeDriver()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The sensor and camera stop here and start again in onStart, so they only run while the
        // fragment is visible.
        lightSensorManager.stop()
        pauseCamera()
    }

    override fun onStart() {
        super.onStart()
        startLightSensor()
        resumeCamera()
    }

    override fun onDestroyView() {
        destoryCamera()
        // Nulling the player lets initBeepSound build a new one if the view is recreated.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    private fun destoryCamera() {
        if (hasAuth) {
            handler = null
            // inactivityTimer is non-null whenever hasAuth is true, since initCamera sets both.
            inactivityTimer!!.shutdown()
        }
    }

    private var handler: CapturedDecoderHandler? = null
    private var inactivityTimer: InactivityTimer? = null
    private var decodeThread: DecodeThread? = null

    /**
     * Results are forwarded only when the host is a ScanActivity; under any other activity they
     * are dropped.
     */
    override fun handleDecodeResult(code: VoQrCode?) {
        val parentActivity = activity
        if (parentActivity is ScanActivity) {
            parentActivity.handleQrcode(code)
        }
    }



    override fun handleDecode(code: String?) {
        // Beep and vibration fire for every decode, including empty text. Only non-empty text, as
        // judged by isNull, is sent to the presenter.
        playBeepSoundAndVibrate()
        if (inactivityTimer != null) {
            inactivityTimer!!.onActivity()
        }
        if (!YZTextUtils.isNull(code))
            presenter.queryQrCode(code!!)
    }

    override fun handleBitMapDecode(result: String?) {
        Log.e("handleDecode", result)
    }

    override fun getScanCropView(): View = view!!.findViewById<RelativeLayout>(R.id.scan_rl_capture_crop_layout_fragment)

    override fun getScanContainer(): View = view!!.findViewById<RelativeLayout>(R.id.scan_sf_capture_containter)

    override fun getStatusBarHeight(): Int = 0

    override fun getCropWidth(): Int = cropWidth

    override fun getCropHeight(): Int = cropHeight

    /**
     * While paused, callers get a new plain Handler whose default handleMessage does nothing, so
     * messages sent to it are dropped.
     */
    override fun getHandler(): Handler = handler ?: Handler()

    /**
     * Crop rectangle in camera preview coordinates, written by openCamera. All four stay 0 until
     * the camera has opened successfully.
     */
    private var x: Int = 0
    private var y: Int = 0
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0

    override fun getX(): Int = x

    override fun getY(): Int = y

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // Cleared so the next resumeCamera waits for a new surface instead of opening on a dead
        // one.
        hasSurface = false
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // The guard stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true
            openCamera(holder!!)
        }
    }

    override fun createPresenter() = QrCodeScanPresenter()

    @NeedsPermission(Manifest.permission.CAMERA)
    fun toInitCamera() {
        // resumeCamera is needed here because onStart may already have run while hasAuth was still
        // false.
        initCamera()
        resumeCamera()
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun showRationaleForCamera(request: PermissionRequest) {
        // Positive re-issues the permission request; negative cancels it, which leads to
        // showDeniedForCamera.
        showAlert(R.string.ui_attention, R.string.common_permission_camera_need, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                request.proceed()
            }
        }, object : YZDialogBuilder.OnNegativeClickListener {
            override fun onClick(dialog: AppCompatDialog?) {
                request.cancel()
            }
        }
        )
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun showDeniedForCamera() {
        showShort(R.string.common_permission_camera_denied)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun showNeverAskForCamera() {
        showShort(R.string.common_permission_camera_denied)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the generated two-argument overload, which dispatches to toInitCamera or the
        // denied and never-ask handlers.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    private val VIBRATE_DURATION = 200L
    private val BEEP_VOLUME = 0.50f

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Builds the player at most once while it is non-null. If loading fails with an IOException,
     * mediaPlayer stays null, so scans proceed silently.
     */
    private fun initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            activity!!.setVolumeControlStream(AudioManager.STREAM_MUSIC)
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(beepListener)

            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset,
                        file.length)
                file.close()
                mediaPlayer!!.setVolume(BEEP_VOLUME, BEEP_VOLUME)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                mediaPlayer = null
            }

        }
    }

    @SuppressLint("MissingPermission")
    private fun playBeepSoundAndVibrate() {
        // The beep plays only if the ringer check passed and the player loaded; vibration lasts
        // VIBRATE_DURATION, 200 ms.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator =
                activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    // Rewinds the beep so it can be played again
    private val beepListener = MediaPlayer.OnCompletionListener { mediaPlayer -> mediaPlayer.seekTo(0) }

    fun decodeQrcodeByPicture(imgPaths: List<String>?) {
        // Only the first path is decoded; the progress is shown only after this early return.
        if (!hasAuth || imgPaths == null)
            return
        showProgress()
        val imgPath = imgPaths[0]
        try {
            val handler = decodeThread?.handler
            // The picture is decoded with 256 by 256 passed as the target size, to keep the bitmap
            // small before it goes to the decode thread.
            val bitmap = BitmapTransformYuvUtils.decodeSampledBitmapFromFile(imgPath, 256, 256)
            if (handler != null) {
                // Hands the bitmap to the decode thread as a ZBAR_DECODE_BITMAP message. The
                // progress shown above is not hidden on this path.
                val message = handler.obtainMessage(ZBarState.ZBAR_DECODE_BITMAP.value(),bitmap)
                message.sendToTarget()
            } else {

                Log.d("qrcode", "Got preview callback, but no handler for it")
                hideProgress()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            hideProgress()
            showAlert(R.string.scan_error_can_not_check_pic_code)
        }

    }

    private fun lightControl(flag: Boolean) {
        // A true flag shows the torch button. A false flag hides it only while the torch is off,
        // so a lit torch can always be switched off.
        if (flag) {
            val layoutLight =view!!.findViewById<LinearLayout>(R.id.scan_ll_lght_sensor_fragment)
            layoutLight?.visibility = View.VISIBLE
        } else {
            if (!lightFlag) {
                val layoutLight =view!!.findViewById<LinearLayout>(R.id.scan_ll_lght_sensor_fragment)
                layoutLight?.visibility = View.GONE
            }
        }
    }

    private fun startLightSensor() {
        lightSensorManager.start(activity!!, object : LightSensorListener {
            override fun onLightSensorValueChanged(lightFlag: Boolean) {
                lightControl(lightFlag)
            }
        })
    }

    /**
     * A shared instance, started in onStart with this fragment's listener and stopped in onStop.
     */
    private var lightSensorManager: LightSensorManager = LightSensorManager.instance

    /**
     * Toggles the torch from lightFlag. Each branch switches the camera light, updates the icon
     * tint and hint, and flips lightFlag.
     */
    private fun changeLightState() {
        if (lightFlag) {
            closeLight()
        } else {
            openLight()
        }
    }

    private fun openLight() {
        CameraManager.get().openLight()
        view!!.findViewById<ImageView>(R.id.scan_iv_lgiht_fragment).setColorFilter(resources.getColor(R.color.color_accent))
        view!!.findViewById<TextView>(R.id.scan_tv_lgiht_hint_fragment).setText(R.string.scan_menu_light_off_hint)
        lightFlag = true
    }

    private fun closeLight() {
        CameraManager.get().offLight()
        view!!.findViewById<ImageView>(R.id.scan_iv_lgiht_fragment).setColorFilter(resources.getColor(R.color.common_white))
        view!!.findViewById<TextView>(R.id.scan_tv_lgiht_hint_fragment).setText(R.string.scan_menu_light_on_hint)
        lightFlag = false
    }

}
