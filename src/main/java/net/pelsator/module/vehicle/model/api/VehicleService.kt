/*
 * An empty singleton object with no members in the vehicle API package.
 */
package net.pelsator.module.vehicle.model.api

object VehicleService
