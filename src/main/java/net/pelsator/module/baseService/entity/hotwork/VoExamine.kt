/*
 * Same fields as NetExamine, but the pictures are VoMedia, not NetMedia.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.module.baseService.entity.media.VoMedia

class VoExamine(var sign: String? = "", var pictures: List<VoMedia>? = ArrayList(), var date: String? = "")
