/*
 * Two inspection types, each holding a private Int code: 0 for SAFE, 1 for MASS.
 */
package net.pelsator.module.inspect.model.entity

/**
 * 检查单的类型
 */
enum class InspectTypeEnum private constructor(private val inspectType: Int) {
    SAFE(0),

    MASS(1)

}
