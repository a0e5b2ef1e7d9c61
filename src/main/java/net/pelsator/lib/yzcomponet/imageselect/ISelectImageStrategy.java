/*
 * Contract for a backend that opens an image or video picker from one ImageSelectorOption.
 */
package net.pelsator.lib.yzcomponet.imageselect;

/**
 * 图片选择器：策略接口
 */

public interface ISelectImageStrategy {
    void selectImage(ImageSelectorOption selectorOption);
}
