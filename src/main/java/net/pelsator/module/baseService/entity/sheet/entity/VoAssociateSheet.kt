/*
 * Groups the forms linked to one associated sheet, along with its uuid, process template id and
 * material id; every field is a nullable var that starts as null.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoAssociateSheet(var uuid : String? = null,
                            var processTemplateId : String? = null,
                            var forms : MutableList<VoSheet>? = null,
                            var materialId : String? = null,
                            var uuidName : String? = null,
                            var entityName : String? = null
                            ) : VoObject {

    companion object
}
