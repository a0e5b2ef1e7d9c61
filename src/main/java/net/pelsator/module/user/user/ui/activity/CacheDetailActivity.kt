/*
 * Shows how much space a project's models and document folders use under the path passed in by the
 * caller, and lets the user empty either folder or the whole project folder. getCallingIntent puts
 * the project name and path into the intent, and initIntent reads them back into mProjectName and
 * mProjectPath. onCreate wires the three clear buttons, and initData fills the size labels. Each
 * confirmed clear deletes through YZFileUtils and then calls initData again, so the labels show
 * the new sizes at once.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import java.io.File

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.user.R

class CacheDetailActivity: BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Used as the screen title in onCreate, so it must already have been set by initIntent when
     * createView runs.
     */
    private var mProjectName:String? = null
    /**
     * Base folder for every size lookup and clear below; the models and document folders are built
     * as children of it with File.separator.
     */
    private var mProjectPath:String? = null
    companion object {

        /**
         * Extra keys shared by getCallingIntent and initIntent; both sides must use the same
         * constant.
         */
        var PROJECT_NAME = "PROJECT_NAME"
        var PROJECT_PATH = "PROJECT_PATH"
        fun getCallingIntent(context: Context,projectName:String?,projectPath:String?):Intent{
            val intent:Intent = Intent(context,CacheDetailActivity::class.java)
            intent.putExtra(PROJECT_NAME,projectName)
            intent.putExtra(PROJECT_PATH,projectPath)
            return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_cache_detail,mProjectName,true,true)
        lightStatusBar()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in onCreate, so the sizes are read again each time
        // the screen comes back into view.
        initData()
    }

    override fun initIntent() {
        super.initIntent()
        if (intent != null){
            mProjectName = intent.getStringExtra(PROJECT_NAME)
            mProjectPath = intent.getStringExtra(PROJECT_PATH)
        }
    }

    fun initData(){
        findViewById<TextView>(R.id.user_tv_cache_detail_model_size).text = getString(R.string.user_cache_detail_model_size, getModelSize())
        findViewById<TextView>(R.id.user_tv_cache_detail_doc_size).text = getString(R.string.user_cache_detail_doc_size, getDocSize())
    }

    fun getModelSize():String{
         // Returns the formatted size string that the format resource in initData expects, for
         // example a models folder under the project path.
         return YZFileUtils.getShowFileDirsSize("$mProjectPath${File.separator}models")
    }

    fun getDocSize():String{
        return  YZFileUtils.getShowFileDirsSize("$mProjectPath${File.separator}document")
    }



    private fun initView(){
        // Each dialog runs its clear on the positive button and then calls initData, so the label
        // is refreshed right after the files are removed.
        findViewById<TextView>(R.id.user_tv_cache_detail_model_clear).setOnClickListener{showAlert(R.string.user_sure_clear_cache,"",YZDialogBuilder.OnPositiveClickListener{clearModelCacheDir();initData()})}
        findViewById<TextView>(R.id.user_tv_cache_detail_doc_clear).setOnClickListener{showAlert(R.string.user_sure_clear_cache,"",YZDialogBuilder.OnPositiveClickListener{clearDocCacheDir();initData()})}
        // The whole-project clear also empties the models and document folders, since both live
        // under this directory.
        findViewById<TextView>(R.id.user_tv_detail_clear_local).setOnClickListener{showAlert(R.string.user_sure_clear_all_cache,"",YZDialogBuilder.OnPositiveClickListener{clearProjectDir();initData()})}
    }

    fun clearModelCacheDir(){
        YZFileUtils.clearFiles(File("$mProjectPath${File.separator}models"))
    }

    fun clearDocCacheDir(){
        YZFileUtils.clearFiles(File("$mProjectPath${File.separator}document"))
    }

    fun clearProjectDir(){
        // The trailing separator makes this the project folder itself, the parent of both folders
        // cleared above.
        YZFileUtils.clearFiles(File("$mProjectPath${File.separator}"))
    }

    override fun createPresenter(): BasePresenter<IBaseView>? = null
}
