/*
 * Subclass of the support-library FileProvider that adds no behaviour of its own.
 */
package net.pelsator.lib.common.provider;

import androidx.core.content.FileProvider;

public class YZFileProvider extends FileProvider {

}
