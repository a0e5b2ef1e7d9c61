/*
 * Generic interface with no members, so implementing it adds no methods.
 */
package net.pelsator.lib.associate.filepicker.cursors.loadercallbacks

interface FileResultCallback<T>
