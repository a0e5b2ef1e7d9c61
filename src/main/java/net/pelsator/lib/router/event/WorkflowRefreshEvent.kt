package net.pelsator.lib.router.event

/**
 * 工作流卡片刷新类
 */
class WorkflowRefreshEvent
