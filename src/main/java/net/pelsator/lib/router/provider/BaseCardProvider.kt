/*
 * Abstract base for card providers that adds nothing to ICardProvider.
 */
package net.pelsator.lib.router.provider

abstract class BaseCardProvider:ICardProvider
