/*
 * Collects a new user's profile (gender, city, work type, project type, company, job title and
 * avatar) and then logs the user in and opens the projects screen. enter() passes the user id,
 * account and password as extras, and onCreate reads them before asking the presenter for city
 * data, which returns through setCityData into three index-aligned lists for a cascading picker.
 * On save, updateUserInfo turns the form into a map for presenter.updateUserInfo;
 * updateUserInfoSuccess then calls createTrail, and updateSuccess sets createSuccess and logs in,
 * after which renderLoginResult moves on. Avatar changes go through a camera permission check,
 * then capture or gallery, then crop, then presenter.updateUserAvatar, and showResult displays the
 * uploaded avatar.
 */
package net.pelsator.module.user.user.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import java.util.ArrayList
import java.util.LinkedHashMap

import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzpickerview.builder.OptionsPickerBuilder
import net.pelsator.lib.ui.yzpickerview.entity.CityBean
import net.pelsator.lib.ui.yzpickerview.listener.OnOptionsSelectListener
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.SelectMediaType
import net.pelsator.module.baseService.utils.YZImageSelectUtil
import net.pelsator.module.user.R
import net.pelsator.module.user.project.ui.activity.ProjectsActivity
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.FillUserInfoPresneter

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates moveToPhotoSelectorWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from the annotated methods of this class.
 */
@RuntimePermissions
class FillUserInfoActivity : BaseUserViewActivity<FillUserInfoPresneter>(), IUserContract.IFillUserInfoView {

    /**
     * Account id and credentials come from the launching intent and are kept so the user can be
     * logged in once the profile is saved.
     */
    private var password: String? = null
    private var userId: String? = null
    private var account:String? = null
    /**
     * The three lists are index-aligned: options2Items[i] holds the children of options1Items[i],
     * and options3Items[i][j] holds the children of options2Items[i][j], so the picker's three
     * positions address all three levels.
     */
    private val options1Items = ArrayList<CityBean>()
    private val options2Items = ArrayList<ArrayList<CityBean>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<CityBean>>>()
    /**
     * Filled from string-array resources in initView and read by position when a single-level
     * picker reports its selection.
     */
    private val workTypeItems = ArrayList<String>()
    private val projectTypeItems = ArrayList<String>()
    /**
     * Set by updateSuccess, so that a later successful profile update skips createTrail and goes
     * straight to updateSuccess.
     */
    private var createSuccess = false

    /**
     * Called after presenter.login succeeds, and leaves this screen for the projects list.
     */
    override fun renderLoginResult() {
        moveToNext();
    }

    /**
     * Sets the flag before checking the credentials, so even when login is refused for missing
     * credentials, later saves will not call createTrail again.
     */
    override fun updateSuccess() {
        createSuccess = true
        if (YZTextUtils.isNull(account, password)) {
            showError(R.string.user_login_error_empty_account);
            return
        }
        presenter.login(account!!, password!!);

    }

    /**
     * Runs after a profile update; the first one triggers createTrail, and any later one logs in
     * directly because createSuccess is already true.
     */
    override fun updateUserInfoSuccess() {
        if (!createSuccess) {
            presenter.createTrail(userId!!)
        } else {
            updateSuccess()
        }
    }


    override fun updateFail() {
        showShort(R.string.user_info_update_fail);
    }

    override fun createPresenter(): FillUserInfoPresneter {
        return FillUserInfoPresneter();
    }

    override fun initUserView(): Int {
        return R.layout.user_activity_fill_user_info;
    }

    /**
     * initView must run first, because it reads the intent extras that the save and avatar
     * handlers depend on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        hideBack();
        initView();
        // City data arrives later through setCityData; until it does, the city lists are empty and
        // showPickerView shows nothing.
        presenter.getCityData();
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.user_account_title_info);
        userId = intent.getStringExtra(USER_ID);
        account = intent.getStringExtra(USER_ACCOUNT);
        password = intent.getStringExtra(USER_PASSWORD);
        // The two gender boxes behave like a radio pair: checking one unchecks the other and swaps
        // the label colours, and unchecking the only checked box checks it again, so once one is
        // chosen one of them stays checked.
        findViewById<AppCompatCheckBox>(R.id.user_cb_gender_woman).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<AppCompatCheckBox>(R.id.user_cb_gender_man).isChecked = false;
                findViewById<AppCompatTextView>(R.id.user_tv_gender_man).setTextColor(getResourceColor(R.color.common_text_color_gray_4));
                findViewById<AppCompatTextView>(R.id.user_tv_gender_woman).setTextColor(getResourceColor(R.color.color_accent));


            } else {
                if (!findViewById<AppCompatCheckBox>(R.id.user_cb_gender_man).isChecked) {
                    findViewById<AppCompatCheckBox>(R.id.user_cb_gender_woman).isChecked = true;
                    findViewById<AppCompatTextView>(R.id.user_tv_gender_woman).setTextColor(getResourceColor(R.color.color_accent));
                }
            }
        };
        findViewById<AppCompatCheckBox>(R.id.user_cb_gender_man).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<AppCompatCheckBox>(R.id.user_cb_gender_woman).isChecked = false;
                findViewById<AppCompatTextView>(R.id.user_tv_gender_woman).setTextColor(getResourceColor(R.color.common_text_color_gray_4));
                findViewById<AppCompatTextView>(R.id.user_tv_gender_man).setTextColor(getResourceColor(R.color.color_accent));
            } else {
                if (!findViewById<AppCompatCheckBox>(R.id.user_cb_gender_woman).isChecked) {
                    findViewById<AppCompatCheckBox>(R.id.user_cb_gender_man).isChecked = true;
                    findViewById<AppCompatTextView>(R.id.user_tv_gender_man).setTextColor(getResourceColor(R.color.color_accent));
                }
            }
        }
        // updateUserInfo returns null when any required text is empty, which shows the error;
        // otherwise the map is sent only when YZTextUtils.isNull reports userId as present.
        findViewById<YZButton>(R.id.user_bt_info_save_enter).setOnClickListener {
            val userData = updateUserInfo()
            if (userData == null) {
                showError(R.string.base_create_must_attention);
                return@setOnClickListener
            }
            if (!YZTextUtils.isNull(userId)) {
                presenter.updateUserInfo(userData, userId!!)
            }
        }
        // The generated wrapper runs moveToPhotoSelector only once the camera permission is
        // granted, and shows the rationale or denial handlers otherwise.
        findViewById<AppCompatImageView>(R.id.user_iv_base_user_view).setOnClickListener {
            moveToPhotoSelectorWithPermissionCheck()
        }
        workTypeItems.addAll(resources.getStringArray(R.array.user_info_work_type_list));
        projectTypeItems.addAll(resources.getStringArray(R.array.user_info_project_type_list));
        // Both the city text and its surrounding row open the same picker; the work type and
        // project type fields below follow the same pattern.
        findViewById<AppCompatTextView>(R.id.user_tv_info_city).setOnClickListener {
            showPickerView()
        }


        findViewById<LinearLayout>(R.id.user_fl_info_city).setOnClickListener {
            showPickerView()
        };
        findViewById<LinearLayout>(R.id.user_ll_info_type_work).setOnClickListener {
            showPickerViewForWorkType()
        }

        findViewById<AppCompatTextView>(R.id.user_tv_type_work).setOnClickListener { showPickerViewForWorkType() }
        findViewById<LinearLayout>(R.id.user_ll_info_type_project).setOnClickListener {
            showPickerViewForProjectType();
        }
        findViewById<AppCompatTextView>(R.id.user_tv_type_project).setOnClickListener { showPickerViewForProjectType() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // 277: photo taken with the camera, 3333: cropped avatar
        if (requestCode == 277 && resultCode == RESULT_OK && data != null) {
            // The camera screen returns the image path under the "path" key, and that image is
            // passed to the cropper, whose result comes back under request code 3333.
            val path = data.getStringExtra("path");
            startActivityForResult(CropActivity.enter(context(), path), 3333)
        } else if (requestCode == 3333 && resultCode == RESULT_OK && data != null) {
            val avatarPath = data.getStringExtra(CropActivity.CROP_RESULT);
            if (!TextUtils.isEmpty(avatarPath)) {
                // userId!! throws if the activity was started without the USER_ID extra.
                presenter.updateUserAvatar(userId!!, avatarPath);
            }
        }
    }

    private fun moveToNext() {
        // finish() removes this screen, so pressing back from the projects list does not return to
        // the form.
        startActivity(ProjectsActivity.getCallingIntent(context()))
        finish();
    }


    companion object {

        private val USER_ID = "USER_ID"
        private val USER_ACCOUNT = "USER_ACCOUNT"
        private val USER_PASSWORD = "USER_PASSWORD";

        /**
         * Puts the three values under the companion's keys, which initView reads back with
         * getStringExtra.
         */
        fun enter(context: Context, userId: String, account: String, password: String) {
            val intent = Intent(context, FillUserInfoActivity::class.java);
            intent.putExtra(USER_ID, userId);
            intent.putExtra(USER_ACCOUNT, account);
            intent.putExtra(USER_PASSWORD, password);
            context.startActivity(intent);
        }
    }


    private fun showPickerView() {// 弹出选择器
        // The listener reports one position per level; for example, positions (2, 0, 1) give
        // options1Items[2], options2Items[2][0] and options3Items[2][0][1], whose names are
        // combined through user_info_city_format.
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = getString(R.string.user_info_city_format,
                        options1Items.get(options1).getPickerViewText(),
                        options2Items.get(options1).get(option2).getPickerViewText(),
                        options3Items.get(options1).get(option2).get(options3).getPickerViewText())
                // updateUserInfo later reads this text as the "city" value, so a city counts as
                // chosen only after this listener has run.
                findViewById<AppCompatTextView>(R.id.user_tv_info_city).text = tx;
            }
        }).setTitleText(getString(R.string.user_info_select_city)).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()

        // With no city data loaded yet, a tap builds the picker but never shows it.
        if (!options1Items.isEmpty() && !options2Items.isEmpty() && !options3Items.isEmpty()) {
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show()
        }

    }

    /**
     * For each top-level entry i, empty lists are appended at index i of options2Items and
     * options3Items before its children are added, which keeps the nested indices aligned with
     * options1Items.
     */
    override fun setCityData(cityData: ArrayList<CityBean>) {
        if (!cityData.isEmpty()) {
            for (i in cityData.indices) {
                val one = cityData[i]
                options1Items.add(one)
                options2Items.add(java.util.ArrayList<CityBean>());
                options3Items.add(java.util.ArrayList<ArrayList<CityBean>>());
                val size = one.children.size
                // An entry with no children gives the empty range 0..-1, so it keeps empty
                // sub-lists.
                for (j in 0..size - 1) {
                    // Children are cast to CityBean, so a child of any other type throws
                    // ClassCastException here.
                    val two = one.children[j] as CityBean
                    options2Items[i].add(two);
                    options3Items[i].add(java.util.ArrayList<CityBean>());
                    val threeSize = two.children.size;
                    for (k in 0..threeSize - 1) {
                        val three = two.children[k] as CityBean
                        options3Items[i][j].add(three);
                    }
                }
            }
        }


    }

    override fun showResult(voUser: VoUser) {
        // The "switch avatar" hint is hidden only when the returned user has a non-empty avatar.
        if (!YZTextUtils.isNull(voUser.avatar)) {
            YZImageLoader.loadAvatar(voUser.avatar, findViewById<AppCompatImageView>(R.id.user_iv_base_user_view));
            findViewById<AppCompatTextView>(R.id.user_tv_switch_avatar).visibility = View.GONE;
        }
    }

    private fun showPickerViewForWorkType() {// 弹出选择器
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val type = workTypeItems.get(options1);
                findViewById<AppCompatTextView>(R.id.user_tv_type_work).text = type;
            }
        }).setTitleText(getString(R.string.user_info_hint_select_work_type)).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()
        // An empty resource array leaves the tap with no visible effect.
        if (!workTypeItems.isEmpty()) {
            pvOptions.setPicker(workTypeItems);//一级选择器
            pvOptions.show()
        }
    }

    private fun showPickerViewForProjectType() {// 弹出选择器
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val type = projectTypeItems.get(options1);
                findViewById<AppCompatTextView>(R.id.user_tv_type_project).text = type;
            }
        }).setTitleText(getString(R.string.user_info_hint_select_type_project)).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()
        if (!projectTypeItems.isEmpty()) {
            pvOptions.setPicker(projectTypeItems);//一级选择器
            pvOptions.show()
        }
    }

    /**
     * Builds an insertion-ordered map with the keys sex, city, work, project, company and
     * position; sex is 0 for the woman box and 1 for the man box, and it is left out when neither
     * box is checked. For example, a form with every field filled except the job title returns
     * null.
     */
    private fun updateUserInfo(): Map<String, Any>? {
        val userData = LinkedHashMap<String, Any>();
        var isSuccess = true;
        // A view that the layout does not contain is skipped and does not count as missing input.
        if (findViewById<AppCompatCheckBox>(R.id.user_cb_gender_woman) != null) {
            if (findViewById<AppCompatCheckBox>(R.id.user_cb_gender_woman).isChecked) {
                userData.put("sex", 0);
            }
        }
        if (findViewById<AppCompatCheckBox>(R.id.user_cb_gender_man) != null) {
            if (findViewById<AppCompatCheckBox>(R.id.user_cb_gender_man).isChecked) {
                userData.put("sex", 1);
            }
        }
        if (findViewById<AppCompatTextView>(R.id.user_tv_info_city) != null) {
            val cityName = findViewById<AppCompatTextView>(R.id.user_tv_info_city).text.toString();
            // Assigning directly, instead of only setting false as the later checks do, gives the
            // same result because this is the first check to change isSuccess from true.
            isSuccess = !TextUtils.isEmpty(cityName)
            userData.put("city", cityName);
        }
        if (findViewById<AppCompatTextView>(R.id.user_tv_type_work) != null) {
            val workType = findViewById<AppCompatTextView>(R.id.user_tv_type_work).text.toString();
            if (TextUtils.isEmpty(workType)) isSuccess = false
            userData.put("work", workType);
        }
        if (findViewById<AppCompatTextView>(R.id.user_tv_type_project) != null) {
            val projectType = findViewById<AppCompatTextView>(R.id.user_tv_type_project).text.toString();
            if (TextUtils.isEmpty(projectType)) isSuccess = false
            userData.put("project", projectType);
        }
        if (findViewById<YZEditTextLayout>(R.id.user_edtl_info_name_company) != null) {
            val company = findViewById<YZEditTextLayout>(R.id.user_edtl_info_name_company).text.toString();
            if (TextUtils.isEmpty(company)) isSuccess = false
            userData.put("company", company);
        }
        if (findViewById<YZEditTextLayout>(R.id.user_edtl_info_job_title) != null) {
            val title = findViewById<YZEditTextLayout>(R.id.user_edtl_info_job_title).text.toString();
            if (TextUtils.isEmpty(title)) isSuccess = false;
            userData.put("position", title);
        }
        return if (!isSuccess) null else userData
    }

    /**
     * The dialog reports the chosen option as its display string, which is compared with the
     * resource strings of the SelectMediaType entries.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun moveToPhotoSelector() {
        YZImageSelectUtil.alertSelectMediaDialog(this, object : ImageSelectCallBacks {
            override fun onImageSelect(value: String) {
                if (value == resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value)) {
                    val mIntent = CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE);
                    // 277 is matched in onActivityResult, which forwards the captured image to the
                    // cropper.
                    startActivityForResult(mIntent, 277);
                } else if (value == resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value)) {
                    // The gallery picker is limited to one image, without counting, and shows
                    // images only.
                    YZImageSelector.getInstance().selectImage(ImageSelectorOption().from(this@FillUserInfoActivity)
                            .choose(ImageSelectorOption.MediaType.OFIMAGE)
                            .showSingleMediaType(true)
                            .countable(false)
                            .max(1)
                            .forResult(object : ImageSelectCallBack {
                                override fun getPaths(list: List<String>?, isOri: Boolean) {
                                    // Only a single returned path whose suffix DocumentUtils
                                    // recognises as an image goes on to the cropper; any other
                                    // result is silently ignored.
                                    if (list != null && list.size == 1) {
                                        if (DocumentUtils.isImage(YZTextUtils.getSuffix(list[0]))) {
                                            val intent = CropActivity.enter(context(), list[0])
                                            startActivityForResult(intent, 3333)
                                        }
                                    }
                                }

                            }))
                }
            }
        })
    }

    /**
     * proceed() shows the system permission request again, and cancel() sends the flow to
     * showDeniedForCamera.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    fun showRationaleForCamera(request: PermissionRequest) {
        showAlert(R.string.ui_attention, R.string.common_permission_camera_need,
                YZDialogBuilder.OnPositiveClickListener {
                    request.proceed();
                }, YZDialogBuilder.OnNegativeClickListener {
            request.cancel()
        })
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun showDeniedForCamera() {
        showShort(R.string.common_permission_camera_denied);
    }


    /**
     * Shows the same message as a plain denial, because PermissionsDispatcher cannot ask again
     * after "never ask again".
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun showNeverAskForCamera() {
        showShort(R.string.common_permission_camera_denied);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This two-argument overload is the generated helper that routes the result to the
        // annotated camera methods above; the lint suppression covers the generated call check.
        onRequestPermissionsResult(requestCode, grantResults);
    }
}
