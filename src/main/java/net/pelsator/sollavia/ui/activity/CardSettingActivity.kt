/*
 * Lets the user arrange cards between an "added" list and an "other" list, each shown in its own
 * non-scrolling RecyclerView. The presenter loads a card group, and renderCardGroup fills both
 * adapters. Removing a card from the added list appends it to the other adapter, adding one from
 * the other list appends it to the added adapter, and the added list can be reordered by dragging.
 * On finish both lists are saved and a CardChangeEvent is posted.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.sollavia.R
import net.pelsator.sollavia.contract.IHomeContract
import net.pelsator.sollavia.presenter.CardSettingPresenter
import net.pelsator.sollavia.ui.adapter.CardAddedAdapter
import net.pelsator.sollavia.ui.adapter.CardOtherAdapter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.router.entity.ICard
import net.pelsator.lib.router.entity.ICardGroup
import net.pelsator.lib.router.event.CardChangeEvent
import net.pelsator.lib.ui.YZRecyclerViewMargin
import net.pelsator.lib.ui.draghelper.DragCallback
import net.pelsator.lib.ui.draghelper.DragItemCallback

import org.greenrobot.eventbus.EventBus

class CardSettingActivity:BaseActivity<IHomeContract.ICardSettingPresenter>(),IHomeContract.ICardSettingView{
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		createView(R.layout.activity_card_setting, R.string.main_set_card,true,true)
		lightStatusBar()
		// initView assigns both lateinit adapters, so it must precede initData, whose presenter
		// reply goes to renderCardGroup.
		initView()
		initData()
	}
	
	private lateinit var cardAddedAdapter:CardAddedAdapter
	private lateinit var cardOtherAdapter:CardOtherAdapter
	
	private fun initData() {
		presenter.getCardGroup()
	}
	
	private fun initView(){
		cardAddedAdapter=CardAddedAdapter(context())
		findViewById<RecyclerView>(R.id.main_rv_card_setting_added).addItemDecoration(YZRecyclerViewMargin.create(1))
		findViewById<RecyclerView>(R.id.main_rv_card_setting_added).layoutManager = object : LinearLayoutManager(context()) {
			override fun canScrollVertically(): Boolean {
				return false
			}
		}
		findViewById<RecyclerView>(R.id.main_rv_card_setting_added).adapter=cardAddedAdapter
		// This listener reads cardOtherAdapter, which is assigned further down in initView, so it
		// must not fire before that assignment.
		cardAddedAdapter.setOnCardRemovedListener(object : CardAddedAdapter.OnCardRemovedListener{
			override fun onCardRemoved(iCard: ICard) {
				cardOtherAdapter.addData(iCard)
			}
		})
		// The cast throws a ClassCastException if CardAddedAdapter does not implement
		// DragCallback; drag gestures are attached to the added list only.
		val dragItemCallback = DragItemCallback(cardAddedAdapter as DragCallback)
		val itemTouchHelper=ItemTouchHelper(dragItemCallback)
		itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.main_rv_card_setting_added))
		
		cardOtherAdapter=CardOtherAdapter(context())
		findViewById<RecyclerView>(R.id.main_rv_card_setting_other).addItemDecoration(YZRecyclerViewMargin.create(1))
		findViewById<RecyclerView>(R.id.main_rv_card_setting_other).layoutManager = object : LinearLayoutManager(context()) {
			override fun canScrollVertically(): Boolean {
				return false
			}
		}
		findViewById<RecyclerView>(R.id.main_rv_card_setting_other).adapter=cardOtherAdapter
		cardOtherAdapter.setOnCardAddedListener(object : CardOtherAdapter.OnCardAddedListener{
			override fun onCardAdded(iCard: ICard) {
				cardAddedAdapter.addData(iCard)
			}
		})

		
	}
	
	override fun createPresenter(): IHomeContract.ICardSettingPresenter? {
		return CardSettingPresenter()
	}
	
	override fun renderCardGroup(cardGroup: ICardGroup) {
		cardAddedAdapter.setObjectList(cardGroup.getAddedCards())
		cardOtherAdapter.setObjectList(cardGroup.getOtherCards())
	}
	
	override fun finish() {
		// Saving and posting run on a new background thread that finish does not wait for, so the
		// event may arrive after the activity is gone. The thread reads each adapter's objectList
		// as it stands when the thread runs.
		Thread(Runnable {
			presenter.saveCardGroup(cardAddedAdapter.objectList,cardOtherAdapter.objectList)
			EventBus.getDefault().post(CardChangeEvent())
		}).start()
		super.finish()

	}

	companion object {
		public fun getCallingIntent(context: Context):Intent{
			return Intent(context,CardSettingActivity::class.java)
		}
	}
	
}
