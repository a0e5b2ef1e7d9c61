/*
 * Implements the home data source interface without adding any members.
 */
package net.pelsator.sollavia.model.main.remote

import net.pelsator.sollavia.model.main.HomeDataSource

class HomeLocalDataRepository: HomeDataSource {

}
