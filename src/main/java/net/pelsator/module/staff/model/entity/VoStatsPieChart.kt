/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package net.pelsator.module.staff.model.entity

class VoStatsPieChart
