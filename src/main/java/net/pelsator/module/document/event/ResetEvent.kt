/*
 * Event class carrying one private string field set to a fixed value.
 */
package net.pelsator.module.document.event

class ResetEvent {


    private var resetEvent: String? = "resetEvent"

}
