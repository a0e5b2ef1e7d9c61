/*
 * Supplies a ViewPager with one page per MaterialsEnum constant, titled from that constant's
 * string resource. Page fragments are cached in a shared array, filled by getItem on first
 * creation and overwritten by instantiateItem with the fragment the FragmentManager actually
 * returns, so onScreen can push a screen value to every page created so far.
 */
package net.pelsator.module.model.material.adapter

import android.app.FragmentManager
import android.content.Context
import android.view.ViewGroup

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.fragment.AllFragment
import net.pelsator.module.model.material.fragment.BaseMaterialsFragment
import net.pelsator.module.model.material.fragment.CreateFragment
import net.pelsator.module.model.material.fragment.FinishedFragment
import net.pelsator.module.model.material.fragment.FollowingFragment
import net.pelsator.module.model.material.fragment.ToFollowFragment
import net.pelsator.module.model.material.type.MaterialsEnum

class MaterialsPageAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {
  /**
   * Adding a MaterialsEnum constant adds a page and needs a matching branch in getItem.
   */
  private val pageSize: Int = MaterialsEnum.values().size
  /**
   * Caches each page when it is created or restored so onScreen can reach it; a slot stays null
   * until that page is instantiated.
   */
  private var fragments: Array<BaseFragment<*>?>? = arrayOfNulls(pageSize)

  override fun getItem(i: Int): BaseFragment<*>? {
    // The index is read as an enum ordinal, so the declaration order of MaterialsEnum fixes the
    // page order.
    return  when (MaterialsEnum.values()[i]) {
      MaterialsEnum.TO_FOLLOW -> {
        if (fragments!![i] == null) {
          fragments!![i] = ToFollowFragment()
        }
        fragments!![i]
      }
      MaterialsEnum.CREATE -> {
        if (fragments!![i] == null) {
fragments!![i] = CreateFragment()
        }
        fragments!![i]
      }
      MaterialsEnum.FINISHED -> {
        if (fragments!![i] == null) {
fragments!![i] = FinishedFragment()
        }
        fragments!![i]
      }
      MaterialsEnum.FOLLOWING -> {
        if (fragments!![i] == null) {
fragments!![i] = FollowingFragment()
        }
        fragments!![i]
      }
      MaterialsEnum.ALL ->{
        if (fragments!![i] == null) {
fragments!![i] = AllFragment()
        }
        fragments!![i]
      }
    }
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val fragment = super.instantiateItem(container, position)
    // The superclass may hand back a fragment restored by the FragmentManager without calling
    // getItem, so storing it here keeps the cache on the instance actually shown.
    fragments!![position] = fragment as BaseFragment<*>
    return fragment
  }

  override fun getCount(): Int {
    return pageSize
  }

  override fun getPageTitle(i: Int): CharSequence? {
    val position = MaterialsEnum.values()[i]
    // The constant's value is used as a string resource id.
    return context.getString(position.value)
  }

  fun onScreen(screen: VoMaterialScreen?) {
    if (fragments == null || fragments!!.isEmpty()) {
      return
    }
    for (fragment in fragments!!) {
      // Each cached page must extend BaseMaterialsFragment or this cast throws; pages not yet
      // instantiated are skipped and receive nothing.
      if (fragment != null) {
        (fragment as BaseMaterialsFragment).setScreen(screen)
      }
    }
  }
}
