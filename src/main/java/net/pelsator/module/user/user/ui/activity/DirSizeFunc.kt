/*
 * Maps a directory path to the display size string that YZFileUtils.getShowFileDirsSize returns
 * for it.
 */
package net.pelsator.module.user.user.ui.activity

import net.pelsator.lib.common.util.YZFileUtils

import rx.functions.Func1

private object DirSizeFunc : Func1<String, String> {
    override fun call(s: String): String {
        return YZFileUtils.getShowFileDirsSize(s)
    }
}
