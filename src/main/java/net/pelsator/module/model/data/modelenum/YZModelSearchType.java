/*
 * Search kinds for models, each carrying an int key; UNkOWN is 0 and the others are distinct
 * single bits (1, 2, 4, 8), so keys can be OR-ed into one mask, e.g. ENTITY_NAME | PROPERTY gives
 * 5.
 */
package net.pelsator.module.model.data.modelenum;

public enum YZModelSearchType {
    /**
     * 未知
     */
    UNkOWN(0),
    /**
     * 构建名称
     */
    ENTITY_NAME(1),
    /**
     * Revit Id
     */
    REVIT_ID(1<<1),

    /**
     * 构建属性
     */
    PROPERTY(1<<2),

    /**
     * 构建扩展属性
     */
    EXPAND_PROPERTY(1<<3);

    private int key;
    YZModelSearchType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
