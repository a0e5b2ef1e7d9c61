/*
 * Pairs a category name with a mutable flag that records whether it was clicked.
 */
package net.pelsator.module.model.data.entity

class SmallCategoryData(var name: String?,// 分类名
                        var isClick: Boolean) // 是否点击
