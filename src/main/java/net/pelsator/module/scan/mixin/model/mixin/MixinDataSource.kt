/*
 * Empty interface implemented by both mixin repositories shown here.
 */
package net.pelsator.module.scan.mixin.model.mixin

interface MixinDataSource {
}
