/*
 * Memberless interface shared by the mixin repository and its remote source.
 */
package net.pelsator.module.document.resource.entity

interface MixinDataSource {

}
