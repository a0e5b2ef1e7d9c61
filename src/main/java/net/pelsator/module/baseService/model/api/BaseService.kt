package net.pelsator.module.baseService.model.api

/**
 * Empty object that declares no members.
 */
object BaseService
