package net.pelsator.module.model.data.datasource.entityextendproperties.source.remote;

import net.pelsator.module.model.data.datasource.entityextendproperties.EntityExtendPropertiesDataSource;

/**
 * 构件扩展属性
 */

public class EntityExtendPropertiesRemoteDataSource implements EntityExtendPropertiesDataSource {
}
