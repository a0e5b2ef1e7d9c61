/*
 * Enumerates the nine sheet field kinds, pairing each with a numeric index (0–8, in declaration
 * order) and a string key.
 */
package net.pelsator.module.sheet.ui.view;

public class YZSheetViewBuilder {

    public enum Type {
        // 单行原始输入框
        SINGLE_INPUT(0, "singleInput"),
        // 多行文本输入框
        MULTI_INPUT(1, "multiInput"),
        // 数字输入框
        NUM_INPUT(2, "numInput"),
        // 选择列表
        SINGLE_PICK_INPUT(3, "singleSelectInput"),
        // 多选列表
        MULTI_PICK_INPUT(4, "multiSelectInput"),
        // 时间选择输入框
        TIME_PICK_INPUT(5, "timePickInput"),
        // 地址选择输入框
        ADDRESS_PICK_INPUT(6, "addressPickInput"),
        // 签名
        SIGN_INPUT(7, "signInput"),
        // 图片
        PICTURE_INPUT(8, "pictureInput");
        /**
         * Each index equals the constant's ordinal, so either can identify a kind.
         */
        private int index;
        private String key;

        Type(int index, String key) {
            this.index = index;
            this.key = key;
        }
    }

}
