/*
 * Holds a video's time, file id and thumbnail as mutable fields, defaulting to zero and empty.
 */
package net.pelsator.module.baseService.entity.moment

class VoVideo {
    var time: Float = 0.toFloat()
    var fileId :String = ""
    var thumbnail:String = ""
}
