package net.pelsator.module.model.event

/**
 * Model change event
 *
 */
class ModelChangeEvent
