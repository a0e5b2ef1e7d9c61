/*
 * Declares no members; ScaleDataRepository implements it as its data-source type.
 */
package net.pelsator.module.scale.model.scale

interface ScaleDataSource {
}
