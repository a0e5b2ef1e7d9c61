/*
 * Immutable event holding a single Int, the position of a file.
 */
package net.pelsator.module.baseService.entity.sheet

class FileOpenEvent(val position: Int)
