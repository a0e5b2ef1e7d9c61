package net.pelsator.module.model.data.datasource.entityextendproperties;

/**
 * 构件扩展属性数据源
 */

public interface EntityExtendPropertiesDataSource {

}
