/*
 * Subclasses the androidx FileProvider without changes, so all content-URI file sharing comes from
 * the base class.
 */
package net.pelsator.module.document.provider

import androidx.core.content.FileProvider

class DocumentFileProvider : FileProvider(){

}
