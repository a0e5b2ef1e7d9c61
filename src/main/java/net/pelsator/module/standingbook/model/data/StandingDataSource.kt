/*
 * Declares a member-less interface that the local source and the repository implement.
 */
package net.pelsator.module.standingbook.model.data

interface StandingDataSource
