/*
 * Converts network-layer entity, comparison and contrast objects into view objects, and turns a
 * contrast into grouped property lists for display. toVoEntity looks up the model through the
 * given ModelManager and resolves category and domain names through the BIMModelControl singleton;
 * the list variants map each element in order and drop null results. toVoProperties reads string
 * resources from the application context, groups properties by group name in first-seen order, and
 * puts a basic-attribute group first. The object keeps no state between calls.
 */
package net.pelsator.module.model.data.mapper

import java.util.Collections
import java.util.LinkedHashMap

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.model.R
import net.pelsator.module.model.component.model.entity.NetEntityContrast
import net.pelsator.module.model.component.model.entity.VoEntityContrast
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.NetEntityCompare
import net.pelsator.module.model.data.entity.VoEntityCompare
import net.pelsator.module.model.data.entity.VoPropertyParameter
import net.pelsator.module.model.data.manager.ModelManager

object EntityMapper {


    /**
     * Returns null for null input; otherwise copies each field into a new VoEntity, whose
     * constructor is called positionally, so the argument order must match its parameter order.
     */
    fun toVoEntity(entity: NetEntity?, modelManager: ModelManager): VoEntity? {
        if (entity == null) {
            return null
        }
        // The model lookup runs before the category check, so it also runs for entities that are
        // then dropped.
        val model = modelManager.getModelSync(entity.modelId)
        val id = entity.id
        // An unknown category yields null, so toVoEntities skips that entity and keeps the rest of
        // the list.
        val category = BIMModelControl.getInstance().getCategoryName(entity.category) ?: return null
        val createdAt = entity.createdAt
        val createdBy = entity.createdBy
        // Unlike the category, the domain name is passed on as returned, so an unknown domain does
        // not drop the entity.
        val domain = BIMModelControl.getInstance().getDomainName(entity.domain)
        val entityId = entity.entityId
        val floor = entity.floor
        val group = entity.group
        val name = entity.name
        val printed = entity.printed
        val printedAt = entity.printedAt
        val printedBy = entity.printedBy
        val projectId = entity.projectId
        val qrCode = entity.qrCode
        val updatedAt = entity.updatedAt
        val updatedBy = entity.updatedBy
        val uuid = entity.uuid
        return VoEntity(
                id,
                category,
                createdAt,
                createdBy,
                domain,
                entityId,
                floor,
                group,
                model,
                name,
                printed,
                printedAt,
                printedBy,
                projectId,
                qrCode,
                updatedAt,
                updatedBy,
                uuid
        )
    }

    /**
     * Never returns null despite the nullable type; an empty input gives an empty list.
     */
    fun toVoEntities(nets: List<NetEntity>, modelManager: ModelManager): MutableList<VoEntity>? {
        val voEntities = mutableListOf<VoEntity>()
        // toVoEntity returns null for null input or an unknown category; such elements are skipped
        // and the rest keep input order.
        nets.forEach {
            val entity = toVoEntity(it, modelManager)
            entity?.let {
                voEntities.add(it)
            }
        }
        return voEntities
    }

    fun toVoEntityCompare(compare: NetEntityCompare?): VoEntityCompare? {
        return if (compare == null) null else VoEntityCompare(
                compare.diff,
                compare.entityId,
                compare.name,
                compare.status,
                compare.uuid
        )
    }

    /**
     * A null input gives Collections.emptyList(), which is read-only, so callers must not add to
     * that result; a non-null input gives a fresh mutable list.
     */
    fun toVoEntitiesCompare(list: MutableList<NetEntityCompare>?): MutableList<VoEntityCompare>? {
        if (list == null) {
            return Collections.emptyList()
        }
        val voEntityCompares = mutableListOf<VoEntityCompare>()
        list.forEach {
            val compare = toVoEntityCompare(it)
            compare?.let {
                voEntityCompares.add(it)
            }
        }
        return voEntityCompares
    }

    /**
     * 构件比对
     */
    fun toVoEntityContrast(contrast: NetEntityContrast?): VoEntityContrast? {
        return if (contrast == null) null else VoEntityContrast(
                contrast.isGeometryEqual,
                contrast.isPropertyEqual,
                contrast.property_base,
                contrast.property_compare
        )
    }

    /**
     * Always returns a non-null list. If both sides have an _id, groups come from the compare
     * side; otherwise from base, or from compare if base has no _id. A null contrast, or no usable
     * properties, gives an empty list with no basic group.
     */
    fun toVoProperties(contrast: VoEntityContrast?): MutableList<VoProperty> {
        val context = AppBaseContext.getInstance().appContext
        val list = mutableListOf<VoProperty>()
        /*
        * method way
        * 1\PropertyContrast:base_compare
        * 2\property_base
        * 3\property_compare
        * */
        if (contrast == null) return list
        val base = contrast.property_base
        val compare = contrast.property_compare
        if (base != null && base._id != null && compare != null && compare._id != null) {
            // Indexes base properties by key. Entries rejected by YZTextUtils.isNull are skipped,
            // and a repeated key replaces the earlier parameter.
            val contrastMap = LinkedHashMap<String, VoPropertyParameter>()
            if (base.properties?.isNotEmpty() == true) {
                base.properties.forEach {
                    if (!YZTextUtils.isNull(it.key, it.value)) {
                        contrastMap.put(it.key ?: throw NullPointerException(), VoPropertyParameter(it.key, it.value))
                    }
                }
            }
            val propertyMap = LinkedHashMap<String, VoProperty>()
            if (compare.properties?.isNotEmpty() == true) {
                compare.properties.forEach {
                    if (!YZTextUtils.isNull(it.key, it.value)) {
                        // If the key is missing from base, parameter is null and nothing is
                        // recorded. Example: base Width=200 and compare Width=250 set newValue to
                        // 250; an equal value leaves it unset.
                        val parameter = contrastMap[it.key]
                        if (!it.value.equals(parameter?.value)) {
                            parameter?.newValue = it.value
                        }
                    }
                    // Grouping does not depend on the key/value check above. Any entry with a
                    // group is added. LinkedHashMap keeps first-seen order, so groups A, B, A give
                    // [A with two parameters, B with one].
                    if (!YZTextUtils.isNull(it.group)) {
                        if (propertyMap.containsKey(it.group)) {
                            propertyMap[it.group]?.parameters?.add(VoPropertyParameter(it.key, it.value)) ?: throw NullPointerException()
                        } else {
                            val property = VoProperty()
                            property.propertyGroup = it.group
                            property.parameters.add(VoPropertyParameter(it.key, it.value))
                            propertyMap.put(it.group ?: throw NullPointerException(), property)
                        }
                    }
                }
            }
            propertyMap.values.forEach {
                list.add(it)
            }
        } else {
            // Picks base when it has an _id, else compare when it has one, else null. A side
            // without an _id is ignored even if it has properties.
            val properties = when {
                base != null && base._id != null -> {
                    if (base.properties != null) {
                        base.properties
                    } else null
                }
                compare != null && compare._id != null -> {
                    if (compare.properties != null) {
                        compare.properties
                    } else null
                }
                else -> null
            }
            // Returning here skips the basic group, so an entity with no properties shows nothing
            // at all.
            if (properties == null || properties.isEmpty()) return list
            // Same grouping as in the two-sided branch. Entries without a group are dropped.
            val propertyMap = LinkedHashMap<String, VoProperty>()
            properties.forEach {
                if (!YZTextUtils.isNull(it.group)) {
                    if (propertyMap.containsKey(it.group)) {
                        propertyMap[it.group]?.parameters?.add(VoPropertyParameter(it.key, it.value)) ?: throw NullPointerException()
                    } else {
                        val property = VoProperty()
                        property.propertyGroup = it.group
                        property.parameters.add(VoPropertyParameter(it.key, it.value))
                        propertyMap.put(it.group ?: throw NullPointerException(), property)
                    }
                }
            }
            propertyMap.values.forEach {
                list.add(it)
            }
        }
        // the side whose properties were listed supplies the basic attributes
        val base_prop = if (base != null && base._id != null) base else compare ?: return list
        //基础属性
        val basicProperty = VoProperty()
        // A fresh list is assigned first, so the basic group holds exactly the five entries added
        // below.
        basicProperty.parameters = mutableListOf()
        basicProperty.parameters.apply {
            basicProperty.propertyGroup = context.getString(R.string.model_compoment_property_basic)
            add(VoPropertyParameter(context.getString(R.string.base_name), base_prop.name))
            // The string template turns the id into text. A null id would appear as the text
            // "null".
            add(VoPropertyParameter(context.getString(R.string.model_compoment_property_id), "${base_prop.entityId}"))
            add(VoPropertyParameter(context.getString(R.string.model_compoment_property_floor), base_prop.floor))
            // Domain and category are converted with toString() before lookup, unlike toVoEntity,
            // which passes them unchanged. An unknown value passes whatever the lookup returns
            // into the parameter.
            add(VoPropertyParameter(context.getString(R.string.model_compoment_property_major), BIMModelControl.getInstance().getDomainName(base_prop.domain.toString())))
            add(VoPropertyParameter(context.getString(R.string.model_compoment_property_type), BIMModelControl.getInstance().getCategoryName(base_prop.category.toString())))
        }
        // Inserting at index 0 puts the basic group ahead of the grouped properties, which keep
        // their first-seen order.
        list.add(0, basicProperty)
        return list
    }
}
