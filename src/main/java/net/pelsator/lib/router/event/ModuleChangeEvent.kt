package net.pelsator.lib.router.event

/**
 * 项目模块列表变化
 */
class ModuleChangeEvent
