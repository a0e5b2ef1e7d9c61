/*
 * Implements InvitationDataSource with no members of its own beyond a reference to the YZNetServer
 * singleton.
 */
package net.pelsator.module.user.user.model.user.local

import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.user.user.model.user.InvitationDataSource

class InvitationLocalDataRepository : InvitationDataSource {

    private val netServer = YZNetServer.getInstance()

}
