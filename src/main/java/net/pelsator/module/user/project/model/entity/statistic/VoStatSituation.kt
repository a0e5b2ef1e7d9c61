/*
 * Has no members of its own beyond being a VoObject.
 */
package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.base.entity.vo.VoObject

class VoStatSituation : VoObject
