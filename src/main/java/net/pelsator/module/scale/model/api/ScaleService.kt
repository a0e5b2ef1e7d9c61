/*
 * An empty singleton object with no members and no state.
 */
package net.pelsator.module.scale.model.api

object ScaleService {}
