package net.pelsator.module.baseService.utils

import androidx.annotation.StringRes

import net.pelsator.module.baseService.R

/**
 * The two rows of the "add a picture" dialog; callers tell the choice by the row's text.
 */
enum class SelectMediaType(@StringRes val value: Int) {
    TYPE_TAKE_SHOOT(R.string.base_media_take_shoot),
    TYPE_SELECT_MEDIA(R.string.base_media_select_media)
}
