/*
 * Supplies the pages of a component detail pager, with one page for each entry of
 * ComponentTypeEnum.visibleFuncArray, titled by that entry's name. getItem picks a fragment by the
 * entry's typeEnum and builds it on first request. It keeps the fragment in a cache indexed by
 * position, so later calls return the same instance. Property and business pages are created
 * directly, while document and material pages are fetched through ARouter paths with the ids
 * passed as string extras.
 */
package net.pelsator.module.model.component.adapter

import android.app.FragmentManager
import android.content.Context
import android.view.View

import androidx.legacy.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.model.component.fragment.ComponentPropertiesFragment
import net.pelsator.module.model.component.model.entity.VoComponentFunction
import net.pelsator.module.model.component.type.ComponentTypeEnum
import net.pelsator.module.model.ui.fragment.EntityBusinessFragment

/**
 * Fragment构建适配器
 */

class ComponentPagerAdapter(private val context: Context, private val fm: FragmentManager, private val componentId: String?, private val modelId: String?)
    : FragmentPagerAdapter(fm) {

    /**
     * Read once at construction; getItem, getCount and getPageTitle all index this same list, so
     * page i always corresponds to entry i.
     */
    private val visibleArray: List<VoComponentFunction>? = ComponentTypeEnum.visibleFuncArray
    /**
     * Lazy cache with one slot per visible entry; a slot stays null until getItem first builds
     * that page, and the !! makes construction fail if the list is null.
     */
    private val fragments: Array<BaseFragment<*>?> = arrayOfNulls(visibleArray!!.size)

    override fun getItem(i: Int): BaseFragment<*>? {
        if (visibleArray == null) {
            return null
        }
        val typeEnum = visibleArray[i].typeEnum
        // Used as an expression with no else branch, so these branches must cover every
        // ComponentTypeEnum value.
        return when (typeEnum) {
            ComponentTypeEnum.PROPERTY -> {
                if (fragments[i] == null) {
                    // The properties page gets both ids, while the business page below gets only
                    // componentId.
                    fragments[i] = ComponentPropertiesFragment.newInstance(componentId, modelId)
                }
                fragments[i]
            }
            ComponentTypeEnum.OTHER -> {
                if (fragments[i] == null) {
                    fragments[i] = EntityBusinessFragment.newInstance(componentId)
                }
                fragments[i]
            }
            ComponentTypeEnum.DOCUMENT -> {
                if (fragments[i] == null) {
                    // The route result is cast to BaseFragment; componentId goes in as the
                    // document resource id, alongside modelId.
                    fragments[i] = ARouter.getInstance().build("/document/entity")
                            .withString("DOCUMENT_RESOURCE_ID", componentId)
                            .withString("DOCUMENT_MODEL_ID", modelId)
                            .navigation() as BaseFragment<*>?
                }
                fragments[i]
            }

            ComponentTypeEnum.MATERIAL -> {
                if (fragments[i] == null) {
                    // For materials, componentId is sent under the UUID key and modelId under the
                    // model id key.
                    fragments[i] = ARouter.getInstance().build("/material/entity/detail")
                            .withString("MODEL_RESOURCE_MODEL_ID", modelId)
                            .withString("MODEL_RESOURCE_UUID", componentId)
                            .navigation() as BaseFragment<*>?
                }
                fragments[i]
            }
        }
    }

    override fun getCount(): Int {
        return visibleArray!!.size
    }

    override fun destroyItem(container: View, position: Int, `object`: Any) {
        // Pages are kept alive in the fragment cache
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return visibleArray!![position].name
    }

    /**
     * Returning POSITION_NONE tells the pager that no page keeps its position, so
     * notifyDataSetChanged makes it drop and re-add every page.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
