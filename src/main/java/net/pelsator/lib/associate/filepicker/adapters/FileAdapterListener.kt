/*
 * Declares an empty interface with no methods to implement.
 */
package net.pelsator.lib.associate.filepicker.adapters

interface FileAdapterListener
