/*
 * Supplies one pager page per MyPlanNodeEnum constant, mapping each constant to a Responseble,
 * Excute or Cooperate node fragment built from the shared bundle. Fragments are cached in an array
 * indexed by position. An entry is filled either when getItem creates a fragment or when
 * instantiateItem returns one the fragment manager already holds. Because of this, onScreen,
 * getScreen and resetScreen reach the page that is on show rather than a fresh copy. Page titles
 * come from the string resource id held in each constant's value.
 */
package net.pelsator.module.task.plan.ui.adapter

import android.app.FragmentManager
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.legacy.app.FragmentPagerAdapter

import net.pelsator.module.task.plan.MyPlanNodeEnum
import net.pelsator.module.task.plan.entity.VoPlanScreen
import net.pelsator.module.task.plan.ui.fragment.BaseMyPlanNodeFragment
import net.pelsator.module.task.plan.ui.fragment.CooperatePlanNodeFragment
import net.pelsator.module.task.plan.ui.fragment.ExcutePlanNodeFragment
import net.pelsator.module.task.plan.ui.fragment.ResponseblePlanNodeFragment

class PlanNodesPageAdapter(private val context:Context,fm:FragmentManager,private val bundle: Bundle?):FragmentPagerAdapter(fm) {
    /**
     * The page count equals the number of enum constants, so a new constant adds a page, and the
     * when in getItem, being an exhaustive expression, must gain a branch for it.
     */
    private val pageSize=  MyPlanNodeEnum.values().size
    // Page fragments are created lazily and cached per position
    private val fragments:Array<BaseMyPlanNodeFragment?>
    init {
        fragments = arrayOfNulls(pageSize)
    }
    override fun getCount(): Int = pageSize

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        // Recording the returned fragment keeps the cache in step when the manager reuses an
        // existing fragment and never calls getItem for that position.
        if (item is BaseMyPlanNodeFragment) fragments[position] = item
        return item
    }

    /**
     * Position i indexes MyPlanNodeEnum.values() directly, so it must lie in 0 until pageSize;
     * each branch returns the cached fragment or creates and stores one, so repeated calls for a
     * position yield the same instance.
     */
    override fun getItem(i: Int): BaseMyPlanNodeFragment? {
        val mpne = MyPlanNodeEnum.values()[i]
        return when(mpne){
            MyPlanNodeEnum.RESPONSIBLE->{
                var baseMyPlanNodeFragment = fragments[i]
                if (baseMyPlanNodeFragment==null){
                    baseMyPlanNodeFragment = ResponseblePlanNodeFragment.newInstance(bundle)
                    fragments[i] = baseMyPlanNodeFragment
                }
                baseMyPlanNodeFragment
            }
            MyPlanNodeEnum.EXCUTE->{
                var baseMyPlanNodeFragment = fragments[i]
                if (baseMyPlanNodeFragment==null){
                    baseMyPlanNodeFragment = ExcutePlanNodeFragment.newInstance(bundle)
                    fragments[i] = baseMyPlanNodeFragment
                }
                baseMyPlanNodeFragment
            }
            MyPlanNodeEnum.COOPERATE->{
                var baseMyPlanNodeFragment = fragments[i]
                if (baseMyPlanNodeFragment==null){
                    baseMyPlanNodeFragment =CooperatePlanNodeFragment.newInstance(bundle)
                    fragments[i] = baseMyPlanNodeFragment
                }
               baseMyPlanNodeFragment
            }
        }
    }

    override fun getPageTitle(i: Int): CharSequence? {
        return context.getString(MyPlanNodeEnum.values()[i].value)
    }

    /**
     * Goes through getItem, so calling it for a page not yet built creates and caches that page's
     * fragment first.
     */
    fun onScreen(i: Int, screen: VoPlanScreen) {
        getItem(i)?.onScreen(screen)
    }

    fun resetScreen() {
        // Only fragments already cached are reset; empty slots are skipped without creating pages.
        fragments.forEach {
            it?.resetScreen()
        }
    }
    fun getScreen(i: Int): VoPlanScreen? = getItem(i)?.getScreen()
}
