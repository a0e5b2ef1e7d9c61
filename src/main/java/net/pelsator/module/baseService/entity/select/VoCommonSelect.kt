package net.pelsator.module.baseService.entity.select

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * @desc 多附件的选择
 */
class VoCommonSelect : VoObject
