/*
 * Marker interface with no members, implemented by ModelRepository.
 */
package net.pelsator.module.model.data.datasource.model

interface ModelsDataSource{
}
