/*
 * Turns a JSON string into a VoSeal through JsonSerializer, or returns null without parsing when
 * there is no content.
 */
package net.pelsator.module.sheet.model.manager

import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.user.VoSeal

import rx.functions.Func1

/**
 * 说明 解析签章，内容为空时返回null
 */
internal object CheckSealFunc  : Func1<String, VoSeal?> {

    override fun call(t: String?): VoSeal? {
        // TextUtils.isEmpty is true for both null and "", so either one skips deserialization.
        return if (!TextUtils.isEmpty(t))
            JsonSerializer.getInstance().deserialize(t, VoSeal::class.java)
        else null
    }
}
