/*
 * Interface implemented by the combined and local project repositories; it declares no members.
 */
package net.pelsator.module.user.project.model.project

interface ProjectDataSource {
}
