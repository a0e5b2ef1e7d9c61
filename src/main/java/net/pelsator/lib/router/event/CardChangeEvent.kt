package net.pelsator.lib.router.event

/**
 * 首页 -> 卡片管理
 */
class CardChangeEvent
