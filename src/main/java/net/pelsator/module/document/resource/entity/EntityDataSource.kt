/*
 * Memberless interface shared by the entity repository and its remote source.
 */
package net.pelsator.module.document.resource.entity

interface EntityDataSource {

}
