/*
 * Declares no members; CarManagerDataRepository and CarManagerRemoteDataSource both implement it.
 */
package net.pelsator.module.scale.model.scale

interface CarManagerDataSource {
}
