/*
 * Shows a refreshable list of enterprises and circles loaded by EnterprisesPresenter, and on a tap
 * asks the presenter whether that item has expired. onViewCreated builds the list and adapter,
 * then requests data. The presenter answers through renderEnterprises, renderEnterpriseExpired or
 * renderCircleExpired, and drives the refresh spinner through showProgress and hideProgress. An
 * unexpired item goes to toDetail, which rewrites belongtoId in AppBaseCache and then routes to
 * the statistic page with ARouter.
 */
package net.pelsator.module.user.project.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.user_fragment_enterprises.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YzBigIntentUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.user.R
import net.pelsator.module.user.project.adapter.EnterprisesAdapter
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.entity.VoBaseEnterprise
import net.pelsator.module.user.project.model.entity.VoCircles
import net.pelsator.module.user.project.model.entity.VoEnterprise
import net.pelsator.module.user.project.presenter.EnterprisesPresenter

class EnterprisesFragment : BaseFragment<EnterprisesPresenter>(), IProjectContract.IEnterprisesView {

    /**
     * This is assigned in initView, so renderEnterprises must not run before onViewCreated, or the
     * lateinit access throws.
     */
    private lateinit var enterprisesAdapter: EnterprisesAdapter

    override fun createPresenter(): EnterprisesPresenter {
        return EnterprisesPresenter()
    }

    override fun renderEnterprises(voEnterprises: List<VoBaseEnterprise>) {
        enterprisesAdapter.setObjectList(voEnterprises.toMutableList())
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both the inflater and the container are forced non-null, so a null container throws
        // NullPointerException.
        return createView(inflater!!, container!!, R.layout.user_fragment_enterprises)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData so that the adapter exists when the presenter delivers
        // the list.
        initView()
        initData()
    }

    override fun renderEnterpriseExpired(expired: Boolean, voProject: VoEnterprise) {
        if (!expired) {
            toDetail(voProject)
        } else {
            showShort(R.string.user_enterprise_expiredAt)
        }

    }

    override fun renderCircleExpired(expired: Boolean, voProject: VoCircles) {
        if (!expired) {
            toDetail(voProject)
        } else {
            showShort(R.string.user_enterprise_expiredAt)
        }

    }

    private fun initView() {
        user_rv_enterprises_fragment.layoutManager = LinearLayoutManager(context())
        user_rv_enterprises_fragment.addItemDecoration(YZRecyclerViewDivider.create())
        enterprisesAdapter = EnterprisesAdapter(context())
        user_rv_enterprises_fragment.adapter = enterprisesAdapter
        // Pull-to-refresh reloads the whole list through the same presenter call that initData
        // uses.
        user_srl_enterprises_fragment.setOnRefreshListener { presenter.getEnterprises() }
        // VoEnterprise items go through the enterprise expiry check, and every other
        // VoBaseEnterprise goes through the circle check. A null id throws on !!.
        enterprisesAdapter.setOnItemClickListener { voEnterprise: VoBaseEnterprise, i: Int ->
            if (voEnterprise is VoEnterprise) {
                presenter.checkEnterpriseExpired(voEnterprise.id!!)
            } else {
                presenter.checkCircleExpired(voEnterprise.id!!)
            }
        }
    }

    private fun toDetail(enterprise: VoBaseEnterprise) {
        // The belongtoId held before this call is passed to putExtra first and only then replaced
        // by the selected id. Swapping these two lines would pass the new id instead.
        YzBigIntentUtils.getInstance().putExtra(AppBaseCache.getInstance().belongtoId)
        AppBaseCache.getInstance().belongtoId = enterprise.id

        // A missing address sends an empty province string.
        ARouter.getInstance().build("/user/enterprise/statistic")
                .withString("/statshow/projectstat/province/key", if (enterprise.address == null) "" else enterprise.address!!.province)
                .withString("/statshow/projectstat/enterprise/name/key", enterprise.sortName)
                .withString("USER_ENTERPRISE_ID", enterprise.id)
                .navigation(context())
    }

    private fun initData() {
        presenter.getEnterprises()
    }

    override fun showProgress() {
        user_srl_enterprises_fragment.isRefreshing = true
    }

    override fun hideProgress() {
        user_srl_enterprises_fragment.isRefreshing = false
    }

    companion object {

        fun newInstance(): EnterprisesFragment {
            return EnterprisesFragment()
        }
    }
}
