/*
 * Runs UHF tag scanning inside ScanActivity. A background InventoryThread polls the reader while
 * startFlag is set, reads each tag's user area into an entity id, and passes ids not seen before
 * to UhfPrensenter for lookup. A hardware key toggles startFlag, onResume and onPause switch the
 * reader's power, and onDestroyView ends the thread. listEPC is shared by the thread and the main
 * thread; results go to the activity, and a failed lookup drops its id so a later round retries
 * it.
 */
package net.pelsator.module.scan.uhf.fragment

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.magicrf.uhfreaderlib.reader.Tools

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.R
import net.pelsator.module.scan.uhf.IUhfContract
import net.pelsator.module.scan.uhf.UhfPrensenter
import net.pelsator.module.scan.uhf.core.SoundPoolHelper
import net.pelsator.module.scan.uhf.core.UHFManager
import net.pelsator.module.scan.ui.activity.ScanActivity

import java.util.Collections

class UhfFragment : BaseFragment<UhfPrensenter>(), IUhfContract.IUhfView{
    companion object {
    }

    private var listEPC: MutableList<String>? = null
    /**
     * Written on the main thread by startScan and stopScan and read by InventoryThread each round,
     * hence volatile.
     */
    @Volatile
    private var startFlag: Boolean = false
    /**
     * Never changes, so the thread's loop ends only when inventoryThread stops pointing at it.
     */
    private val runFlag: Boolean = true
    /**
     * Clearing or replacing this makes the running thread exit its loop.
     */
    @Volatile
    private var inventoryThread: Thread? = null
    private var idCount: Int = 1

    override fun createPresenter(): UhfPrensenter {
        return UhfPrensenter()
    }
    /**
     * The result is dropped unless the fragment is attached to a ScanActivity.
     */
    override fun handleDecodeResult(code: VoQrCode?) {
        if (this.activity != null && activity is ScanActivity) {
            (activity as ScanActivity).handleQrcode(code)
        }
    }

    override fun handleQueryError(entityId: String) {
        // Forgotten, so the reader's next round looks the tag up again.
        listEPC?.remove(entityId)
        showError(R.string.scan_qrcode_no_net)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return this.createView(inflater!!, container!!, R.layout.scan_fragment_uhf)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reader's thread adds ids and a failed lookup removes its id on the main thread.
        listEPC= Collections.synchronizedList(ArrayList())
        SoundPoolHelper.getInstance(activity)
        val thread = InventoryThread()
        inventoryThread = thread
        thread.start()
    }

    override fun onResume() {
        super.onResume()
        // Powers the reader but leaves startFlag alone, so scanning resumes only after the key is
        // pressed again.
        UHFManager.setPowerOn()
    }


    override fun onPause() {
        super.onPause()
        // startFlag is cleared before power goes off so later rounds of the thread skip the
        // reader.
        stopScan()
        UHFManager.setPowerOff()
    }

    fun stopScan() {
        // The flag check keeps repeated calls from showing the message twice.
        if (startFlag) {
            this.startFlag = false
            this.activity.runOnUiThread {
                showError(R.string.scan_close_uhf)
            }
        }

    }

    fun startScan() {
        if (!startFlag) {
            this.startFlag = true
            activity.runOnUiThread {
                showError(R.string.scan_open_uhf)
            }
        }
    }

    fun onKeyDown(i: Int, event: KeyEvent): Boolean {
        Log.e("yansu", i.toString())
        if (i == 301) {      //这里写触发扫描的按键值
            if (startFlag) {
                stopScan()
            } else {
                startScan()
            }
            return true
        } else if (i == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }

    /**
     * Each id plays the sound and is queried only the first time it is seen, or again after its
     * lookup failed. Ids of 5 characters or fewer are recorded but never queried.
     */
    private fun addToList(list: MutableList<String>, epc: String) {
        if (!list.contains(epc)) {
            SoundPoolHelper.play(1)
            list.add(epc)
            if (epc.length > 5) {
                this.presenter.queryQrCode(epc)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The thread sees this at its next loop check, which can be up to 1200 ms later because of
        // its sleep.
        inventoryThread = null
    }

    private inner class InventoryThread : Thread() {

        private var epcList: List<ByteArray>? = null

        override fun run() {
            while (runFlag && inventoryThread === this) {
                if(startFlag) {
                    epcList = UHFManager.inventoryRealTime()
                    if (epcList != null && !epcList!!.isEmpty()) {
                        for (epc in epcList!!) {
                            if (epc != null) {
                                val epcId = Tools.Bytes2HexString(epc, epc.size)
                                Log.e("EPC", "EPC: "+epcId)
                                // The id looked up is read from the tag's user area, not the EPC;
                                // tags where this returns null are skipped.
                                val entityId = UHFManager.readerFromUserArea(epcId)
                                if (entityId != null) {
                                    val entityIdString = Tools.Bytes2HexString(entityId, entityId.size)
                                    Log.e("entityId", "entityId: "+entityIdString)
                                    // listEPC is set in onViewCreated before the thread starts, so
                                    // the !! holds.
                                    addToList(listEPC!!, entityIdString)
                                }
                            }
                        }
                    }
                    epcList = null
                }
                // Sleeps every round, scanning or not, so an idle thread still wakes about every
                // 1.2 seconds.
                SystemClock.sleep(1200)
            }
        }
    }
}
