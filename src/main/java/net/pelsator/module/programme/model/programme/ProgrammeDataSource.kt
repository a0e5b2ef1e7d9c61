/*
 * Declares a member-less interface that ProgrammeRepository implements as its data-source type.
 */
package net.pelsator.module.programme.model.programme

interface ProgrammeDataSource{
}
