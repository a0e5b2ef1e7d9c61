/*
 * An association screen built on the base activity's layout and lifecycle, supplying the title,
 * view and download-check hooks the base requires.
 */
package net.pelsator.module.model.ui.activity

class ModelAssociateSelectionActivity:BaseModelAssociateActivity(){
    override fun checkDownload() {
        TODO("not implemented")
    }


    override fun initView() {
        TODO("not implemented")
    }

    override fun initTitle() {
        TODO("not implemented")
    }

    companion object {

    }

}
