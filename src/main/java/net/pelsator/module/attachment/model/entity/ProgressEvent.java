/*
 * Empty class with no fields or methods.
 */
package net.pelsator.module.attachment.model.entity;

public class ProgressEvent {
}
