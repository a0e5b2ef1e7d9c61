/*
 * Declares no members; CostDataRepository implements it only as a type.
 */
package net.pelsator.module.cost.base.estimatecost

interface CostDataSource {
}
