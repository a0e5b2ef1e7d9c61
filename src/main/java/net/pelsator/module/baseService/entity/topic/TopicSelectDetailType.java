/*
 * Four topic-detail actions (export, finish, edit, delete), each pairing a key from 0 to 3 with a
 * string resource ID for its label.
 */
package net.pelsator.module.baseService.entity.topic;

import androidx.annotation.StringRes;

import net.pelsator.module.baseService.R;

/**
 * 话题详情选择类型
 */
public enum TopicSelectDetailType {
  TYPE_EXPORT(0, R.string.topic_text_detail_export_topic),
  TYPE_FINISHED(1, R.string.topic_text_detail_finished_topic),
  TYPE_EDIT(2, R.string.topic_text_detail_edit_topic),
  TYPE_DELETE(3, R.string.topic_text_detail_delete_topic);
  ;

  private int key;
  private int value;

  TopicSelectDetailType(int key, @StringRes int value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Returns the string resource ID, not the key, so callers still resolve it to text through
   * Android resources.
   */
  public int getValue() {
    return value;
  }
}
