package net.pelsator.standin.server

import net.pelsator.lib.common.exception.YZRunTimeException
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.user.remote.UserRemoteDataRepository
import net.pelsator.testing.StandInServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import rx.exceptions.CompositeException

/**
 * The rules of the stand-in server that login, registration and the session rest on, seen through
 * the app's own user repository (UserApi, the cookie it keeps, the error codes its exceptions carry).
 */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var users: UserRemoteDataRepository

    @Before
    fun start() {
        users = UserRemoteDataRepository()
    }

    @Test
    fun passwordLoginRefusesWrongPasswordAndOpensASessionThatLogoutEnds() {
        assertRefused(104) { users.login("alice", "wrong", "", false) }
        assertRefused(102) { users.login("nobody", "alice-2020", "", false) }
        assertEquals(LoginResultEnum.RESULT_FAIL, users.logged().value())

        assertEquals("u-1001", users.login("alice", "alice-2020", "", false).value().id)
        assertEquals(LoginResultEnum.RESULT_SUCCESS, users.logged().value())
        users.logout().value()
        assertEquals(LoginResultEnum.RESULT_FAIL, users.logged().value())
    }

    @Test
    fun smsLoginTakesOnlyTheCodeTheServerSentAndOnlyOnce() {
        assertRefused(102) { users.getLoginPhoneCode("13900000000", "86", "", "") }
        // A captcha, once drawn, must be answered as shown.
        assertRefused(111) { users.getLoginPhoneCode("13800000001", "86", users.getCaptcha().value().signature!!, "????") }
        users.getLoginPhoneCode("13800000001", "86", users.getCaptcha().value().signature!!, server.store.shownCaptcha()).value()

        assertRefused(106) { users.login("13800000001", "", "000000", false) }
        val code = server.store.sentCode("13800000001")!!
        assertEquals("alice", users.login("13800000001", "", code, false).value().name)
        assertRefused(106) { users.login("13800000001", "", code, false) }
    }

    @Test
    fun aRegisteredAccountLogsInAndItsPhoneCannotRegisterTwice() {
        val account = mapOf("name" to "carol", "nickName" to "Carol", "password" to "carol-pw", "phoneNumber" to "13700000003", "countryCode" to "86")
        assertRefused(106) { users.register(account + ("code" to "123456")) }
        // A code to "enter" is a registration code for a phone number no account has.
        assertEquals("register", users.getLoginRegisterPhoneCode("13700000003", "86", "", "").value().type)
        users.register(account + ("code" to server.store.sentCode("13700000003")!!)).value()

        assertRefused(104) { users.login("carol", "alice-2020", "", false) }
        assertEquals("13700000003", users.login("carol", "carol-pw", "", false).value().phoneNumber)
        assertRefused(103) { users.getRegisterPhoneCode("13700000003", "86", "", "") }
    }

    private fun <T> Observable<T>.value(): T = toBlocking().first()

    /** The repository's exceptions carry the server's error code; they reach the caller inside a CompositeException. */
    private fun assertRefused(code: Int, call: () -> Observable<*>) {
        try {
            call().value()
            fail("Expected the server to refuse with code $code")
        } catch (e: CompositeException) {
            assertTrue(e.exceptions.toString(), e.exceptions.any { it !is net.pelsator.lib.net.exception.YZNetworkResponseException && (it as? YZRunTimeException)?.exceptionCode == code })
        }
    }
}
