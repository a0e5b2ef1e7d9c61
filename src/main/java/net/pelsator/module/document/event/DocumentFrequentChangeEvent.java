/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package net.pelsator.module.document.event;

public class DocumentFrequentChangeEvent {
}
