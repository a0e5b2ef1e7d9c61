/*
 * Adds a draft flag to the shared create presenter: isDraft returns whatever setDraft last stored,
 * and it stays false until setDraft is called.
 */
package net.pelsator.module.inspect.presenter

import net.pelsator.module.inspect.presenter.base.BaseCreateInspectsPresenter

class CreateInspectsPresenter : BaseCreateInspectsPresenter() {

    private var draft: Boolean = false

    override fun isDraft(): Boolean = draft

    fun setDraft(isDraft: Boolean) {
        this.draft = isDraft
    }

    companion object {
        private val MASS_TYPE = 1
    }

}
