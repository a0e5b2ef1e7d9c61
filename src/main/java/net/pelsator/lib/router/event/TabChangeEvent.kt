package net.pelsator.lib.router.event

/**
 * Tab 界面切换
 */
class TabChangeEvent
