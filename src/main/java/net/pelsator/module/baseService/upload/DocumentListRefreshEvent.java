/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package net.pelsator.module.baseService.upload;

public class DocumentListRefreshEvent  {
}
