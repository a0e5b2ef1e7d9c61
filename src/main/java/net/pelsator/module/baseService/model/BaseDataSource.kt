package net.pelsator.module.baseService.model

/**
 * Declares no members and serves only as the type BaseRepository implements.
 */
interface BaseDataSource
