/*
 * Declares a singleton object that holds no members.
 */
package net.pelsator.module.model.material.constant

object MaterialConstant
