package net.pelsator.sollavia.model.api

/**
 * 首页的接口
 */
interface MainApi {

}
