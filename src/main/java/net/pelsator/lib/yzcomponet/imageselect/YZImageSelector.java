/*
 * Singleton that forwards picker requests to the strategy given to init. Until a strategy is set,
 * selectImage returns without opening a picker or calling the callback.
 */
package net.pelsator.lib.yzcomponet.imageselect;

/**
 * 图片选择器外部调动的接口
 * 该类必须配置图片选择策略
 */

public class YZImageSelector {
    private static YZImageSelector instance = null;
    private ISelectImageStrategy iSelecorStrategy;

    /**
     * Unlike YZImageLoader.setImageLoader, passing null here clears any earlier strategy.
     */
    public void init(ISelectImageStrategy iSelecorStrategy) {
        this.iSelecorStrategy = iSelecorStrategy;
    }

    public static YZImageSelector getInstance() {
        if (instance == null) {
            synchronized (YZImageSelector.class) {
                if (instance == null) {
                    instance = new YZImageSelector();
                }
            }
        }
        return instance;
    }

    public void selectImage(ImageSelectorOption selectorOption) {
        if (iSelecorStrategy != null) {
            iSelecorStrategy.selectImage(selectorOption);
        }

    }

}
