package net.pelsator.module.user.user.model.user

/**
 * Describe: the data source of organization
 */
interface OrganizationDataSource {
}
