/*
 * Runs a two-tab scanning screen: a pager filled by ScanPagerAdapter holds a UHF reader fragment
 * and a scan fragment, while a QrcodeLoader processes scanned codes and reports back through the
 * QrcodeCallBack methods below. Intent extras set the loader's mode and any preselected links. A
 * decoded view is placed in a menu container and an error opens a dialog; in both cases the scan
 * fragment is told to resume through replyScan. An album menu item is shown only on the tab at
 * position 1 and sends a picked image to the scan fragment, and final results return to the caller
 * as SCAN_RESULT.
 */
package net.pelsator.module.scan.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.R
import net.pelsator.module.scan.handler.QrcodeCallBack
import net.pelsator.module.scan.handler.QrcodeLoader
import net.pelsator.module.scan.ui.adapter.ScanPagerAdapter
import net.pelsator.tab.tablayout.SlidingTabLayout
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

@Route(path = "/scan/info")
class ScanActivity : BaseActivity<IBasePresenter<*>>(),QrcodeCallBack {

    private var tvAlbum : TextView ?= null
    private var tabLayout : SlidingTabLayout ?= null
    var pageAdapter: ScanPagerAdapter? = null
        private set
    /**
     * Created with the activity, so onCreate can attach the callback and initData can configure it
     * before any code is handled.
     */
    private var qrCodeLoader : QrcodeLoader ?= QrcodeLoader()
    /**
     * Last selected tab position, starting at 0; onKeyDown reads it to decide whether keys reach
     * the UHF fragment.
     */
    var currentIndex: Int? = 0
    override fun createPresenter(): IBasePresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.scan_activity_qrcode_info,0,true,true)
        // initView runs first so pageAdapter exists before any callback can ask it for fragments.
        initView()
        qrCodeLoader!!.setQrcodeCallBack(this)
        initData()
        initNav()
    }

    private fun initData() {
        // Defaults to 0 when the caller sent no SCAN_MODE, and that int goes to ScanMode.valueOf.
        val mode = intent.getIntExtra("SCAN_MODE", 0)
        val list  = intent.getParcelableArrayListExtra<VoLink>("SCAN_SELECTED")
        val mQrcodeLoader =  qrCodeLoader!!
        mQrcodeLoader.setScanMode(QrcodeLoader.ScanMode.valueOf(mode))
        // Links are passed on only when the caller supplied SCAN_SELECTED.
        if(list != null){
            mQrcodeLoader.setSelectesLinks(list)
        }
    }

    private fun initView() {
        initWhiteBack()
        pageAdapter = ScanPagerAdapter(context(), fragmentManager)
        tabLayout = findViewById(R.id.tab_container)
        findViewById<YZNoScrollViewPager>(R.id.scan_sv_container).adapter = pageAdapter
        val mViewPager = findViewById<YZNoScrollViewPager>(R.id.scan_sv_container)
        // Setting the limit to the page count keeps every page's fragment alive, so getUhfFragment
        // and getScanFragment can reach both fragments whichever tab is showing.
        mViewPager.offscreenPageLimit = pageAdapter!!.count
        tabLayout!!.setViewPager(findViewById<YZNoScrollViewPager>(R.id.scan_sv_container))
        tabLayout!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val uhfFragment = pageAdapter?.getUhfFragment()
                // Leaving for tab 1 stops the UHF reader and shows the album item; any other tab
                // hides it.
                if (position == 1) {
                    uhfFragment?.stopScan()
                    showAlbum()
                }else{
                    hideAlbum()
                }
                currentIndex = position
            }
            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun hideAlbum() {
        tvAlbum?.visibility = View.GONE
    }

    private fun showAlbum() {
        tvAlbum?.visibility = View.VISIBLE
    }

    override fun decodeView(view: View?) {
        if (view != null){
            // The container is emptied before adding, so it only ever holds the latest decoded
            // view.
            findViewById<LinearLayout>(R.id.scan_ll_menu_handle_info).visibility =  View.VISIBLE
            findViewById<LinearLayout>(R.id.scan_ll_menu_handle_info).removeAllViews()
            findViewById<LinearLayout>(R.id.scan_ll_menu_handle_info).addView(view)
        }else{
            findViewById<LinearLayout>(R.id.scan_ll_menu_handle_info).visibility =  View.GONE
        }
        // Runs in both branches, so scanning resumes whether or not the loader produced a view.
        replyScan()
    }

    /**
     * Does nothing if the adapter or its scan fragment is null.
     */
    private fun replyScan(){
        val scanFragment = pageAdapter?.getScanFragment()
        scanFragment?.replyScan()
    }
    override fun clearCode() {
        findViewById<LinearLayout>(R.id.scan_ll_menu_handle_info).removeAllViews()
        findViewById<LinearLayout>(R.id.scan_ll_menu_handle_info).visibility =  View.GONE
    }

    override fun decodeError(message : String) {
        YZDialogBuilder.create(context())
                .withTitle(R.string.ui_attention)
                .withContent(message)
                .withPositive(R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        // Scanning resumes only after the user confirms, so the error stays
                        // visible before another decode can start.
                        replyScan()
                        dialog.dismiss()
                    }
                }).buildAlert().show()
    }

    override fun backWithData(linkEntities : List<VoLink> ) {
        val intent = Intent()
        // The cast requires callers to pass an actual ArrayList.
        intent.putParcelableArrayListExtra("SCAN_RESULT", linkEntities as ArrayList<VoLink>)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    fun handleQrcode(code: VoQrCode?){
        // The loader reports back through decodeView, clearCode, decodeError or backWithData on
        // this activity.
        qrCodeLoader?.handleResult(this,code)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val uhfFragment = pageAdapter?.getUhfFragment()
        // Keys go to the UHF reader unless back is pressed or the second tab is shown
        if(keyCode == KeyEvent.KEYCODE_BACK || currentIndex==1){
            return super.onKeyDown(keyCode, event)
        }
        // The UHF fragment's answer becomes the activity's answer, so it decides whether the key
        // is consumed.
        return uhfFragment?.onKeyDown(keyCode, event!!)!!

    }

    private fun initNav() {
        // addTextMenu returns the menu TextView, which showAlbum and hideAlbum toggle later.
        tvAlbum = addTextMenu(R.string.scan_menu_photo, object :View.OnClickListener{
            override fun onClick(v: View?) {
                YZImageSelector.getInstance().selectImage(ImageSelectorOption().from(this@ScanActivity)
                        .choose(ImageSelectorOption.MediaType.OFIMAGE)
                        .showSingleMediaType(true)
                        .max(1)
                        .forResult(object : ImageSelectCallBack{
                            // With max(1), the list should hold at most one image path, and it is
                            // handed unchanged to the scan fragment for decoding.
                            override fun getPaths(list: MutableList<String>?, original: Boolean) {
                                val scanFragment = pageAdapter?.getScanFragment()
                                scanFragment?.decodeQrcodeByPicture(list)
                            }
                        }))
            }
        })
        // Hidden at start because the first tab is position 0, and only position 1 shows it.
        tvAlbum?.visibility = View.GONE
        tvAlbum?.setTextColor(resources.getColor(R.color.common_white))
    }

}
