/*
 * Declares an empty generic class TooLargeInfoEvent, with no members and no use of its type
 * parameter.
 */
package net.pelsator.module.baseService.event

class TooLargeInfoEvent<T>
