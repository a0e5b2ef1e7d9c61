package net.pelsator.module.user.user.model.user

/**
 * Describe: the data source of invitation
 */
interface InvitationDataSource {
}
