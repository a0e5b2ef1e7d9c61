/*
 * Home data source holding a local repository instance and adding no methods.
 */
package net.pelsator.sollavia.model.main

import net.pelsator.sollavia.model.main.remote.HomeLocalDataRepository

/**
 * 首页的仓库
 */
class HomeDataRepository: HomeDataSource {
    private val localDataRepository = HomeLocalDataRepository()

}
