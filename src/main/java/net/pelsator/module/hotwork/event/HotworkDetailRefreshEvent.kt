package net.pelsator.module.hotwork.event

/**
 * 本类功能：详情刷新
 *
 **/
class HotworkDetailRefreshEvent
