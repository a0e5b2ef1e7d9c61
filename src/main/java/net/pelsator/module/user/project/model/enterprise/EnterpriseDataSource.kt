/*
 * Marker interface with no members, implemented by the enterprise remote source and repository.
 */
package net.pelsator.module.user.project.model.enterprise

interface EnterpriseDataSource {
}
