/*
 * Single delete option that pairs a numeric key with a string resource ID for its label.
 */
package net.pelsator.module.baseService.entity.moment;

import androidx.annotation.StringRes;

import net.pelsator.module.baseService.R;

/**
 * 选择删除
 */
public enum SelectDeleteType {
  TYPE_DELETE(0, R.string.ui_delete),;
  private int key;
  private int value;

  SelectDeleteType(int key, @StringRes int value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Returns the string resource ID, not the key.
   */
  public int getValue() {
    return value;
  }

}
