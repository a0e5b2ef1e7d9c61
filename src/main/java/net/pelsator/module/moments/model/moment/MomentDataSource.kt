/*
 * Common interface for the moment repositories; it declares no members.
 */
package net.pelsator.module.moments.model.moment

interface MomentDataSource{

}
