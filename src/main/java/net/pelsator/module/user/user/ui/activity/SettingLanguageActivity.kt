/*
 * Shows a single-choice list of three language options (system, Chinese, English) and marks the
 * one that matches the helper's stored locale. getData builds the items, and each item keeps its
 * enum key as its id. On a tap, onSingleClick passes that id to the language helper. It then opens
 * the splash route in a new task and re-initialises the base context with this activity.
 * getCallingIntent adds a "KEY_SINGLE_MODE" extra set to true, which callers get only by building
 * the intent through it.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.utils.YZLanguageEnum
import net.pelsator.lib.common.util.YZLanguageHelper
import net.pelsator.module.baseService.presenter.BaseSelectPresenter
import net.pelsator.module.baseService.yzselectitemview.BaseSelectActivity
import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem
import net.pelsator.module.user.R

/**
 * 语言切换页面
 */
class SettingLanguageActivity : BaseSelectActivity<BaseSelectPresenter<IBaseView>>() {
    companion object {
        /**
         * 获取页面意图
         * @param context 上下文
         * @return intent
         */
        fun getCallingIntent(context: Context): Intent {
            val intent = Intent(context, SettingLanguageActivity::class.java)
            intent.putExtra("KEY_SINGLE_MODE", true)
            return intent
        }
    }

    override fun createPresenter(): BaseSelectPresenter<IBaseView>? {
        return null
    }

    override fun getData() {
        val selectItems = ArrayList<VoBaseSelectItem>()

        // Each item's last argument is the enum key, so this key becomes the id that onSingleClick
        // hands to changeLanguage.
        val system = VoBaseSelectItem("", getString(YZLanguageEnum.LANGUAGE_SYSTEM.getValue()), false, YZLanguageEnum.LANGUAGE_SYSTEM.getKey())
        selectItems.add(system)
        val zh = VoBaseSelectItem("", getString(YZLanguageEnum.LANGUAGE_CHINESE.getValue()), false, YZLanguageEnum.LANGUAGE_CHINESE.getKey())
        selectItems.add(zh)
        val en = VoBaseSelectItem("", getString(YZLanguageEnum.LANGUAGE_ENGLISH.getValue()), false, YZLanguageEnum.LANGUAGE_ENGLISH.getKey())
        selectItems.add(en)

        // Only "follow" and "zh" are matched; any other stored value marks English, so exactly one
        // item ends up selected.
        if (YZLanguageHelper.getInstance().local.equals("follow")) {
            system.selected = true
        } else if (YZLanguageHelper.getInstance().local.equals("zh")) {
            zh.selected = true
        } else {
            en.selected = true
        }

        // The base class's adapter must already exist when getData runs; if it is null, the !!
        // throws.
        adapter!!.setObjectList(selectItems)
    }

    override fun addTitle() {
        setTitle(R.string.user_setting_language_switch)
    }

    override fun onSingleClick(voBaseSelectItem: VoBaseSelectItem) {
        // The language is changed before the splash route is opened, so the restarted screens come
        // up in the new language.
        YZLanguageHelper.getInstance().changeLanguage(this, voBaseSelectItem.id)
        // navigation() gets no context here, so the new-task flag lets the splash screen start
        // outside an activity task.
        ARouter.getInstance().build("/app/splash").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        AppBaseContext.init(this)
    }

}
