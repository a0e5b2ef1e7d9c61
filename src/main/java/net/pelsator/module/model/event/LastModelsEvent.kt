package net.pelsator.module.model.event

/**
 * 上次打开的档案模型的事件
 * Model last model event
 *
 */
class LastModelsEvent
