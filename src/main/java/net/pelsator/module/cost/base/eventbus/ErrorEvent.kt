/*
 * Declares an event type with no fields or methods, so it carries no error details.
 */
package net.pelsator.module.cost.base.eventbus

class ErrorEvent {
}
