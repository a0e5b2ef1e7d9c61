/*
 * Lists the kinds of field a custom sheet can hold, each tied to the string that names it in the
 * data; typeOf turns such a string back into an entry.
 */
package net.pelsator.module.baseService.entity.sheet.entity

/**
 * Because type is a var, reassigning it on one entry changes what typeOf matches for the rest of
 * the process.
 */
enum class SheetsCustomEnum(var type: String) {
    /**
     * 标签
     */
    LABEL("label"),
    /**
     * 单行文本录入
     */
    TEXT("text"),
    /**
     * 多行文本录入
     */
    TEXT_AREA("text-area"),
    /**
     * 时间选择框
     */
    DATE_PICK("date-picker"),
    /**
     * 单选框
     */
    RADIO_BOX("radio-box"),
    /**
     *多选框
     */
    CHECK_BOX("check-box"),
    /**
     * 数字输入框
     */
    NUMBER("number"),
    /**
     * 图片
     */
    IMAGE("image"),
    /**
     * 签名
     */
    SIGNATURE("signature"),

    /**
     * 地址
     */
    ADDRESS("address"),
    /**
     * 选择人员
     */
    USER_CHECK_BOX("user-check-box"),
    /**
     * 组织机构多选
     */
    STRUCTURE_CHECK_BOX("structure-check-box"),

    /**
     * 连线
     */
    LINE("line"),

    /**
     * 子表
     */
    CHILD("child"),

    /**
     * 附件
     */
    ATTACHMENT("attachment"),


    /**
     * 印章
     */
    SEAL("seal"),

    /**
     * 表格布局
     */
    LAYOUT_TABLE("layout-table")
;

    companion object {

        //根据类型字符串获取枚举，未匹配时返回 LABEL
        fun typeOf(type: String): SheetsCustomEnum {
            // The entries are scanned in declaration order, and the first one whose type equals
            // the argument exactly is returned, so a match is case-sensitive and "Text" finds
            // nothing.
            SheetsCustomEnum.values().forEach {
                if (it.type == type) { return it }
            }
            return LABEL
        }
    }
}
