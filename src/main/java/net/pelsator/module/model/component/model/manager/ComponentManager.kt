/*
 * Builds the grouped property list shown for a BIM component, as VoProperty groups that each hold
 * key/value parameters. getComponentProperties reads the in-memory model held by BIMModelControl
 * when that model owns the component, and otherwise makes EntityRepository calls scoped to the
 * cached belongtoId. Both paths put a basic group first, then insert extension groups from
 * getExtentProperties, merged per group by getGroupExtentProperties, right after it. Only the
 * local path then removes groups that the entity setting marks invisible. All work is deferred
 * into RxJava Observables, so nothing runs until a caller subscribes.
 */
package net.pelsator.module.model.component.model.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.R
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.data.datasource.entity.EntityRepository
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.VoPropertyParameter
import net.pelsator.module.model.data.mapper.EntityMapper

import rx.Observable

class ComponentManager {
  /**
   * 数据仓库
   */
  val entityRepository: EntityRepository = EntityRepository()

  /**
   * 获取构件属性
   *
   * @param componentId 构件ID
   * @param modelId 模型编号
   */
  fun getComponentProperties(componentId: String, modelId: String): Observable<List<VoProperty>> {
    // The local model is used only when three things hold: the control is initialized, the id
    // passes YZTextUtils.isNull, and the control maps this component to a model equal to modelId.
    // If any of these fails, the network path is used.
    if (BIMModelControl.getInstance().isInitialized && !YZTextUtils.isNull(componentId) && modelId == BIMModelControl.getInstance().getEntityModelId(componentId)) {
      return getLocalComponentProperties(componentId)
    } else {
      return getRemoteComponentProperties(componentId, modelId)
    }
  }

  /**
   * 获取构件对比属性
   *
   * @param modelId 模型编号
   * @param uuid 构件ID
   */
  fun getComponentPropertiesContrast(modelId: String, uuid: String, page: Int, pageSize: Int): Observable<List<VoProperty>> {

    // Comparison data goes straight through EntityMapper, with no extension merge or visibility
    // filtering.
    return entityRepository.getEntityCompare(modelId, uuid, page, pageSize)
        .map { EntityMapper.toVoProperties(it) }
  }

  /**
   * 获取远程构件属性
   * @param componentId 构件ID
   * @param modelId 模型编号
   */
  private fun getRemoteComponentProperties(componentId: String, modelId: String): Observable<List<VoProperty>> {
    // belongtoId is read from the shared app cache at call time, so it must already be set.
    val belongtoId = AppBaseCache.getInstance().getBelongtoId()

    // Looks up the component by uuid within one model, then loads full properties for the first
    // match only. An empty lookup emits an empty list. A null property response falls back to
    // building the basic group from the lookup record itself.
    return entityRepository.getEntitiesByUUids(belongtoId, arrayListOf(componentId), arrayListOf(modelId))
        .flatMap { entities -> if (entities.isEmpty()) return@flatMap Observable.just(ArrayList<VoProperty>()) else entityRepository.getEntityProperties(entities.first().id).map { entity -> if (entity == null) setEntityBaseproperty(entities.first()) else setEntityBaseproperty(entity) } }
        .flatMap { componentProperties ->
          getGroupExtentProperties(componentId).map from@ { componentProperties1 ->
            if (componentProperties != null && componentProperties.isNotEmpty()) {
              // With only the basic group present, appending gives the same order as inserting at
              // index 1. With more groups, extension groups go in at index 1, between basic and
              // the entity's own groups; for example, [basic, A, B] plus [X] becomes [basic, X, A,
              // B].
              if (componentProperties.size == 1) {
                if (componentProperties1 != null) componentProperties.addAll(componentProperties1)
              } else {
                if (componentProperties1 != null) componentProperties.addAll(1, componentProperties1)
              }
            }
            // When the entity list is empty, the extension groups are discarded and the empty list
            // is emitted.
            componentProperties
          }
        }
  }

  /**
   * 从网络获取到的构件实体信息，设置基本属性
   * @param entity
   */
  private fun setEntityBaseproperty(entity: NetEntity?): MutableList<VoProperty> {
    // The application context supplies the localized group and label strings.
    val context = AppBaseContext.getInstance().appContext
    val result = mutableListOf<VoProperty>()
    if (entity != null) {
      val baseProperty = VoProperty()
      val parameters = baseProperty.parameters
      baseProperty.propertyGroup = context.getString(R.string.model_compoment_property_basic)
      parameters.add(VoPropertyParameter(context.getString(R.string.base_name), entity.name))
      parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_id), entity.entityId))
      parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_floor), entity.floor))
      // Domain and category codes are converted to strings and translated to display names through
      // BIMModelControl.
      parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_major), BIMModelControl.getInstance().getDomainName(entity.domain.toString())))
      parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_type), BIMModelControl.getInstance().getCategoryName(entity.category.toString())))
      result.add(baseProperty)
      if (entity.properties != null && !entity.properties.isEmpty()) {
        // The LinkedHashMap keeps groups in first-seen order, and entries whose group fails isNull
        // are skipped. For example, (A,k1), (B,k2), (A,k3) yields [basic, A{k1,k3}, B{k2}].
        val propertyList = LinkedHashMap<String, VoProperty>()
        entity.properties.forEach {
          if (!YZTextUtils.isNull(it.group)) {
            if (propertyList.containsKey(it.group)) {
              val property = propertyList[it.group]
              property!!.parameters.add(VoPropertyParameter(it.key, it.value))
            } else {
              val property = VoProperty()
              property.propertyGroup = it.group
              property.parameters.add(VoPropertyParameter(it.key, it.value))
              propertyList.put(it.group!!, property)
            }
          }
        }

        propertyList.values.forEach {
          result.add(it)
        }
      }

    }
    // A null entity gives an empty list, not a basic group.
    return result
  }

  /**
   * 获取扩展属性
   */
  private fun getExtentProperties(componentId: String): Observable<List<VoProperty>> {
    val belongtoId = AppBaseCache.getInstance().getBelongtoId()

    // Any repository error is replaced by an empty list, so extension properties never fail the
    // combined stream; they simply go missing.
    return entityRepository.getProjectsExtendProperties(projectId = belongtoId, uuids = arrayListOf(componentId))
        .onErrorResumeNext { e -> Observable.just(emptyList()) }
        .map net@ { extentProperties ->
          val result = mutableListOf<VoProperty>()
          if (extentProperties != null && extentProperties.isNotEmpty()) {
            // Only the first returned record is read, since one uuid was requested.
            val properties = extentProperties[0].properties
            if (properties.isNotEmpty()) {
              properties.forEach { parameter ->
                val property = VoProperty()
                // Each parameter becomes its own one-parameter group named by its category;
                // getGroupExtentProperties merges them later.
                property.propertyGroup = parameter.category
                property.parameters.add(VoPropertyParameter(parameter.category, parameter.key, parameter.value))
                result.add(property)
              }
            }
          }
          result
        }
  }

  /**
   * 获取按分组合并后的扩展属性
   */
  private fun getGroupExtentProperties(componentId: String): Observable<List<VoProperty>> {
    return getExtentProperties(componentId).map { properties ->
      val result = mutableListOf<VoProperty>()
      if (properties.isNotEmpty()) {
        // Regroups the single-parameter entries so that parameters sharing a group end up in one
        // VoProperty, in first-seen order.
        val propertyList = LinkedHashMap<String, VoProperty>()
        properties.forEach {
          if (!YZTextUtils.isNull(it.propertyGroup)) {
            if (propertyList.containsKey(it.propertyGroup)) {
              val property = propertyList.get(it.propertyGroup)
              property!!.parameters.addAll(it.parameters)
            } else {
              val property = VoProperty()
              property.propertyGroup = it.propertyGroup
              property.parameters.addAll(it.parameters)
              propertyList.put(it.propertyGroup!!, property)
            }
          }
        }

        propertyList.values.forEach {
          result.add(it)
        }
      }
      result
    }
  }

  /**
   * 获取扩展属性参数
   */
  fun getExtentPropertiesParameter(componentId: String): Observable<List<VoPropertyParameter>> {
    // Flattens the extension data back into parameters by taking the first parameter of each
    // ungrouped entry, which getExtentProperties makes the only one.
    return getExtentProperties(componentId)
        .map from@ { properties ->
          val result = mutableListOf<VoPropertyParameter>()
          if (properties != null && properties.isNotEmpty()) {
            properties.forEach { property ->
              property.propertyGroup = property.propertyGroup
              if (property.parameters.isNotEmpty()) {
                val parameter = property.parameters.first()
                result.add(VoPropertyParameter(parameter.category, parameter.key, parameter.value))
              }
            }
          }
          result
        }
  }

  /**
   * 获取本地构件属性
   * @param componentId 构件ID
   */
  private fun getLocalComponentProperties(componentId: String): Observable<List<VoProperty>> {
    // Wrapping the id in just() moves the model lookup into map, so it runs on subscription and on
    // whatever scheduler the caller applies.
    return Observable.just(componentId)
        .map {
          val entity = BIMModelControl.getInstance().getElementParameter(componentId)
          val result = mutableListOf<VoProperty>()
          if (entity != null) {
            val context = AppBaseContext.getInstance().appContext
            val baseProperty = VoProperty()
            baseProperty.propertyGroup = context.getString(R.string.model_compoment_property_basic)
            val parameters = baseProperty.parameters
            // Local entity fields are used as they are, without the domain and category name
            // lookup that the remote path does.
            parameters.add(VoPropertyParameter(context.getString(R.string.base_name), entity.m_name))
            parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_id), entity.m_ID))
            parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_floor), entity.m_floor))
            parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_major), entity.m_domain))
            parameters.add(VoPropertyParameter(context.getString(R.string.model_compoment_property_type), entity.m_category))
            result.add(baseProperty)
            if (entity.m_allparameter != null) {
              val paragroups = entity.m_allparameter
              paragroups.forEach { paragroup ->
                val propertyGroup = paragroup.m_paragroup
                val groupProperty = VoProperty()
                groupProperty.propertyGroup = propertyGroup
                // Parameters follow the key iteration order of m_parameter.
                paragroup.m_parameter.keys.forEach { key ->
                  groupProperty.parameters.add(VoPropertyParameter(key, paragroup.m_parameter.get(key)))
                }
                result.add(groupProperty)
              }
            }
          }
          result
        }
        .flatMap { propertslist ->
          getGroupExtentProperties(componentId).flatMap { extentProperties ->
            if (extentProperties != null && extentProperties.isNotEmpty() && propertslist.isNotEmpty()) propertslist.addAll(1, extentProperties)
            // Visibility settings are applied after the merge, so they can hide extension groups
            // too.
            entityRepository.getEntitySetting()
                .map { setting ->
                  if (setting != null && setting.isNotEmpty()) {
                    // 各分组是否显示
                    val visibleGroups = HashMap<String, Boolean>()
                    setting.forEach {
                      // A later setting for the same group overwrites an earlier one.
                      visibleGroups.put(it.group!!, it.visible!!)
                    }
                    // 需要隐藏的属性单元列表
                    val properties = mutableListOf<VoProperty>()
                    propertslist.forEach {
                      // Only an explicit false hides a group; a group absent from the setting maps
                      // to null and stays. For example, settings {A:false, B:true} turn [basic, A,
                      // B, C] into [basic, B, C].
                      val visible = visibleGroups[it.propertyGroup]
                      if (visible == false) properties.add(it)
                    }
                    // Hidden groups are collected first and removed afterwards, so propertslist is
                    // not changed while it is being iterated.
                    propertslist.removeAll(properties)
                    propertslist
                  } else propertslist
                }
          }
        }
  }

  /**
   * Delegates to the repository; the emitted ResultEnum reports the outcome of adding the
   * parameters under uuid.
   */
  fun addProperties(uuid: String, property: List<VoPropertyParameter>): Observable<ResultEnum> {
    return entityRepository.addExtendProperties(uuid, property)

  }

}
