/*
 * Defines the tab kinds for the mixin screen, each pairing a numeric key with a string resource
 * title. getValue returns the title resource, not the key.
 */
package net.pelsator.module.scan.mixin.type

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.module.scan.R

enum class MixinTypeEnum(private val key: Int, private val title: Int) {
    PROPERTY(0, R.string.base_property),
    DOCUMENT(1, R.string.base_file),
    ATTACH(2, R.string.scan_mixins_str_attach),
    MEDIA(3, R.string.common_video);

    fun getValue(): Int = title

    companion object {
        /**
         * Returns PROPERTY and possibly DOCUMENT. ATTACH and MEDIA are never included here, so
         * callers get one or two entries.
         */
        fun getFuncValues(): Array<MixinTypeEnum> {
            val list = mutableListOf<MixinTypeEnum>()
            list.add(PROPERTY)
            // the document entry is only offered when the document module route exists
            if (ARouter.getInstance().build("/document/function").navigation() != null) {
                list.add(DOCUMENT)
            }
            return list.toTypedArray()
        }
    }
}
