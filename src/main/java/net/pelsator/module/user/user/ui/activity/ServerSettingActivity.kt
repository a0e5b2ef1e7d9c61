/*
 * Lets the user edit the server address and pick from earlier ones. onCreate runs initView before
 * initData, so both adapters exist before the presenter's history reaches renderServerHis. The
 * history list shows at most five entries in reversed order. Tapping an entry copies it into the
 * field, and its remove action is handed to the presenter. The add button normalizes the text with
 * adJustAddress and validates it with HttpUrl.parse and RegexUtils.isUrl. Only then does it save
 * through the presenter and close.
 */
package net.pelsator.module.user.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.module.user.R
import net.pelsator.module.user.user.adapter.ServerAddressAdapter
import net.pelsator.module.user.user.adapter.ServerAddressListAdapter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.ServerSettingPresenter

import okhttp3.HttpUrl

/**
 * 服务器设置
 */
class ServerSettingActivity : BaseUserViewActivity<ServerSettingPresenter>(), IUserContract.IServerSettingView {

    /**
     * Created in initView and given the full history in renderServerHis. The !! uses there rely on
     * initView having already run.
     */
    private var serverAddressAdapter: ServerAddressAdapter? = null
    private var serverAddressListAdapter: ServerAddressListAdapter? = null

    override fun initUserView(): Int {
        return R.layout.user_activity_setting_server
    }

    override fun createPresenter(): ServerSettingPresenter {
        return ServerSettingPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initView()
        initData()
    }

    private fun initData() {
        presenter.getServerHis()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.user_server_setting_title)

        serverAddressAdapter = ServerAddressAdapter()

        serverAddressListAdapter = ServerAddressListAdapter(context())
        findViewById<RecyclerView>(R.id.user_rv_server_address_record).layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.user_rv_server_address_record).adapter = serverAddressListAdapter
        serverAddressListAdapter!!.setRemoveAddressListener(object : ServerAddressListAdapter.RemoveAddressListener {
            override fun onRemove(address: String) {
                presenter.removeServer(address)
            }
        })
        // Only fills the field; nothing is saved until the add button is pressed.
        serverAddressListAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<String> {
            override fun onItemClick(s: String, position: Int) {
                findViewById<YZEditTextLayout>(R.id.user_etl_server_address).setText(s)
            }
        })


        findViewById<YZButton>(R.id.user_bt_server_address_add).setOnClickListener {
            val serverAddressTemp = findViewById<YZEditTextLayout>(R.id.user_etl_server_address).text.toString()
            val serverAddress = serverAddressTemp.trim()
            val server = YZNetServer.getInstance().adJustAddress(serverAddress)
            // The normalized address is written back before validation, so the user sees it even
            // when it is rejected.
            findViewById<YZEditTextLayout>(R.id.user_etl_server_address).setText(server)

            // Both checks must pass, and either failure shows the same error. HttpUrl.parse
            // returns null for text that is not a well-formed http or https URL.
            if (HttpUrl.parse(server) != null) {
                if (!RegexUtils.isUrl(server)) {
                    findViewById<YZEditTextLayout>(R.id.user_etl_server_address).setError(R.string.user_server_setting_server_error)
                } else {
                    presenter.saveServer(server)
                    finish()
                }
            } else {
                findViewById<YZEditTextLayout>(R.id.user_etl_server_address).setError(R.string.user_server_setting_server_error)
            }

        }
        findViewById<YZEditTextLayout>(R.id.user_etl_server_address).setText(YZNetServer.getInstance().serverAddress)
    }

    override fun renderServerHis(serverList: List<String>) {
        // An empty history hides its header, but the adapters are still updated, so removing the
        // last entry clears the list.
        if (serverList.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.user_tv_server_history).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.user_tv_server_history).visibility = View.VISIBLE
        }
        serverAddressAdapter!!.setAddresses(serverList.toMutableList())
        // asReversed gives a reversed view of the list. For example, a history of a,b,c,d,e,f,g is
        // shown as g,f,e,d,c.
        serverAddressListAdapter!!.setObjectList(subServerAddList(serverList.asReversed()))
    }

    /**
     * Keeps at most the first five addresses of the list.
     */
    private fun subServerAddList(list: List<String>): List<String> {
        // Copies the entries into a new list, so the adapter does not keep a subList view backed
        // by the caller's list. Empty input yields an empty list.
        val subServerAddList = ArrayList<String>()
        if (list.isNotEmpty()) {
            if (list.size > 5) {
                subServerAddList.addAll(list.subList(0, 5))
            } else {
                subServerAddList.addAll(list)
            }
        }
        return subServerAddList
    }
}
