/*
 * Drives the account screens end to end under Robolectric, with the server rule answering the
 * app's requests. Setup signs in, loads the project list, chooses the project and runs its sync
 * before any test body runs. Each test builds the main screen from its router path and reaches the
 * Me tab's settings fragment through the last tab row. From there it walks into one settings
 * screen and checks the server's record, the app cache or the files afterwards. The push test also
 * calls the account-service directly and switches the signed-in user between those calls.
 */
package net.pelsator.module.user.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.YZLanguageHelper
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.paint.YZSignView
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.project.ProjectDataRepository
import net.pelsator.module.user.user.model.api.UserApi
import net.pelsator.module.user.user.ui.activity.ApprovalRequestJoinProjectActivity
import net.pelsator.module.user.user.ui.fragment.SettingFragment
import net.pelsator.sollavia.push.YZPushThirdPopupActivity
import net.pelsator.sollavia.services.YZPushReceiver
import net.pelsator.sollavia.ui.activity.SplashActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.assertShows
import net.pelsator.testing.chooseRiversideTower
import net.pelsator.testing.descendants
import net.pelsator.testing.drawStroke
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.rowsOf
import net.pelsator.testing.settle
import net.pelsator.testing.signInAs
import net.pelsator.testing.tap
import net.pelsator.testing.tapText
import net.pelsator.testing.type
import net.pelsator.testing.view
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/** The account part and the shell: the "me" settings, the local cache, a push message. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsJobsTest {

    /**
     * enterCode reads the captcha shown and the codes sent from this rule's store, since no screen
     * exposes them.
     */
    @get:Rule
    val server = StandInServerRule()
    /**
     * The application context serves for intents, strings and shadowOf lookups of started
     * activities.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun enter() {
        // Every test begins signed in as u-1001; the push test changes the session mid-test and
        // restores it before reading the list again.
        signInAs("alice", "alice-2020", "u-1001")
        // The project picker's list, then Riverside Tower chosen and synced.
        ProjectDataRepository().getProjects().toBlocking().first()
        chooseRiversideTower()
        (ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider).sync().toBlocking().first()
    }

    /**
     * Builds the main screen directly instead of navigating to it, so the test holds the Activity
     * instance. completion fills postcard.destination with the class registered for /app/main, and
     * that class is both the one built and the intent's target; setup() runs create, start and
     * resume.
     */
    @Suppress("UNCHECKED_CAST")
    private fun main(): Activity {
        val postcard = ARouter.getInstance().build("/app/main")
        LogisticsCenter.completion(postcard)
        return Robolectric.buildActivity(postcard.destination as Class<Activity>, Intent(app, postcard.destination)).setup().get()
    }

    /**
     * Reads the tab names in row order, so the whole list can be compared before and after a tab
     * group is removed.
     */
    private fun tabs(main: Activity) = rowsOf(main.view(net.pelsator.sollavia.R.id.main_rv_tab), 8000)
            .map { it.findViewById<TextView>(net.pelsator.sollavia.R.id.tv_tab_name).text.toString() }

    /**
     * Opens the Me tab by clicking the last tab row, which works only while Me stays last, then
     * waits briefly and returns the settings fragment's view. single fails if that fragment is
     * absent or attached twice.
     */
    private fun meTab(main: Activity): View {
        rowsOf(main.view(net.pelsator.sollavia.R.id.main_rv_tab), 8000).last().performClick()
        settle(200)
        return main.fragmentManager.fragments.single { it is SettingFragment }.view!!
    }

    /**
     * Taps the positive button of the most recent dialog, so it must follow the tap that opened a
     * confirmation; both cache clears use it.
     */
    private fun confirm() = tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_tv_positive))

    @Test
    fun meSettingsEditTheUserTheTabsTheNetworkAndTheLanguage() {
        val main = main()
        // Five tabs at the start; the tab-arrangement step below expects Collaboration gone,
        // leaving four.
        assertEquals(listOf("Home", "Collaboration", "Quality and safety", "Contacts", "Me"), tabs(main))
        val me = meTab(main)

        // User info: the nickname is changed on the server and shown.
        tap(me.findViewById(R.id.user_ll_user_detail))
        // Each screen is reached the same way: tap, take the intent the previous screen started,
        // and build that screen.
        val info = open(nextStarted(main))
        assertShows(info.view(R.id.user_tlv_nickName))
        tap(info.view(R.id.user_tlv_nickName))
        val edit = open(nextStarted(info))
        // The hint names the field's limit: a longer nickname is cut there.
        type(edit.view(R.id.user_edtl_input_text), "Qiu Yanling")
        // Typing the 11 characters of Qiu Yanling leaves the first 6, Qiu Ya, with the space
        // counted, which matches the hint's limit. The text is read from the single EditText among
        // the layout's descendants.
        assertEquals(listOf("At most 6 characters", "Qiu Ya"), listOf(edit.view<TextView>(R.id.user_tv_update_hint_end),
                descendants(edit.view(R.id.user_edtl_input_text)).filterIsInstance<EditText>().single()).map { it.text.toString() })
        type(edit.view(R.id.user_edtl_input_text), "Ally")
        tapText(edit.window.decorView, edit.getString(R.string.ui_sure))
        waitFor { edit.isFinishing }
        // A new info screen is opened so the nickname comes from a fresh load rather than from the
        // screen that was edited.
        val again = open(Intent(app, info.javaClass))
        // Polls until one of the row's TextViews reads Ally, because the info loads
        // asynchronously.
        waitFor { descendants(again.view(R.id.user_tlv_nickName)).any { it is TextView && it.text.toString() == "Ally" } }

        // Signature: one drawn in the editor is uploaded, and the uploaded picture becomes the user's signature.
        tap(me.findViewById(R.id.user_ll_personal_setting))
        val personal = open(nextStarted(main))
        assertShows(personal.view(R.id.user_tlv_sign))
        tap(personal.view(R.id.user_tlv_sign))
        val sign = open(nextStarted(personal))
        val pad = sign.view<YZSignView>(R.id.base_sv_sign_edit)
        // One stroke on the pad gives the editor a drawing to upload.
        drawStroke(pad)
        tapText(sign.window.decorView, sign.getString(R.string.ui_sure))
        // Polls the app cache until the stored signature starts with file-, so the check waits for
        // the upload's result to be cached.
        waitFor { AppBaseCache.getInstance().userSignature?.startsWith("file-") == true }
        // Opened again, the preview fades from the loading placeholder into the saved signature's picture.
        tap(personal.view(R.id.user_tlv_sign))
        val preview = open(nextStarted(personal)).view<ImageView>(R.id.base_iv_sign_preview)
        // In the TransitionDrawable, layer 0 is the placeholder and layer 1 the image faded in;
        // the wait ends once layer 1 is the loaded bitmap.
        waitFor { (preview.drawable as? TransitionDrawable)?.getDrawable(1) is GlideBitmapDrawable }

        // Tab arrangement: a removed group leaves the main screen's tabs.
        tap(me.findViewById(R.id.user_ll_tab_settings))
        val tabSetting = open(nextStarted(main))
        val added = tabSetting.view<RecyclerView>(R.id.user_rv_tab_setting_added)
        // first throws if no row in the added list is named Collaboration.
        val collaboration = rowsOf(added).first { it.findViewById<TextView>(R.id.user_tv_tab_name).text.toString() == "Collaboration" }
        assertShows(collaboration.findViewById(R.id.user_btn_tab_del))
        tap(collaboration.findViewById(R.id.user_btn_tab_del))
        // The tab setting screen is finished and the looper runs for 300 ms, which lets the main
        // screen rebuild its tabs before they are read again.
        tabSetting.finish()
        settle(300)
        assertEquals(listOf("Home", "Quality and safety", "Contacts", "Me"), tabs(main))

        // Network: the Wi-Fi download hint is kept.
        tap(meTab(main).findViewById(R.id.user_ll_network_settings))
        // The tap above calls meTab again instead of reusing me, because the tab rows were
        // rebuilt; the last row is still Me.
        val network = open(nextStarted(main))
        val hint = descendants(network.view(R.id.user_label_wifi_hint)).filterIsInstance<CompoundButton>().single()
        // The toggle is compared with the value read before it, so the check holds whichever way
        // the flag starts.
        val before = AppBaseCache.getInstance().isWifiDownloadHint
        assertShows(hint)
        hint.performClick()
        assertEquals(!before, AppBaseCache.getInstance().isWifiDownloadHint)

        // Language: the choice is kept, the app's configuration follows it and the app starts again.
        tap(meTab(main).findViewById(R.id.user_bt_setting_language_switch))
        val language = open(nextStarted(main))
        tapText(language.window.decorView, language.getString(R.string.base_language_chinese))
        // Choosing Chinese stores zh in the language helper and makes zh the application's first
        // locale; the next screen started is SplashActivity.
        assertEquals("zh", YZLanguageHelper.getInstance().local)
        assertEquals("zh", app.resources.configuration.locales[0].language)
        assertEquals(SplashActivity::class.java.name, nextStarted(language).component!!.className)
    }

    @Test
    fun savingTheGenderKeepsTheUnsetWorkAndProjectUnset() {
        val main = main()
        tap(meTab(main).findViewById(R.id.user_ll_user_detail))
        val info = open(nextStarted(main))
        // The wait for the server's nickname makes sure the user has loaded before the gender
        // picker is used.
        waitFor { descendants(info.view(R.id.user_tlv_nickName)).any { it is TextView && it.text.toString() == "Alice Chen" } }
        assertShows(info.view(R.id.user_tlv_gender))
        tap(info.view(R.id.user_tlv_gender))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // Setting the first NumberPicker to 0 picks Male, which the server then keeps as sex 1,
        // the value polled for below.
        descendants(picker).filterIsInstance<NumberPicker>().first().value = 0
        tapText(picker, app.getString(android.R.string.ok))
        val users = YZNetServer.getInstance().get(UserApi::class.java)
        var user: VoUser? = null
        // Male is kept as registration sends it (1) and reads Male again.
        waitFor { user = users.getUserInfoById("u-1001").toBlocking().first().body(); user!!.sex == 1 }
        // orEmpty makes null and empty count the same, so a work or project that is null or blank
        // both pass as unset.
        assertEquals(listOf("", ""), listOf(user!!.work.orEmpty(), user!!.project.orEmpty()))
        val again = open(Intent(app, info.javaClass))
        waitFor { descendants(again.view(R.id.user_tlv_gender)).any { it is TextView && it.text.toString() == app.getString(R.string.base_male) } }
    }

    /** On a code step, once its captcha and alice's number are shown: the captcha typed, the code sent to the number typed, then the step's button. */
    private fun enterCode(step: Activity, number: String) {
        // Waits for the captcha image and for a title showing the masked number, so the step has
        // loaded before anything is typed.
        waitFor { step.view<ImageView>(R.id.user_iv_update_captcha).drawable != null && step.view<TextView>(R.id.user_tv_update_hint_title).text.contains("+86-138*****001") }
        // The captcha text comes from the server rule's store; !! fails the test if no captcha was
        // shown.
        type(step.view(R.id.user_edtl_update_captcha), server.store.shownCaptcha()!!)
        tap(step.view(R.id.user_bt_update_forget_code))
        // Tapping the code button sends a code. The wait ends once the store records a code for
        // this number, and that code is the one typed.
        waitFor { server.store.sentCode(number) != null }
        type(step.view(R.id.user_edtl_update_forget_code), server.store.sentCode(number)!!)
        tap(step.view(R.id.user_bt_update_button))
    }

    @Test
    fun thePhoneNumberIsChangedToTheNewNumberWithItsOwnCode() {
        val main = main()
        tap(meTab(main).findViewById(R.id.user_ll_personal_setting))
        val personal = open(nextStarted(main))
        tap(personal.view(R.id.user_tlv_phonenumber))
        val number = open(nextStarted(personal))
        // The next two screens are each passed with their update button before the code step for
        // the current number opens.
        tap(number.view(R.id.user_bt_update_button))
        val send = open(nextStarted(number))
        tap(send.view(R.id.user_bt_update_button))
        // The code sent to the old number proves the owner; the new number then gets a code of its own.
        val old = open(nextStarted(send))
        // 13800000001 is the current number; the code sent to it opens the change screen.
        enterCode(old, "13800000001")
        val change = open(nextStarted(old))
        type(change.view(R.id.user_edtl_input_text), "13900000005")
        // enterCode gets the new number here, so the code typed is the one sent to 13900000005.
        enterCode(change, "13900000005")
        waitFor { change.isFinishing }
        val users = YZNetServer.getInstance().get(UserApi::class.java)
        // The change is confirmed against the server's record of u-1001, not the screen.
        assertEquals("13900000005", users.getUserInfoById("u-1001").toBlocking().first().body()!!.phoneNumber)
    }

    @Test
    fun localCacheIsMeasuredAndClearedWholeOrPerProject() {
        // Project p-2001 gets 4096 bytes of models and 2048 bytes of documents under the file
        // cache directory. The general cache gets a 1024-byte thumbnail, so every size shown later
        // is known in advance.
        val project = File(YZCommonConstants.getAppFileCacheDir(), "p-2001")
        File(project, "models").mkdirs()
        File(project, "models/tower.yz").writeBytes(ByteArray(4096))
        File(project, "document").mkdirs()
        File(project, "document/plan.pdf").writeBytes(ByteArray(2048))
        File(YZCommonConstants.getAppCacheDir()).mkdirs()
        File(YZCommonConstants.getAppCacheDir(), "thumb.jpg").writeBytes(ByteArray(1024))

        val main = main()
        tap(meTab(main).findViewById(R.id.user_ll_clear_cache))
        val clear = open(nextStarted(main))

        // Per project: Riverside Tower's models are cleared, its documents stay.
        tap(clear.view(R.id.user_tv_loacal_data_manage))
        // The per-project list opens from the local data manage entry.
        val projects = open(nextStarted(clear))
        val list = projects.view<RecyclerView>(R.id.user_rv_clear_local)
        waitFor { list.adapter!!.itemCount > 0 }
        // single requires exactly one project row: the one whose cache directory was made above.
        val row = rowsOf(list).single()
        assertTrue(descendants(row).any { it is TextView && it.text.toString() == "Riverside Tower" })
        assertShows(row.findViewById(R.id.user_project_cache_root))
        tap(row.findViewById(R.id.user_project_cache_root))
        val detail = open(nextStarted(projects))
        // Each size and Clear says whose it is.
        assertEquals(listOf("Models: 4.00KB", "Documents: 2.00KB", "Clear models", "Clear documents"),
                listOf(R.id.user_tv_cache_detail_model_size, R.id.user_tv_cache_detail_doc_size, R.id.user_tv_cache_detail_model_clear,
                        R.id.user_tv_cache_detail_doc_clear).map { detail.view<TextView>(it).text.toString() })
        // The documents size is kept to check that clearing the models leaves it unchanged.
        val documents = detail.view<TextView>(R.id.user_tv_cache_detail_doc_size).text.toString()
        tap(detail.view(R.id.user_tv_cache_detail_model_clear)); confirm()
        assertEquals(documents, detail.view<TextView>(R.id.user_tv_cache_detail_doc_size).text.toString())
        assertTrue(File(project, "document/plan.pdf").exists() && !File(project, "models/tower.yz").exists())

        // The whole cache: its size is measured again after clearing; the projects' files stay.
        waitFor { clear.view<TextView>(R.id.user_tv_cache_text).text.isNotEmpty() }
        // The size is recorded only after the wait above sees it measured, so the later change
        // comes from the clear and not from the first measurement.
        val shown = clear.view<TextView>(R.id.user_tv_cache_text).text.toString()
        tap(clear.view(R.id.user_tv_cache_clear)); confirm()
        waitFor { clear.view<TextView>(R.id.user_tv_cache_text).text.toString() != shown }
        // Only the general cache's thumbnail goes; the project's document survives the whole-cache
        // clear.
        assertFalse(File(YZCommonConstants.getAppCacheDir(), "thumb.jpg").exists())
        assertTrue(File(project, "document/plan.pdf").exists())
    }

    /** As the account-service's caller: a request with the session the app holds, its JSON answer. */
    private fun call(method: String, path: String, body: String): JsonObject {
        val net = YZNetServer.getInstance()
        // The URL is the client's server address, then the account-service prefix, then the given
        // path, e.g. /member_requests/rq-1/reject.
        val request = Request.Builder().url(net.serverAddress + "/api/v1/account-service" + path)
                .method(method, RequestBody.create(MediaType.parse("application/json"), body)).build()
        // use closes the response. The body must parse as a JSON object, or asJsonObject throws.
        net.okHttpClient.newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    @Test
    fun aPushMessageSyncsTheShownMessagesAndOpenedFromTheVendorChannelOpensItsRecord() {
        main()
        // Cleared so that the next started activity read below is the notification list and not a
        // screen started while main was built.
        shadowOf(app).clearNextStartedActivities()
        ARouter.getInstance().build("/notification/list/activity").navigation()
        val list = open(shadowOf(app).nextStartedActivity).view<RecyclerView>(net.pelsator.module.notification.R.id.notification_rv_notifications)
        // Two notifications are listed before the push.
        waitFor { rowsOf(list).size == 2 }
        fun messages() = rowsOf(list).map { it.findViewById<TextView>(net.pelsator.module.notification.R.id.notification_tv_message_notification).text.toString() }

        // Alice refuses Erin's request; Erin asks again, and the server tells Alice, as the push service then does.
        call("PUT", "/member_requests/rq-1/reject", "{}")
        signInAs("erin", "erin-2022", "u-1003")
        val requestId = call("POST", "/member_requests", """{"invitationId":"inv-1"}""")["_id"].asString
        signInAs("alice", "alice-2020", "u-1001")
        // onNotification is private, so reflection calls it with a context, a title, the message
        // text and an extras map whose type is member_request_create.
        YZPushReceiver::class.java.getDeclaredMethod("onNotification", Context::class.java, String::class.java, String::class.java, Map::class.java)
                .apply { isAccessible = true }
                .invoke(YZPushReceiver(), app, "Riverside Tower", "Erin Wu asks to join Riverside Tower", mutableMapOf("type" to "member_request_create"))
        // The list grows from two rows to three once the push has been handled.
        waitFor { messages().size == 3 }
        assertTrue(messages().contains("Erin Wu asks to join Riverside Tower"))

        shadowOf(app).clearNextStartedActivities()
        // The popup gets the request id in rId. It must finish itself and start the approval
        // screen with that same id as MEMBER_REQUEST_ID.
        val popup = Robolectric.buildActivity(YZPushThirdPopupActivity::class.java, Intent(app, YZPushThirdPopupActivity::class.java)
                .putExtra("type", "member_request_create").putExtra("rId", requestId)
                .putExtra("category", "default").putExtra("projectId", "p-2001")).setup().get()
        settle(200)
        assertTrue(popup.isFinishing)
        val opened = nextStarted(popup)
        assertEquals(ApprovalRequestJoinProjectActivity::class.java.name, opened.component!!.className)
        assertEquals(requestId, opened.getStringExtra("MEMBER_REQUEST_ID"))
    }
}
