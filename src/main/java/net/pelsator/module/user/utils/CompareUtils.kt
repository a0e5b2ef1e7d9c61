package net.pelsator.module.user.utils

import java.text.Collator
import java.util.Locale

import net.pelsator.module.user.project.model.entity.VoProject

/**
 * Orders projects by the name they show, in Chinese collation order (pinyin for Han characters).
 */
class CompareUtils : Comparator<VoProject> {

    private val collator = Collator.getInstance(Locale.CHINA)

    override fun compare(p1: VoProject, p2: VoProject): Int {
        return collator.compare(p1.showName ?: "", p2.showName ?: "")
    }
}
