/*
 * Declares no members; MapRemoteDataSource implements it as its data-source type.
 */
package net.pelsator.module.scale.model.scale

interface MapDataSource {

}
