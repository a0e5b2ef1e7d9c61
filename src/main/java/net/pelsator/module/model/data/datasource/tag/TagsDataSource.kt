/*
 * Declares an empty interface that TagsRepository implements; it has no members.
 */
package net.pelsator.module.model.data.datasource.tag

interface TagsDataSource {

}
