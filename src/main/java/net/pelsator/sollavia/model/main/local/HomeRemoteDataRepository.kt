/*
 * Declares an empty class with no members or supertype.
 */
package net.pelsator.sollavia.model.main.local

class HomeRemoteDataRepository {
}
