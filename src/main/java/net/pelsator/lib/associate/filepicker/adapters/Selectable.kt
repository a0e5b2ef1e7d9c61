/*
 * Declares an empty generic interface with type parameter T and no methods.
 */
package net.pelsator.lib.associate.filepicker.adapters

interface Selectable<T>
