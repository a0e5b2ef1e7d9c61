package net.pelsator.module.announcement.model.entity

/**
 * One entry of the received list's filter menu: the filter it applies and whether it is the one
 * chosen.
 */
class VoAnncesScreen(var type: AnncesEnum?, var isSelected: Boolean = false)
