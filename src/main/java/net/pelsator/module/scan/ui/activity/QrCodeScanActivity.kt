/*
 * Scans QR codes from a live camera preview or from a picked image, then routes the decoded text
 * to a loader or presenter and shows, or returns, the result. Camera work waits for the CAMERA
 * permission: once it is granted, hasAuth lets the resume, pause and destroy steps run. When the
 * preview surface exists, initCamera opens the driver, maps the crop overlay into
 * camera-resolution pixels exposed through getX, getY, getCropWidth and getCropHeight, and starts
 * a CapturedDecoderHandler and a DecodeThread. Decoded strings arrive in handleDecode (live) or
 * handleBitMapDecode (image), and replyScan restarts the preview after a result view or an error.
 */
package net.pelsator.module.scan.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

import com.alibaba.android.arouter.facade.annotation.Route

import java.io.IOException

import kotlinx.android.synthetic.main.scan_activity_qrcode_scan.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.R
import net.pelsator.module.scan.contract.IQrCodeScanContract
import net.pelsator.module.scan.handler.QrcodeCallBack
import net.pelsator.module.scan.handler.QrcodeLoader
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

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 二维码扫描
 */

@Route(path = "/scan/qrcode")
@RuntimePermissions
class QrCodeScanActivity : BaseActivity<IQrCodeScanContract.IQrCodeScanPresenter>(), SurfaceHolder.Callback, IQrCodeScanContract.IQrCodeScanView, QrcodeCallBack, CapturedDecoder {

    /**
     * Set to true on every camera resume, then cleared when the ringer mode is not normal, so
     * silent or vibrate mode gets no beep.
     */
    private var playBeep: Boolean = false
    private var vibrate: Boolean = false
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private val BEEP_VOLUME = 0.50f
    private val VIBRATE_DURATION = 200L
    private var inactivityTimer: InactivityTimer? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Rewinds the player after each beep, so the one prepared player can start() again from the
     * beginning.
     */
    private val beepListener = MediaPlayer.OnCompletionListener { mp -> mp.seekTo(0) }
    /**
     * Null while the camera is paused; pauseCamera quits and clears it, and
     * initCamera(surfaceHolder) builds a new one.
     */
    private var handler: CapturedDecoderHandler? = null
    private var decodeThread: DecodeThread? = null
    /**
     * True between surfaceCreated and surfaceDestroyed; resumeCamera uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private var hasSurface: Boolean = false
    private var isNeedCapture: Boolean = false
    /**
     * x, y, cropWidth and cropHeight hold the crop rectangle in camera-resolution pixels, filled
     * by initCamera(surfaceHolder) and 0 before that.
     */
    private var x: Int = 0
    private var y: Int = 0
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0

    /**
     * Torch state; it also keeps the light button visible while the torch is on, even after the
     * sensor reports enough light.
     */
    private var lightFlag: Boolean = false
    //光线检测
    private var lightSensorManager: LightSensorManager = LightSensorManager.instance
    private var qrCodeLoader: QrcodeLoader? = QrcodeLoader()
    /**
     * Set only in initCamera(), which runs after the permission is granted; while false, every
     * camera lifecycle step does nothing.
     */
    private var hasAuth: Boolean = false
    private var single: Boolean = true


    companion object {

        /** 扫描类型  */
        private val KEY_SCAN_TYPE = "KEY_SCAN_TYPE"
        /** 结果类型 */
        private val KEY_RESULT_TYPE = "KEY_RESULT_TYPE"

        private val RESULT_QRCODE = "RESULT_QRCODE"
        private val RESULT_ENTITY = "RESULT_ENTITY"
        private val RESULT_LINKED_ENTITY = "RESULT_LINKED_ENTITY"
        private val RESULT_SELECTION = "RESULT_SELECTION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so the loader has its scan mode and preselected links before the view and
        // camera are set up.
        initData()
        createView(R.layout.scan_activity_qrcode_scan, R.string.scan_title_qr_scan, true, true)
        // Calls toInitCamera directly when the permission is already held, otherwise requests it
        // and later reaches toInitCamera or one of the denial handlers.
        toInitCameraWithPermissionCheck()
        initQRLine()
        initView()
        initNav()
        qrCodeLoader!!.setQrcodeCallBack(this)
    }

    private fun lightControl(isOn: Boolean) {
        // Dark readings show the light button, but it is hidden only while the torch is off, so a
        // lit torch can always be switched off.
        if (isOn) {
            scan_ll_lght_sensor.visibility = View.VISIBLE
        } else if (!lightFlag) {
            scan_ll_lght_sensor.visibility = View.GONE
        }
    }

    private fun startLightSensor() {
        lightSensorManager.start(this, object : LightSensorListener {
            override fun onLightSensorValueChanged(isNeedLightLess: Boolean) {
                lightControl(isNeedLightLess)
            }
        })
    }

    private fun initView() {
        scan_ll_lght_sensor.setOnClickListener {
            changeLightState()
        }
    }

    private fun initData() {
        // A missing SCAN_MODE extra falls back to 0.
        var scanType = intent.getIntExtra("SCAN_MODE", 0)
        val selections = intent.getParcelableArrayListExtra<VoLink>("SCAN_SELECTED")
        qrCodeLoader!!.setScanMode(QrcodeLoader.ScanMode.valueOf(scanType))
        if (selections != null) {
            qrCodeLoader!!.setSelectesLinks(selections)
        }
    }

    private fun initCamera() {
        // Marks the permission as granted and creates the inactivity timer that destoryCamera
        // later shuts down.
        hasAuth = true
        CameraManager.init(application)
        inactivityTimer = InactivityTimer(this)
    }

    private fun initNav() {
        addTextMenu(R.string.scan_menu_photo){
            YZImageSelector.getInstance().selectImage(ImageSelectorOption()
                    .from(this)
                    .choose(ImageSelectorOption.MediaType.OFIMAGE)
                    .showSingleMediaType(true)
                    .max(1)
                    .forResult(object : ImageSelectCallBack {
                        override fun getPaths(imgePaths: List<String>?, isOriginal: Boolean) {
                            decodeQrcodeByPicture(imgePaths)
                        }
                    }))
        }.setTextColor(resources.getColor(R.color.common_white))
        initWhiteBack()
    }

    /**
     * 图片识别二维码
     */
    fun decodeQrcodeByPicture(paths: List<String>?) {
        if (hasAuth) {
            showProgress()
            if (paths != null) {

                val imgePath = paths!![0]
                try {
                    val localHandler = decodeThread?.handler
                    val bitmapGrayProcess = BitmapTransformYuvUtils.decodeSampledBitmapFromFile(imgePath, 256, 256)
                    if (localHandler != null) {
                        val message = localHandler.obtainMessage(ZBarState.ZBAR_DECODE_BITMAP.value(), bitmapGrayProcess)
                        // Send the parameter of the msg.
                        message.sendToTarget()
                    } else {
                        // With no decode thread running, the progress is hidden and the picture is
                        // not decoded.
                        Log.d("qrcode", "Got preview callback, but no handler for it")
                        hideProgress()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    hideProgress()
                    showAlert(R.string.scan_error_can_not_check_pic_code)
                }
            }
        }
    }

    private fun changeLightState() {
        if (lightFlag) {
            closeLight()
        } else {
            openLight()
        }
    }


    override fun onResume() {
        super.onResume()
        startLightSensor()
        resumeCamera()
    }

    /**
     * When the surface already exists, the camera opens at once; otherwise this activity registers
     * as the holder callback and surfaceCreated opens it later.
     */
    private fun resumeCamera() {
        if (hasAuth) {
            val surfaceHolder = scan_capture_preview!!.holder
            if (hasSurface) {
                initCamera(surfaceHolder)
            } else {
                scan_capture_preview!!.visibility = View.GONE
                scan_capture_preview!!.visibility = View.VISIBLE
                surfaceHolder.addCallback(this)
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            }

            playBeep = true
            val audioService = getSystemService(AUDIO_SERVICE) as AudioManager
            if (audioService!!.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false
            }
            initBeepSound()
            vibrate = true
        }
    }

    private fun initBeepSound() {
        // Builds the player only once; an IOException leaves it null, so later scans vibrate
        // without sound.
        if (playBeep && mediaPlayer == null) {
            volumeControlStream = AudioManager.STREAM_MUSIC

            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(beepListener)
            val file = resources.openRawResourceFd(R.raw.beep)
            try {

                mediaPlayer!!.setDataSource(file.fileDescriptor,
                        file.startOffset,
                        file.length)
                // The descriptor is closed after setDataSource has taken the offset and length of
                // the raw beep resource.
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
        // The beep needs both the ringer check and a prepared player, while vibration only needs
        // the vibrate flag set on resume.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }


    override fun onPause() {
        super.onPause()
        lightSensorManager.stop()
        pauseCamera()
    }


    private fun pauseCamera() {
        if (hasAuth) {
            try {
                if (null != handler) {
                    // Stops the handler before the activity pauses; clearing it makes the next
                    // initCamera create a fresh one. Exceptions are swallowed so onPause still
                    // completes.
                    handler!!.quitSynchronously()
                    handler = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDestroy() {
        destoryCamera()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    private fun destoryCamera() {
        if (hasAuth) {
            handler = null
            // Quitting the decode thread's looper ends that thread, and inactivityTimer is
            // non-null here because initCamera() set it together with hasAuth.
            decodeThread?.handler?.looper?.quit()
            decodeThread = null
            inactivityTimer!!.shutdown()
        }
    }

    override fun createPresenter(): IQrCodeScanContract.IQrCodeScanPresenter {
        return QrCodeScanPresenter()
    }

    override fun replyScan() {
        // Restarts the preview after 500 ms; it does nothing while the camera is paused and the
        // handler is null.
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(ZBarState.ZBAR_RESTART_PREVIEW.value(), 500)
        }
    }

    override fun handleDecodeResult(code: VoQrCode?) {
        qrCodeLoader!!.handleResult(this, code)
    }

    private fun initQRLine() {
        // The scan line moves from one parent height above its place to one below, taking 2000 ms
        // per pass and restarting forever at a constant speed.
        val mAnimation = TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1f)

        mAnimation.setDuration(2000)
        mAnimation.repeatCount = -1
        mAnimation.repeatMode = Animation.RESTART
        mAnimation.interpolator = LinearInterpolator()
        scan_capture_line.setColorFilter(getResourceColor(R.color.color_accent))
        scan_capture_line.animation = mAnimation
    }

    private fun initCamera(surfaceHolder: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder)

            val point = CameraManager.get().getCameraResolution()
            // The resolution's y becomes the width and x the height. Example: a 1920x1080
            // resolution and a 720-wide container with the crop's left edge at 120 give x = 120 *
            // 1080 / 720 = 180, and a 480-wide crop gives cropWidth = 720. Multiplying before
            // dividing keeps integer precision.
            val width = point.y
            val height = point.x
            val x = scan_rl_capture_crop_layout!!.left * width / scan_capture_containter!!.width
            val y = scan_rl_capture_crop_layout!!.top * height / scan_capture_containter!!.height
            val cropWidth = scan_rl_capture_crop_layout!!.width * width / scan_capture_containter!!.width
            val cropHeight = scan_rl_capture_crop_layout!!.height * height / scan_capture_containter!!.height
            this.x = x
            this.y = y
            this.cropWidth = cropWidth
            this.cropHeight = cropHeight
            this.isNeedCapture = false
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            // On failure it returns before the handler and decode thread are created, so no
            // decoding starts.
            return
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }

        // Both are created only when absent; the decode thread survives pauses and is cleared only
        // in destoryCamera.
        if (handler == null) {
            handler = CapturedDecoderHandler(this)
        }
        if (decodeThread == null) {
            decodeThread = DecodeThread(this)
            decodeThread!!.start()
        }
    }

    private fun openLight() {
        // The icon tint and hint text switch with the torch so the button tells the user what the
        // next tap will do.
        CameraManager.get().openLight()
        this.scan_iv_lgiht!!.setColorFilter(resources.getColor(R.color.color_accent))
        scan_tv_lgiht_hint.setText(R.string.scan_menu_light_off_hint)
        lightFlag = true
    }

    private fun closeLight() {
        CameraManager.get().offLight()
        this.scan_iv_lgiht!!.setColorFilter(resources.getColor(R.color.common_white))
        scan_tv_lgiht_hint.setText(R.string.scan_menu_light_on_hint)
        lightFlag = false
    }

    override fun surfaceDestroyed(p0: SurfaceHolder?) {
        hasSurface = false
        // Closing the driver here pairs with the openDriver call in initCamera(surfaceHolder),
        // which runs again when the surface returns.
        CameraManager.get().closeDriver()
    }

    override fun surfaceCreated(p0: SurfaceHolder?) {
        // The guard keeps a repeated creation callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true
            initCamera(p0!!)
        }
    }


    override fun handleDecode(result: String?) {
        // Feedback and the inactivity reset come first, for results from both the camera and a
        // picked image.
        playBeepSoundAndVibrate()
        if (inactivityTimer != null) {
            inactivityTimer!!.onActivity()
        }
        val qrCode = qrCodeLoader!!.getScanedCode(result!!)
        // A code the loader recognises locally is handled without a query; any other non-blank
        // text goes to the presenter.
        if (qrCode != null) {
            handleDecodeResult(qrCode)
            return
        }
        if (!YZTextUtils.isNull(result)) {
            presenter.queryQrCode(result)
        }
    }

    override fun surfaceChanged(p0: SurfaceHolder?, p1: Int, p2: Int, p3: Int) {

    }

    override fun getScanCropView(): View {
        return this.scan_rl_capture_crop_layout
    }

    override fun getScanContainer(): View {
        return this.scan_capture_containter
    }

    override fun isNeedCapture(): Boolean {
        return isNeedCapture
    }

    override fun getCropWidth(): Int {
        return cropWidth
    }

    override fun getCropHeight(): Int {
        return cropHeight
    }

    /**
     * Returns a new Handler when the camera handler is absent, so callers never get null.
     */
    override fun getHandler() = if (handler == null) Handler() else handler!!



    override fun getX() = x

    override fun getY() = y

    @NeedsPermission(value = [Manifest.permission.CAMERA])
    fun toInitCamera() {
        // resumeCamera runs here as well because onResume may already have run while hasAuth was
        // still false.
        initCamera()
        resumeCamera()
    }

    @OnShowRationale(value = [Manifest.permission.CAMERA])
    fun showRationaleForCamera(request: PermissionRequest) {
        showAlert(R.string.ui_attention, R.string.common_permission_camera_need, { _ -> request.proceed() }, { _ -> request.cancel() })
    }

    @OnPermissionDenied(value = [Manifest.permission.CAMERA])
    fun showDeniedForCamera() {
        showShort(R.string.common_permission_camera_denied)
    }

    @OnNeverAskAgain(value = [Manifest.permission.CAMERA])
    fun showNeverAskForCamera() {
        showShort(R.string.common_permission_camera_denied)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the generated dispatcher, which calls toInitCamera or the denial handlers
        // according to the grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }


    override fun decodeView(decodeView: View?) {
        if (decodeView != null) {
            // Any previous result view is replaced by the single new one, or the area is hidden,
            // and scanning resumes in both cases.
            scan_ll_menu_handle.visibility = View.VISIBLE
            scan_ll_menu_handle.removeAllViews()
            scan_ll_menu_handle.addView(decodeView)
        } else {
            scan_ll_menu_handle.visibility = View.GONE
        }
        replyScan()
    }

    override fun decodeError(errMsg: String) {
        // Scanning resumes only after the user confirms the dialog.
        YZDialogBuilder.create(context()).withTitle(R.string.ui_attention)
                .withContent(errMsg)
                .withPositive(R.string.ui_sure) { dialog ->
                    replyScan()
                    dialog.dismiss()
                }.buildAlert().show()
    }


    override fun clearCode() {
        scan_ll_menu_handle.removeAllViews()
        scan_ll_menu_handle.visibility = View.GONE
    }

    override fun getStatusBarHeight(): Int {
        return 0
    }

    override fun handleBitMapDecode(result: String?) {
        hideProgress()
        // An empty or null result from the picture leads to the cannot-recognise alert instead of
        // the normal decode path.
        if (!TextUtils.isEmpty(result)) {
            handleDecode(result)
        } else {
            showAlert(R.string.scan_error_can_not_check_pic_code)
        }
    }

    override fun backWithData(linkEntities: List<VoLink>) {
        val intent = Intent()
        // Returns the links under SCAN_RESULT with RESULT_OK and closes the screen, the
        // counterpart of the SCAN_SELECTED extra read in initData.
        intent.putParcelableArrayListExtra("SCAN_RESULT", linkEntities as ArrayList<VoLink>)
        setResult(RESULT_OK, intent)
        finish()
    }

}
