/*
 * Wraps a viewport record as a VoLink so it can be passed between Android components in a Parcel,
 * carrying the viewport's model list and one extra string. The Parcel constructor reads five
 * strings, then the VoModel list, then the last string. writeToParcel writes the superclass fields
 * first and then the same two values, so the superclass must write exactly those five strings for
 * the two sides to line up. The companion converts VoViewPort objects into links typed as
 * VIEWPORT.
 */
package net.pelsator.module.baseService.entity.link

import android.os.Parcel
import android.os.Parcelable

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.baseService.entity.type.ModelAssociateEnum

/**
 * Description:vo保存视点信息
 */

class VoLinkViewPort : VoLink, VoObject {
    /**
     * Nullable list that travels through writeTypedList and comes back through
     * createTypedArrayList with VoModel.CREATOR.
     */
    val models: List<VoModel>?
    private val poesm: String?

    constructor(`in`: Parcel) : this(
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.createTypedArrayList(VoModel.CREATOR),
            `in`.readString())

    constructor(id: String?, type: String?, rId: String?, rType: String?, name: String?, models: List<VoModel>?, poesm: String?) : super(id, type, rId, rType, name) {
        this.models = models
        this.poesm = poesm
    }

    /**
     * The write order is superclass fields, then models, then poesm, and it must match the read
     * order in the Parcel constructor above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList<VoModel>(models)
        dest.writeString(poesm)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<VoLinkViewPort> {
        override fun createFromParcel(`in`: Parcel): VoLinkViewPort {
            return VoLinkViewPort(`in`)
        }

        override fun newArray(size: Int): Array<VoLinkViewPort?> {
            return arrayOfNulls(size)
        }

        /**
         * A null input gives null. rId and rType are always empty strings, and poesm is copied
         * from the viewport's posmes.
         */
        fun fromViewoPort(voViewPort: VoViewPort?): VoLinkViewPort? {
            if (voViewPort == null) return null
            return VoLinkViewPort(voViewPort.id,
                    ModelAssociateEnum.VIEWPORT.value,
                    "",
                    "", voViewPort.name, voViewPort.models, voViewPort.posmes)
        }

        /**
         * A null list gives an empty list, not null. Each element is non-null, so fromViewoPort
         * never drops one, and the result has the same size as the input.
         */
        fun fromViewoPorts(voViewPort: List<VoViewPort>?): List<VoLinkViewPort>? {
            if (voViewPort == null) return emptyList<VoLinkViewPort>()
            val links = ArrayList<VoLinkViewPort>()
            for (voViewPort1 in voViewPort) {
                val voLinkViewPort = fromViewoPort(voViewPort1)
                voLinkViewPort?.let {
                    links.add(it)
                }
            }
            return links
        }
    }

}
