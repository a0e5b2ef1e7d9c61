/*
 * Declares the shared type that both staff data repositories implement.
 */
package net.pelsator.module.staff.model.staff

interface StaffDataSource
