/*
 * Abstract base for the cost-creation screens. It supplies a CostCreatePresenter and reads three
 * associated-model lists from the launching intent. Its render callbacks receive field lists from
 * the presenter and hand each list to the matching adapter. For the payment modules, it also fills
 * in a default record name built from the contract name once the base fields are shown.
 */
package net.pelsator.module.cost.base.ui.activity

import android.text.TextUtils

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import net.pelsator.module.cost.base.presenter.CostCreatePresenter

/**
 * 成本新建
 */
abstract class CostCreateActivity : BaseCreateCostActivity<ICostContract.IEstimateCreatePresenter>(), ICostContract.IEstimateCreateView {

    companion object {}

    /**
     * Each call builds a new CostCreatePresenter, and every subclass uses it unless it overrides
     * this method.
     */
    override fun createPresenter(): ICostContract.IEstimateCreatePresenter {
        return CostCreatePresenter()
    }

    /**
     * The parent's intent handling runs first, and then these three lists are read. Each list
     * stays null when the extras bundle or its key is missing.
     */
    override fun initIntent() {
        super.initIntent()
        if (intent != null) {
            links = intent?.extras?.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_ENTITY")
            viewPorts = intent?.extras?.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_VIEWPORT")
            selectionSets = intent?.extras?.getParcelableArrayList("MODEL_CREATE_ASSOCIATE_SELECTIONSET")
        }
    }

    /**
     * This is left empty, so the treaty-created callback does nothing on this screen.
     */
    override fun renderTreatyCreated() { }

    /**
     * The adapter is nullable, so if it has not been created yet the incoming list is dropped.
     */
    override fun renderCustomData(sheetFields: List<SheetField>) {
        customAdapter?.setObjectList(sheetFields)
    }

    override fun renderBaseFieldData(genelBaseFieldList: List<GenelBaseField>) {
        mBaseFieldAdapter?.setObjectList(genelBaseFieldList)
        // The default name is applied only for the five payment module types, and only when
        // contractName is neither null nor empty (TextUtils.isEmpty covers both).
        if ((CostService.MODULE == ModuleEnum.PAYMENT_ALL.type || CostService.MODULE == ModuleEnum.PAYMENT_ADVANCE.type || CostService.MODULE == ModuleEnum.PAYMENT_RETENTION.type || CostService.MODULE == ModuleEnum.PAYMENT_COMPLETION.type || CostService.MODULE == ModuleEnum.PAYMENT_PROGRESS.type) && !TextUtils.isEmpty(contractName)) {
            val module: String = CostService.MODULE
            // The suffix is chosen from the module. For example, PAYMENT_ADVANCE takes the first
            // branch, while PAYMENT_ALL matches no branch and gets the generic last suffix.
            val type: String = if (module == ModuleEnum.PAYMENT_ADVANCE.type) {
                "预付款"
            } else if (module == ModuleEnum.PAYMENT_PROGRESS.type) {
                "进度款"
            } else if (module == ModuleEnum.PAYMENT_COMPLETION.type) {
                "竣工结算款"
            } else if (module == ModuleEnum.PAYMENT_RETENTION.type) {
                "质保金"
            } else {
                "支付"
            }
            // Set the default name after a delay so it is applied once the adapter has rendered
            Thread {
                run {
                    // The one-second wait runs on the worker thread, so the UI thread is never
                    // blocked.
                    Thread.sleep(1000)
                    // The adapter must be updated on the UI thread. contractName is read when this
                    // runnable runs, not when the thread was started.
                    runOnUiThread(Runnable() {
                        mBaseFieldAdapter?.setName(contractName + "合同" + type)
                    })
                }
            }.start()
        }
    }

    override fun renderSheetFieldData(sheetFieldsDataList: List<SheetFieldsData>) {
        sheetFieldAdapter?.setObjectList(sheetFieldsDataList)
    }


}
