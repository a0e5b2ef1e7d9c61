package net.pelsator.module.model.data.datasource.entityextendproperties.api;

/**
 * 构件扩展属性API
 */

public interface EntityExtendPropetiesApi {

}
