/*
 * Holds a nullable name plus a mutable isClick flag that callers can toggle in place.
 */
package net.pelsator.module.model.data.entity

class LargeCategoryData(val name: String?, var isClick: Boolean)
