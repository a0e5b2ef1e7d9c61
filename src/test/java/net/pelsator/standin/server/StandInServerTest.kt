package net.pelsator.standin.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.net.exception.YZNetworkResponseException
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules of the stand-in server that login, registration and the session rest on, seen through
 * the app's own network client (YZNetServer: its cookie and response interceptors, and the
 * error codes YZNetworkResponseException reads).
 */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {

    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)
    private val net = YZNetServer.getInstance()

    @Before
    fun start() {
        server.start(StandInServer.DEFAULT_PORT)
        net.setCookie(null as String?)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun passwordLoginRefusesWrongPasswordAndOpensASessionThatLogoutEnds() {
        assertRefused(104) { login("alice", "wrong") }
        assertRefused(102) { login("nobody", "alice-2020") }
        assertRefused(401) { call("GET", "/api/v1/account-service/projects") }

        assertEquals("u-1001", login("alice", "alice-2020")["_id"].asString)
        assertTrue(call("GET", "/api/v1/account-service/logged").asJsonObject["logged"].asBoolean)
        val projects = call("GET", "/api/v1/account-service/projects").asJsonArray
        assertEquals(3, projects.size())
        assertTrue(projects.all { it.asJsonObject["expireAt"].asString < "2026" })
        // Trial plans are answered as unpaid.
        assertRefused(402) { call("POST", "/api/v1/account-service/users/u-1001/trialPlan?project=true", JsonObject()) }

        call("GET", "/api/v1/account-service/logout")
        assertEquals(false, call("GET", "/api/v1/account-service/logged").asJsonObject["logged"].asBoolean)
        assertRefused(401) { call("GET", "/api/v1/account-service/projects") }
    }

    @Test
    fun smsLoginTakesOnlyTheCodeTheServerSentAndOnlyOnce() {
        assertRefused(102) { sendCode("13900000000", "login") }
        // A captcha, once drawn, must be answered as shown.
        val signature = call("GET", "/api/v1/account-service/captcha").asJsonObject["signature"].asString
        assertRefused(111) { sendCode("13800000001", "login", signature, "????") }
        val again = call("GET", "/api/v1/account-service/captcha").asJsonObject["signature"].asString
        sendCode("13800000001", "login", again, server.store.shownCaptcha())
        assertRefused(106) { login("13800000001", "", "000000x") }
        val code = server.store.sentCode("13800000001")
        assertNotNull(code)
        assertEquals("alice", login("13800000001", "", code!!)["name"].asString)
        assertRefused(106) { login("13800000001", "", code) }
    }

    @Test
    fun aRegisteredAccountLogsInAndItsPhoneCannotRegisterTwice() {
        val account = mapOf("name" to "carol", "nickName" to "Carol", "password" to "carol-pw", "phoneNumber" to "13700000003", "countryCode" to "86")
        assertRefused(106) { register(account + ("code" to "123456")) }
        // A code to "enter" is a registration code for a phone number no account has.
        assertEquals("register", sendCode("13700000003", "enter").asJsonObject["type"].asString)
        register(account + ("code" to server.store.sentCode("13700000003")!!))
        net.setCookie(null as String?)

        assertRefused(104) { login("carol", "alice-2020") }
        assertEquals("13700000003", login("carol", "carol-pw")["phoneNumber"].asString)
        assertRefused(103) { sendCode("13700000003", "register") }
    }

    private fun login(name: String, password: String, code: String = ""): JsonObject {
        net.setCookie(null as String?)
        return call("POST", "/api/v1/account-service/login?code=${code.isNotEmpty()}&double=false",
                json("name" to name, "password" to password, "code" to code)).asJsonObject
    }

    private fun sendCode(phone: String, type: String, signature: String = "", captcha: String = "") =
            call("POST", "/api/v1/account-service/securities", json("phoneNumber" to phone, "type" to type, "signature" to signature, "captcha" to captcha))

    private fun register(fields: Map<String, String>) =
            call("POST", "/api/v1/account-service/register", json(*fields.toList().toTypedArray()))

    private fun json(vararg fields: Pair<String, String>) = JsonObject().apply { fields.forEach { addProperty(it.first, it.second) } }

    /** One request through the app's client; a session cookie in the answer is kept as the app keeps it. */
    private fun call(method: String, path: String, body: JsonObject? = null): JsonElement {
        val request = Request.Builder().url(net.serverAddress + path)
                .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it.toString()) }).build()
        net.okHttpClient.newCall(request).execute().use { response ->
            val cookies = response.headers("Set-Cookie")
            if (cookies.isNotEmpty()) net.setCookie(cookies)
            return JsonParser.parseString(response.body()!!.string())
        }
    }

    private fun assertRefused(code: Int, action: () -> Unit) {
        try {
            action()
            fail("Expected the server to refuse with code $code")
        } catch (e: YZNetworkResponseException) {
            assertEquals(code, e.errorCode)
        }
    }
}
