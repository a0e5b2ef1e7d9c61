/*
 * Holds a chosen process template and a state string, both reassignable.
 */
package net.pelsator.module.model.material.entity

import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate

class VoMaterialScreen(
var voProcessTemplate: VoProcessTemplate? =null,
var state: String? = ""
)
