/*
 * Composes and publishes a moment made of text, media from an embedded media fragment, optional
 * linked models and a location, packed into a VoIssueMoment for the presenter. The release menu
 * works only while canClick is true, and changeMenuText recomputes that flag whenever the text or
 * the media selection changes. Models are picked on a separate screen opened through
 * AssociateLoader, and its result arrives in onActivityResult under request code 19. The presenter
 * reports progress and the outcome back through showLoading, hideLoading and showIssueCase.
 */
package net.pelsator.module.moments.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import kotlinx.android.synthetic.main.moment_activity_create.*

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateModelOperation
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.moments.R
import net.pelsator.module.moments.contract.IMomentContract
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.VoIssueMoment
import net.pelsator.module.moments.presenter.MomentIssuePresenter

/**
 * @description 发布动态
 */
class MomentCreateActivity : BaseActivity<IMomentContract.IMomentIssuePresenter>(), IMomentContract.IMomentIssueView {
   
    /**
     * Gate for the release menu: true while the content has any text or the media fragment holds
     * media.
     */
    private var canClick: Boolean = false
    private var mediaFragment: AssociateAddMediaFragment? = null
    /**
     * Models linked to the moment; the selection screen's result replaces them wholesale, and they
     * are handed back to AssociateModelOperation when that screen is opened again.
     */
    private val selectedModes = ArrayList<VoModel>()
    /**
     * Passed to the presenter in initData; name titles the screen and is inserted into the
     * progress and result messages.
     */
    private var category: String = ""
    private var name: String = ""

    override fun createPresenter(): IMomentContract.IMomentIssuePresenter {
        return MomentIssuePresenter()
    }

    override fun initIntent() {
        // With no extras both fields keep their empty defaults; with extras but no KEY_NAME, name
        // falls back to the project-info string resource.
        if (intent.extras != null) {
            category = intent.extras.getString("KEY_CATEGORY", "")
            name = intent.extras.getString("KEY_NAME", getString(R.string.moment_issue_status_project_info))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN pans the content instead of resizing the window when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        createView(R.layout.moment_activity_create, name, true, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initMedia() {
        mediaFragment = AssociateAddMediaFragment.newInstance(false)
        addFragment(R.id.moment_media_container, mediaFragment!!)
        mediaFragment!!.setOnMediaSelectCallBacks(object : AssociateAddMediaFragment.OnMediaSelectCallBacks {
            override fun selectChange() {
                changeMenuText()
            }
        })
    }

    private fun initData() {
        presenter.setCategory(category)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 19: result of the model selection screen
        if (requestCode == 19) {
            // A null result leaves the previous selection as it was, while a result with no
            // "result" list clears it.
            if (data == null) return
            val models = data.getParcelableArrayListExtra<VoModel>("result")
            selectedModes.clear()
            models?.let { selectedModes.addAll(it) }
            updateModelsSelected()
        }
    }

    private fun initView() {
        label_model_select.setOnClickListener {
            val loader = AssociateLoader.getInstance()
            loader.operation(this, AssociateModelOperation(selectedModes))
                    .associate()
        }

        this.initPhotoRecycleView()
        updateModelsSelected()
        this.initMenu()
        // initMedia must run before changeMenuText, which dereferences mediaFragment with !!
        // whenever the text is empty.
        this.initMedia()
        changeMenuText()
    }
    private fun initMenu() {
        addTextMenu(R.string.base_release, View.OnClickListener {
            // Tapping release while it is disabled does nothing, and createMoment checks the flag
            // again.
            if (canClick) {
                createMoment()
            }
        })
    }
    private fun createMoment() {
        if (canClick) {
            val content = edt_moment_content.text.toString()
            val issueMoment = VoIssueMoment()
            issueMoment.content = content
            val medias = mediaFragment!!.getImagesLocalMedia()

            issueMoment.pictures = medias
            val videoPaths = mediaFragment!!.getVideoPaths()
            // Only the first video path is used, and its duration from getMediaDuration is divided
            // by 1000 before it is stored.
            if (videoPaths.isNotEmpty()) {
                issueMoment.video = videoPaths[0]
                issueMoment.setVideoDuration(YZFileUtils.getMediaDuration(issueMoment.video) / 1000)
            }
            // With no models chosen, modelIds is left unset rather than set to an empty list.
            if (selectedModes.isNotEmpty()) {
                issueMoment.modelIds = getModelIds(selectedModes)
            }

            val temp = label_location.getText().toString().trim()
            // A blank or whitespace-only location leaves the field unset.
            if (!TextUtils.isEmpty(temp)) {
                issueMoment.location = temp
            }
            presenter.issueProjectMoment(issueMoment)
        }
    }
    private fun initPhotoRecycleView() {
        edt_moment_content.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                changeMenuText()
            }

        })
    }

    private fun changeMenuText() {
        // Any non-empty text, even whitespace, enables release; with empty text the result depends
        // only on whether the fragment holds media.
        if (edt_moment_content!!.text != null && edt_moment_content!!.text.length > 0) {
            setTextMenuColor(resources.getColor(R.color.common_text_color_black_1))
            canClick = true
        } else {
            if (mediaFragment!!.isMediaEmpty()) {
                setTextMenuColor(resources.getColor(R.color.common_text_color_gray_3))
                canClick = false
            } else {
                setTextMenuColor(resources.getColor(R.color.common_text_color_black_1))
                canClick = true
            }
        }
    }

    private fun updateModelsSelected() {
        if (selectedModes.isNotEmpty()) {
            label_model_select.setRight(getModelsName(selectedModes))
            label_model_select.setRightTextColorRes(R.color.common_text_color_black_1)
        } else {
            label_model_select.setRight(getString(R.string.common_select_hint))
            label_model_select.setRightTextColorRes(R.color.common_text_color_gray_10)
        }
    }

    /**
     * SUCCESS shows its message through showError, returns RESULT_OK and closes the screen; FAILED
     * only shows a message and keeps the screen open; other values are ignored.
     */
    override fun showIssueCase(resultEnums: MomentResultEnum) {
        when (resultEnums) {
            MomentResultEnum.SUCCESS -> {
                showError(getString(R.string.moment_issue_status_succeed, name))
                setResult(Activity.RESULT_OK)
                finish()
            }
            MomentResultEnum.FAILED -> showError(getString(R.string.moment_issue_status_failed, name))
            else -> {}
        }
    }

    /**
     * Builds the text for the model label; a null or empty list gives an empty string, which
     * updateModelsSelected never passes because it shows the hint instead.
     */
    private fun getModelsName(models: List<VoModel>?): String {
        val sb = StringBuilder()
        if (models == null || models.isEmpty()) {
            return ""
        }

        for ((index, i) in models.withIndex()) {
            if (i == null) continue
            sb.append(i.name)
            // Separators go between names, so A, B, C gives "A、B、C".
            if (index != models.size - 1) {
                sb.append("、")
            }
        }

        return sb.toString()
    }

    /**
     * Collects the ids in list order and skips null entries; a null or empty list gives an empty
     * list.
     */
    private fun getModelIds(models: List<VoModel>?): List<String> {
        val modelIds = ArrayList<String>()
        if (models == null || models.isEmpty()) {
            return modelIds
        }

        for (i in models) {
            if (i == null) continue
            modelIds.add(i.id!!)
        }

        return modelIds
    }

    override fun showLoading() {
        // The progress text names the moment kind taken from the extras.
        showProgress(getString(R.string.moment_issue_status_publishing, name))
    }

    override fun hideLoading() {
        hideProgress()
    }

    companion object {

        /**
         * @return callingIntent
         */
        fun getCallingIntent(context: Context, bundle: Bundle): Intent {
            // The caller's bundle should carry KEY_CATEGORY and KEY_NAME, which initIntent reads.
            val intent = Intent(context, MomentCreateActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }

}
