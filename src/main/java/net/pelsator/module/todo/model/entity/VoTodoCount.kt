/*
 * Empty view-object class implementing VoObject with no fields.
 */
package net.pelsator.module.todo.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoTodoCount: VoObject
