/*
 * An empty class with no fields, so its instances carry no data.
 */
package net.pelsator.module.scale.event

class VehicleExceptionChangedEvent  {
}
