/*
 * Empty class with no fields or methods, held by FileSharePresenter.
 */
package net.pelsator.module.attachment.model.manager;

public class ShareManager {
}
