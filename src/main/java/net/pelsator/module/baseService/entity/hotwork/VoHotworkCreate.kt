/*
 * Form state gathered while creating a hot-work permit.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.module.baseService.entity.link.VoLink

/**
 * The links, guardians and inspectors lists are fixed references, so callers add to them in place.
 * The examines and inspects lists can be replaced. documentIds is private and fixed once
 * constructed. level starts at 0, which is outside the 1 to 3 range of HotworkLevelEnum.
 */
class VoHotworkCreate(var projectId: String? = null,
                      var level: Int = 0,
                      private val documentIds: List<String> = ArrayList(),
                      val links: MutableList<VoLink> = ArrayList(),
                      val guardians: MutableList<String> = ArrayList(),
                      val inspectors: MutableList<String> = ArrayList(),
                      var examines: List<NetExamine>? = ArrayList(),
                      var inspects: List<NetExamine>? = ArrayList(),
                      var startDate: String? = null,
                      var finishDate: String? = null,
                      var address: String? = null)
