/*
 * Declares an interface with no members, which MaterialDataRepository implements.
 */
package net.pelsator.module.model.material.data

interface MaterialDataSource
