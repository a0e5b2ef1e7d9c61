/*
 * Keeps local copies of users and a history of server addresses in the YZDbClient DAO session.
 * Users are mapped to and from database entities by UserEntityMapper and can be read one at a
 * time, in batches, or wrapped in an RxJava Observable. saveServer adds to the server history,
 * removeServer prunes it, and getServerHis reads it while filtering out the address YZNetServer
 * currently uses. Login state is not held here: logged always emits RESULT_FAIL, and logout
 * completes without emitting.
 */
package net.pelsator.module.user.user.model.user.local

import java.util.Collections
import net.pelsator.database.DbServerDao
import net.pelsator.database.DbUserInfoDao
import net.pelsator.lib.db.YZDbClient
import net.pelsator.lib.db.entity.DbServer
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.mapper.UserEntityMapper
import net.pelsator.module.user.user.model.user.UserDataSource
import rx.Observable
import rx.functions.Func1

class UserLocalDataRepository : UserDataSource {


    private val dbClient: YZDbClient = YZDbClient.getInstance()!!


    fun logged(): Observable<LoginResultEnum> =
            Observable.just(LoginResultEnum.RESULT_FAIL)

    fun logout(): Observable<LoginResultEnum> = Observable.empty()


    /**
     * The DAO is captured at call time, but loadAll runs only when a subscriber subscribes, so the
     * list reflects the table at subscription time.
     */
    fun getServerHis(): Observable<List<String>> =
            Observable.just(dbClient.daoSession.dbServerDao)
                    .map(Func1<DbServerDao, List<DbServer>> { dbServerDao -> dbServerDao.loadAll() })
                    .map(Func1<List<DbServer>, List<String>> { dbServerList ->
                        if (dbServerList.isEmpty())
                            Collections.emptyList<String>()
                        else {
                            val list = mutableListOf<String>()
                            for (server in dbServerList) {
                                with(YZNetServer.getInstance()) {
                                    // the current server is left out of the history
                                    if (this.serverAddress != server.address)
                                        // The !! throws if a stored row has a null address while
                                        // the current server address is non-null.
                                        list.add(server.address!!)
                                }
                            }
                            list
                        }
                    })


    fun saveServer(address: String) {

        // On an empty table the current server is stored along with the new address, so with
        // current A, saving B gives rows A and B. Otherwise the address is added only if no stored
        // row matches it exactly, so saving B again adds nothing.
        dbClient.daoSession.dbServerDao.loadAll().apply {
            if (this.isNullOrEmpty()) {
                val servers = mutableListOf<DbServer>()
                servers.add(DbServer(YZNetServer.getInstance().serverAddress))
                servers.add(DbServer(address))
                dbClient.daoSession.dbServerDao.insertOrReplaceInTx(servers)
            } else {
                var same = false
                for (server in this) {
                    if (server.address.equals(address)) {
                        same = true
                    }
                }
                if (!same) {
                    dbClient.daoSession.dbServerDao.insertOrReplaceInTx(DbServer(address))
                }
            }

        }

    }

    /**
     * Deletes every stored row whose address equals the argument, each in its own transaction. An
     * address that is not stored leaves the table unchanged.
     */
    fun removeServer(address: String) {
        dbClient.daoSession.dbServerDao.loadAll()?.apply {
            if (this.isNotEmpty())
                for (server in this) {
                    if (server.address == address)
                        dbClient.daoSession.dbServerDao.deleteInTx(server)
                }
        }
    }

    /**
     * An empty id yields an Observable that completes without emitting. Otherwise the row is
     * loaded at call time, not on subscription, and the mapped result is emitted.
     */
    fun getUserInfoById(userId: String): Observable<VoUser> =
            if (userId.isEmpty()) Observable.empty() else Observable.just(UserEntityMapper.fromDbUserInfo(dbClient.daoSession.dbUserInfoDao.load(userId)))


    fun getUserInfoSync(userId: String): VoUser? {
        return UserEntityMapper.fromDbUserInfo(dbClient.daoSession.dbUserInfoDao.load(userId))
    }

    fun getUserInfosSync(userIds: List<String>): List<VoUser>? {
        // A single IN query fetches the matching rows. Ids with no row are absent from the result,
        // so it can be shorter than userIds.
        val result = dbClient.daoSession.dbUserInfoDao.queryBuilder().where(DbUserInfoDao.Properties.UserId.`in`(userIds)).list()
        return UserEntityMapper.fromDbUserInfos(result)
    }

    fun saveUsers(users: List<VoUser>?) {
        if (users.isNullOrEmpty()) {
            return
        }

        with(dbClient.daoSession) {
            // All users are written in one insert-or-replace transaction, so stored rows with the
            // same key are overwritten.
            dbUserInfoDao.insertOrReplaceInTx(UserEntityMapper.toDbUserInfos(users))
        }
    }

    fun saveUser(user: VoUser?) {
        if (user == null) return
        dbClient.daoSession.dbUserInfoDao.insertOrReplaceInTx(UserEntityMapper.toDbUserInfo(user))
    }

}
