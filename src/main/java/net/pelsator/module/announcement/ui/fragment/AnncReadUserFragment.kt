package net.pelsator.module.announcement.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.module.announcement.R
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.presenter.AnncReadUserPresenter
import net.pelsator.module.announcement.ui.adapter.AnncUserListAdapter

/**
 * Lists the users of one announcement. The FLAG_READ argument picks which group the presenter is
 * asked for.
 */
class AnncReadUserFragment : BaseFragment<AnncReadUserPresenter>(), IAnncesContract.IAnncReadView {

    private var adapter: AnncUserListAdapter? = null

    private var anncId: String = ""

    private var isRead: Boolean = false

    override fun createPresenter(): AnncReadUserPresenter = AnncReadUserPresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.annc_fragment_read_user)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Sends the values that initIntent read from the arguments. Without arguments, the
        // defaults from the declarations are sent.
        presenter.getReadDetail(anncId, isRead)
    }

    private fun initView() {
        adapter = AnncUserListAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.annc_rv_read_user).addItemDecoration(YZRecyclerViewMargin.create(1))
        view!!.findViewById<RecyclerView>(R.id.annc_rv_read_user).layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.annc_rv_read_user).adapter = adapter
    }

    override fun initIntent() {
        if (arguments != null) {
            // Throws if the arguments lack "anncId". newInstance always puts it.
            anncId = arguments!!.getString("anncId")!!
            isRead = arguments!!.getBoolean("FLAG_READ", false)
        }
    }

    override fun renderUserList(list: List<String>) {
        // The adapter is only created in initView, so this must not run before onViewCreated.
        adapter!!.setObjectList(list)
    }

    companion object {
        /**
         * These keys must match the ones read in initIntent.
         */
        fun newInstance(anncId: String, flag: Boolean): AnncReadUserFragment {
            val args = Bundle()
            val fragment = AnncReadUserFragment()
            args.putString("anncId", anncId)
            args.putBoolean("FLAG_READ", flag)
            fragment.arguments = args
            return fragment
        }
    }
}
