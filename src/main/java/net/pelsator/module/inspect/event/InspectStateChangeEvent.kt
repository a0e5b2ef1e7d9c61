package net.pelsator.module.inspect.event

/**
 * 用于通知检查单不同状态模块刷新的事件通知
 * 在检查单详情页面进行操作后直接发送对应状态下的对象
 */
class InspectStateChangeEvent
