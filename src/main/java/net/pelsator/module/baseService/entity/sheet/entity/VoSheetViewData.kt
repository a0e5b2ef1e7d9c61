/*
 * Carries the display state for one sheet input field: its title, required marker, hint, whether
 * it is enabled, and a value for text, number, single-pick, multi-pick or rich-text input.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Every parameter has a default, so callers pass only what their field kind uses.
 */
class VoSheetViewData constructor(private val isHasTitle:Boolean = false,
    private val titleValue:String = "",
    private val isShowMust:Boolean = false,
    private val inputHint:String = "",
    private val inputEnable:Boolean = false,
    private val textInputVaule:String = "",
    private val numInputValue: Int= 0,
    private val singlePickData: List<String> = emptyList(),
    private val multiPickData: List<String> = emptyList(),
    private val richTextValue: String = "") : VoObject{
}
