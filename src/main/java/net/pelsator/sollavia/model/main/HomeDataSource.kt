package net.pelsator.sollavia.model.main

/**
 * 首页的接口
 */
interface HomeDataSource {
}
