/*
 * Declares an empty singleton object in the map API package.
 */
package net.pelsator.module.panoramic.model.api

object MapService
