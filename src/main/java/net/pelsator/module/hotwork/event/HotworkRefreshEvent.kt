package net.pelsator.module.hotwork.event

/**
 * 本类功能：刷新
 *
 **/
class HotworkRefreshEvent
