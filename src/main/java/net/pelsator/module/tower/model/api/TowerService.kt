/*
 * A singleton object with an empty body, so it holds no members or state.
 */
package net.pelsator.module.tower.model.api

object TowerService {
}
