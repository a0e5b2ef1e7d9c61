/*
 * Kinds of organization an invitation can target: project, subsidiary company or enterprise.
 */
package net.pelsator.module.user.user.model.entity.invitation

enum class InvitaionTypeEnum {

    PROJECT,

    CHIILD_COMPANY,

    ENTERPRISE
}
