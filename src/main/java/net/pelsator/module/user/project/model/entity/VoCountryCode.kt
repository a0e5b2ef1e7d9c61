/*
 * Plain holder of a country and its code, both nullable.
 */
package net.pelsator.module.user.project.model.entity

class VoCountryCode(val country: String? = "",
                    val countryCode: String? = "")
