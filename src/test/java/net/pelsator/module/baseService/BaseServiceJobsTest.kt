/*
 * Robolectric tests that drive the shared UI screens from start to finish. A route or helper
 * starts a screen, startNext builds the activity from the intent that was recorded, and the test
 * then clicks views and checks text, result intents, callback lists, toasts or written files. menu
 * and row are the lookups the tests share: menu finds a view by its label, and row forces a layout
 * so list rows exist. The tree test drives CommonTreeAdapter directly through a small subclass
 * with no activity. The signature test registers UserProvider under "/user/provider" before it
 * opens the sign screen.
 */
package net.pelsator.module.baseService

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZExtendViewPager
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.paint.YZSignEditActivity
import net.pelsator.module.baseService.paint.YZSignView
import net.pelsator.module.baseService.ui.CommonTreeAdapter
import net.pelsator.module.baseService.ui.CommonTreeGroup
import net.pelsator.module.baseService.ui.imagepreview.ImagesPreviewActivity
import net.pelsator.module.baseService.ui.pickfolder.PickFileActivity
import net.pelsator.module.baseService.ui.pickfolder.PickFileAdapter
import net.pelsator.module.baseService.yzselectitemview.MultiSelectActivity
import net.pelsator.module.baseService.yzselectitemview.MultiSelectOptions
import net.pelsator.module.baseService.yzselectitemview.VoMultiSelectItem
import net.pelsator.module.baseService.yzselectitemview.callback.MultiSelectCallBack
import net.pelsator.testing.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rx.Observable
import java.io.File

/**
 * Jobs of the shared UI layer: image preview, picking from a list and a tree, picking a folder
 * or a file, drawing a signature.
 */
@RunWith(RobolectricTestRunner::class)
class BaseServiceJobsTest {

    /**
     * startNext reads started intents through this application's shadow. The multi-select and
     * pick-file tests start their screen from a bare built Activity, and that intent is still
     * found here.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the activity that the last startActivity asked for. */
    private fun <T : Activity> startNext(type: Class<T>): T {
        // Reading nextStartedActivity consumes the intent, so each startNext call takes the next
        // unread one. If nothing was started, the intent is null and the next line throws.
        val intent = shadowOf(app).nextStartedActivity
        // Checks that routing resolved the expected screen before the test builds it, so a wrong
        // route fails here rather than in a later view lookup.
        assertEquals(type.name, intent.component!!.className)
        // The intent is passed on so its extras reach the activity. setup() runs it through
        // create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Matches by visible text anywhere under the decor view, including toolbar action items. It
     * returns the last match in traversal order and throws if no view carries the text.
     */
    private fun menu(activity: Activity, text: String): View {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.last()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Forces a measure and layout at 480 by 800 so the list binds holders for the rows that
        // fit. A position beyond the visible rows has no holder, and the !! on the next line
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun imagePreviewRouteShowsThePageOfThePickedImageAndClosesOnTap() {
        // Three files of eight zero bytes named p1.png to p3.png. Only the page index and click
        // behaviour are checked, so the bytes never need to form a real image.
        val images = (1..3).map { File(app.cacheDir, "p$it.png").apply { writeBytes(ByteArray(8)) }.path }
        // The index extra is zero-based: index 1 of three images shows as "2/3", and moving to
        // item 2 later shows "3/3".
        ARouter.getInstance().build("/base/image_preview")
                .withInt("typeKey", 0).withStringArrayList("imagesKey", ArrayList(images)).withInt("indexKey", 1)
                .navigation(app)
        val activity = startNext(ImagesPreviewActivity::class.java)
        val index = activity.findViewById<TextView>(R.id.tv_current_image_index)
        assertEquals("2/3", index.text.toString())
        // Local images can't be downloaded.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_image_download).visibility)
        val pager = activity.findViewById<YZExtendViewPager>(R.id.vp_img_preview)
        // Setting the current item fires the page change that rewrites the index label, which is
        // why the label is checked right after.
        pager.currentItem = 2
        assertEquals("3/3", index.text.toString())
        (0 until pager.childCount).map { pager.getChildAt(it) }.first().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun multiSelectHandsBackTheTickedItems() {
        // The callback appends into this list, so the assertion below sees exactly what the screen
        // handed back on confirm.
        val picked = ArrayList<VoMultiSelectItem>()
        // B starts ticked. Clicking row 2 ticks C and clicking row 1 unticks B, so only C is
        // returned.
        val items = listOf(VoMultiSelectItem("A"), VoMultiSelectItem("B", true), VoMultiSelectItem("C"))
        // A bare activity serves as the launcher. The screen that opens is read back through
        // startNext.
        MultiSelectOptions.getInstance().moveToMultiSelect(Robolectric.buildActivity(Activity::class.java).setup().get(), items, "", MultiSelectCallBack { picked.addAll(it) })
        val activity = startNext(MultiSelectActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.base_rv_multi_select)
        row(list, 2).performClick()
        row(list, 1).performClick()
        activity.findViewById<View>(R.id.base_bt_multi_select_ensure).performClick()
        assertEquals(listOf("C"), picked.map { it.itemName })
        assertTrue(activity.isFinishing)
        // The caller's list keeps its own flags.
        assertTrue(items[1].select)
    }

    /**
     * A minimal subclass whose holders are bare TextViews. Binding only stores the row's object in
     * the tag, because the test checks adapter.objectList rather than the views.
     */
    private class TreeAdapter(context: Context) : CommonTreeAdapter<TreeAdapter.Group, TreeAdapter.Child>(context) {
        class Group(view: View) : GroupHolder(view)
        class Child(view: View) : ChildHolder(view)

        override fun createGroupView(parent: ViewGroup) = Group(TextView(parent.context))
        override fun createChildView(parent: ViewGroup) = Child(TextView(parent.context))
        override fun bindGroupView(holder: Group, position: Int) {
            holder.itemView.tag = getObject(position)
        }

        override fun bindChildView(holder: Child, position: Int) {
            holder.itemView.tag = getObject(position)
        }
    }

    /**
     * Uses the id as both of the first two arguments and fixes the rest. The test later compares a
     * fresh model("m2") with ==, so finding the row depends on VoModel's equals for equal
     * arguments.
     */
    private fun model(id: String) = VoModel(id, id, "", null, null, null, null, 1, "p", 1, null)

    @Test
    fun treeOpensAGroupUnderItselfAndTicksItsChildrenInSelectMode() {
        val adapter = TreeAdapter(app)
        val parent = RecyclerView(app)
        val tagA = CommonTreeGroup("a", "A", false).apply { childs = listOf(model("m1"), model("m2")) }
        val tagB = CommonTreeGroup("b", "B", false).apply { childs = listOf(model("m3")) }
        adapter.setDatas(listOf(tagA, tagB))
        // With no RecyclerView laying the adapter out, each click creates and binds a throwaway
        // holder for the position. The listener set during binding then acts on the adapter's
        // data.
        fun click(position: Int) {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }
        // Both groups start closed, so only the two group rows count.
        assertEquals(2, adapter.itemCount)
        // Opening group a inserts its two children right after it, giving a, m1, m2, b.
        click(0)
        assertEquals(listOf("a", "m1", "m2", "b"), adapter.objectList.map { (it as? CommonTreeGroup)?.id ?: (it as VoModel).id })
        adapter.setSelectMode(true)
        // Position 2 is now m2. In select mode the click ticks it, but m1 stays unticked, so
        // isSelectAll is still false.
        click(2)
        assertTrue(model("m2").let { m -> adapter.objectList.any { it == m && (it as VoModel).isSelected } })
        assertFalse(adapter.isSelectAll)
        adapter.selectAll(true)
        assertTrue(adapter.isSelectAll)
        // Closing the group takes its children out again.
        click(0)
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun pickFileReturnsTheOpenedFolder() {
        // Robolectric's external storage root. The forms folder holds one subfolder, so opening it
        // lists content.
        val root = Environment.getExternalStorageDirectory()
        val forms = File(root, "forms").apply { mkdirs() }
        File(forms, "inner").mkdirs()
        // No suffixes are passed, so the screen picks a folder and returns the folder it has
        // opened.
        Robolectric.buildActivity(Activity::class.java).setup().get().startActivity(PickFileActivity.getCallingIntent(app))
        val activity = startNext(PickFileActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.base_rv_pick_file)
        // The position of "forms" is looked up by name, so the test does not depend on the listing
        // order. first throws if the folder is missing.
        val rowOfForms = (0 until list.adapter!!.itemCount).first { (list.adapter as PickFileAdapter).getObject(it).name == "forms" }
        row(list, rowOfForms).performClick()
        assertEquals(forms.absolutePath, (list.adapter as PickFileAdapter).mCurrentPath)
        // The first row now leads back up.
        assertEquals("../", row(list, 0).findViewById<TextView>(R.id.tv_text).text.toString())
        // Confirming returns the currently opened folder under the "PATH" extra with RESULT_OK.
        menu(activity, activity.getString(R.string.base_dialog_btn_sure)).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(forms.absolutePath, shadowOf(activity).resultIntent.getStringExtra("PATH"))
    }

    @Test
    fun pickFileWithSuffixesListsOnlyThoseFilesAndRefusesAnEmptyPick() {
        val root = Environment.getExternalStorageDirectory()
        File(root, "plan.xlsx").writeText("x")
        File(root, "note.txt").writeText("x")
        // With the suffixes "xlsx" and "xls" the list holds only matching files. note.txt is left
        // out, as the next assertions check.
        Robolectric.buildActivity(Activity::class.java).setup().get().startActivity(PickFileActivity.getCallingIntent(app, "xlsx", "xls"))
        val activity = startNext(PickFileActivity::class.java)
        val adapter = activity.findViewById<RecyclerView>(R.id.base_rv_pick_file).adapter as PickFileAdapter
        val names = adapter.objectList.map { it.name }
        assertTrue(names.contains("plan.xlsx"))
        assertFalse(names.contains("note.txt"))
        // Nothing is picked yet: confirming shows the empty-pick toast and the screen stays open.
        menu(activity, activity.getString(R.string.base_dialog_btn_sure)).performClick()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.base_pick_file_empty), ShadowToast.getTextOfLatestToast())
        // The row index comes from the name list read before any click. The file list has not
        // changed since, so the index still points at plan.xlsx.
        row(activity.findViewById(R.id.base_rv_pick_file), names.indexOf("plan.xlsx")).performClick()
        menu(activity, activity.getString(R.string.base_dialog_btn_sure)).performClick()
        assertEquals(File(root, "plan.xlsx").absolutePath, shadowOf(activity).resultIntent.getStringExtra("PATH"))
    }

    /** Stands for the user module, which sends the signature to the server. */
    class UserProvider : IUserProvider {
        override fun init(context: Context?) {}
        override fun getUserName(userId: String): String? = null
        override fun getUserShowName(userId: String): String? = null
        override fun getUserNickName(userId: String): String? = null
        override fun getUserShowName(userIds: List<String>): String? = null
        override fun getUserNameList(userIds: List<String>): List<String>? = null
        override fun getUserShowNameList(userIds: List<String>): List<String>? = null
        override fun getUserAvator(userId: String): String? = null
        override fun getJsonUser(userId: String): String? = null
        override fun getStructureName(userId: String): String? = null
        override fun checkSeal(sealId: String, user: String): Observable<String> = Observable.just("")
        /**
         * Echoes the sign text back and does nothing else, so the sign screen's upload gets a
         * value without a network. Every lookup above returns null, and the other Observables emit
         * an empty string.
         */
        override fun uploadUserSign(signText: String): Observable<String> = Observable.just(signText)
        override fun getSeals(sealIds: List<String>?): Observable<String> = Observable.just("")
    }

    @Test
    fun signatureIsRefusedWhenEmptyAndKeptAsAnImageWhenDrawn() {
        // Registered before the sign activity is built, so any lookup of "/user/provider" from
        // that screen resolves to UserProvider.
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            atlas["/user/provider"] = RouteMeta.build(RouteType.PROVIDER, UserProvider::class.java, "/user/provider", "user", null, -1, Int.MIN_VALUE)
        })
        val activity = Robolectric.buildActivity(YZSignEditActivity::class.java).setup().get()
        val pad = activity.findViewById<YZSignView>(R.id.base_sv_sign_edit)
        // Gives the pad a 400 by 200 size. The saved image must later have exactly these
        // dimensions.
        pad.layout(0, 0, 400, 200)
        val ensure = menu(activity, activity.getString(R.string.ui_sure))
        // The pad has no strokes yet, so confirming only shows the empty-signature hint.
        ensure.performClick()
        assertEquals(activity.getString(R.string.base_sign_empty_hint), ShadowToast.getTextOfLatestToast())
        // Names of the files already in the image folder before drawing, so that only the file
        // this save writes is counted. list() returns null when the folder is missing, which gives
        // an empty set.
        val before = File(YZCommonConstants.getImageFileDir()).list()?.toSet() ?: emptySet()
        val t = SystemClock.uptimeMillis()
        // One horizontal stroke from (20, 100) to (380, 100) across the pad, as a down, a move and
        // an up event 10 ms apart.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 100f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 380f, 100f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 380f, 100f, 0))
        ensure.performClick()
        // Runs before the folder is listed so that work queued by the confirm click can finish
        // first.
        idle()
        val written = File(YZCommonConstants.getImageFileDir()).listFiles()!!.filter { it.name !in before }
        assertEquals(1, written.size)
        val image = BitmapFactory.decodeFile(written[0].path)
        assertNotNull(image)
        // The saved image is the pad's full 400 by 200 area, not a crop around the stroke.
        assertEquals(400, image.width)
        assertEquals(200, image.height)
    }
}
