/*
 * Declares an empty class with no fields or methods; its instances carry no data.
 */
package net.pelsator.module.cost.base

class TreatiesEvent
