/*
 * Maps each kind of QR code to the type string it carries in its type field.
 */
package net.pelsator.module.baseService.entity.scan

/**
 * description 二维码类型
 */
enum class QrCodeTypeEnum(val type : String){
    TYPE_ENTITY("entity"),
    TYPE_SELECTION("selectionSet"),
    TYPE_MIXIN("mixin"),
    TYPE_STAFF("staff"),
    TYPE_INVITE("memberInvite"),
    TYPE_MATERIAL_BILL("material_bill"),
    TYPE_DOCUMENT_SHARE("documentShare");
}
