package net.pelsator.module.topic.ui.adapter

import android.app.Fragment
import android.app.FragmentManager

import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.topic.ui.fragment.BaseTopicsFragment

class TopicsPageAdapter(fm: FragmentManager) : CommonFragmentAdapter(fm) {

    fun onScreen(topicScreen: VoTopicScreen, data: VoTopicScreenData?) {
        if (fragments != null && !fragments.isEmpty()) {
            for (fragment in fragments) {
                if (fragment == null) {
                    continue
                }
                (fragment as BaseTopicsFragment<*>).setScreen(topicScreen, data)
            }
        }

    }
}
