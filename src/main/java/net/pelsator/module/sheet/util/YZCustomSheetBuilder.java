/*
 * Names the kinds of fields a custom sheet can hold, each paired with a Chinese display
 * description.
 */
package net.pelsator.module.sheet.util;

public class YZCustomSheetBuilder {
    enum SheetParseEnum{
        LABEL("描述文字"),
        TEXT("单行文本"),
        TEXT_AREA("多行文本"),
        DATE_PICK("日期时间"),
        RADIO_BOX("下拉单选框"),
        CHECK_BOX("下拉复选框"),
        NUMBER("数字"),
        IMAGE("图片"),
        SIGNATURE("签名"),
        ADDRESS("地址"),
        USER_CHECK_BOX("选择人员"),
        STRUCTRUE_CHECK_BOX("选择部门");
        private String description;

        /**
         * Enum constructors are implicitly private, so only these twelve constants exist.
         */
        SheetParseEnum(String description) {
            this.description = description;
        }
    }
}
