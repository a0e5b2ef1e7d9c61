/*
 * Declares an empty singleton object with no members or behavior.
 */
package net.pelsator.module.document.model.api

object DocumentService
