/*
 * Marker interface with no members, implemented by EntityRemoteRepository.
 */
package net.pelsator.module.model.data.datasource.entity

public interface EntityDataSource
