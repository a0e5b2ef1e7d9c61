/*
 * Subclasses the AndroidX FileProvider without adding any behaviour, giving this package its own
 * provider class.
 */
package net.pelsator.lib.associate.filepicker.utils

import androidx.core.content.FileProvider

class FilePickerProvider(): FileProvider()
