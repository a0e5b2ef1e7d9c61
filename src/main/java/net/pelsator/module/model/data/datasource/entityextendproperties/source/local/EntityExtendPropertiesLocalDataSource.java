package net.pelsator.module.model.data.datasource.entityextendproperties.source.local;

import net.pelsator.module.model.data.datasource.entityextendproperties.EntityExtendPropertiesDataSource;

/**
 * 构件扩展属性数据源
 */

public class EntityExtendPropertiesLocalDataSource implements EntityExtendPropertiesDataSource {
}
