package net.pelsator.module.baseService.ui.pickfolder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R

/**
 * Picks a folder of the phone's storage, or, when suffixes are given, one file with one of them.
 * The first row leads to the parent folder ("../"); a folder row opens the folder, a file row
 * selects the file. The result's "PATH" is the selected file, else the folder on screen.
 */
class PickFileActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    private lateinit var adapter: PickFileAdapter

    private var suffixes: Array<String> = arrayOf()

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun initIntent() {
        suffixes = intent?.getStringArrayExtra(KEY_SUFFIXES) ?: arrayOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.base_activity_pick_file, if (suffixes.isEmpty()) R.string.base_pick_folder_title else R.string.base_pick_file_title, true)
        lightStatusBar()
        adapter = PickFileAdapter(context())
        val recyclerView = findViewById<RecyclerView>(R.id.base_rv_pick_file)
        recyclerView.layoutManager = LinearLayoutManager(context())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<File> {
            override fun onItemClick(file: File, position: Int) {
                if (position == 0 && adapter.mCurrentPath != adapter.rootPath) {
                    open(file)
                } else if (file.isDirectory) {
                    if (position != 0) open(file)
                } else {
                    adapter.mSelectedIndex = position
                    adapter.notifyDataSetChanged()
                }
            }
        })
        addTextMenu(R.string.base_dialog_btn_sure, View.OnClickListener { ensure() })
        open(File(adapter.rootPath))
    }

    /** Shows the content of a folder: the way back first, then folders, then the files that fit. */
    private fun open(folder: File) {
        adapter.mCurrentPath = folder.absolutePath
        adapter.mSelectedIndex = -1
        val files = ArrayList<File>()
        files.add(if (folder.absolutePath == adapter.rootPath) folder else folder.parentFile ?: folder)
        val children = folder.listFiles()?.filter { !it.isHidden } ?: emptyList()
        files.addAll(children.filter { it.isDirectory }.sortedBy { it.name.toLowerCase() })
        if (suffixes.isNotEmpty()) {
            files.addAll(children.filter { it.isFile && suffixes.contains(it.extension.toLowerCase()) }.sortedBy { it.name.toLowerCase() })
        }
        adapter.setObjectList(files)
    }

    private fun ensure() {
        val selected = if (adapter.mSelectedIndex > 0) adapter.getObject(adapter.mSelectedIndex) else null
        val path = when {
            selected != null -> selected.absolutePath
            suffixes.isEmpty() -> adapter.mCurrentPath
            else -> null
        }
        if (path == null) {
            showShort(R.string.base_pick_file_empty)
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PATH, path))
        finish()
    }

    companion object {
        const val KEY_PATH = "PATH"
        private const val KEY_SUFFIXES = "SUFFIXES"

        /**
         * @param suffixes the file suffixes to pick from (without the dot); none picks a folder
         */
        @JvmStatic
        fun getCallingIntent(context: Context, vararg suffixes: String): Intent {
            val intent = Intent(context, PickFileActivity::class.java)
            intent.putExtra(KEY_SUFFIXES, suffixes.map { it.toLowerCase() }.toTypedArray())
            return intent
        }
    }
}
