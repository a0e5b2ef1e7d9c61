package net.pelsator.module.inspect.model.inspect;

/**
 * 质量监察 数据源
 */

public interface InspectDataSoure {
}
