package net.pelsator.module.model.event

/**
 * 档案-档案列表-最近模型列表改变的event
 * Recent models change event
 *
 */
class RecentModelsChangeEvent
