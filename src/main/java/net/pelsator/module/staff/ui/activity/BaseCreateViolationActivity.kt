/*
 * Shared base for screens that create a violation record: a date-time label with a picker, an
 * image attachment area, a violation-type selector and an explanation input. Subclasses must
 * supply initTitle and may extend initView or override moveToSelectVioType and updateVioDate. The
 * explanation text (editContent) and the media fragment are exposed to subclasses. Types are
 * chosen on ViolationSelectTypeActivity, which receives the type ids currently shown. On return
 * the chosen types replace the label group, and the names of newly added types are inserted into
 * the explanation text.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.staff_activity_vio_create.*

import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.module.staff.R
import net.pelsator.module.staff.model.entity.VoViolationItem

/**
 * 违规创建公共父类
 */
abstract class BaseCreateViolationActivity<P : IBasePresenter<*>> : BaseActivity<P>() {

    //显示的多媒体文件的fragment
    var associateShowMediaFragment: AssociateAddMediaFragment? = null
        /**
         * Only this class assigns the fragment, in initMedia; others can only read it.
         */
        private set
    /**
     * Trimmed explanation text, refreshed after every edit; it stays null until the first edit.
     */
    protected var editContent: String? = null

    //跳入摄像页面返回标识
    private val REQUEST_SHOOT = 19

    //跳入编辑图片页面返回标识
    private val REQUEST_EDIT = 20
    //选择违规类型返回标识
    private val TYPE_REQUEST = 17


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_activity_vio_create, 0, true, true)
        lightStatusBar()
        // initTitle runs after createView, so a subclass's title is set once the layout exists.
        initTitle()
        initView()
    }

    /**
     * 初始化title
     */
    abstract fun initTitle()

    /**
     * 初始化view
     */
    open fun initView() {
        //初始化时间Laebl
        initDateView()
        //添加多媒体
        initMedia()
        //初始化违规类型
        initVioType()
    }

    /**
     * 违规列型按钮初始化
     */
    private fun initVioType() {
        //初始化违规类型
        staff_label_vio_type.setOnClickListener({
            moveToSelectVioType()
        })
        //输入监听
        staff_label_explain.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed, so input of only whitespace becomes an empty string.
                editContent=s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initMedia() {
        //photo
        associateShowMediaFragment = AssociateAddMediaFragment.newInstance(ImageSelectorOption.MediaType.OFIMAGE.ordinal, 9)
        addFragment(R.id.staff_fl_image_container, associateShowMediaFragment!!)
    }


    /**
     * 初始日期按钮
     */
    private fun initDateView() {
        val pvTime = TimePickerBuilder(context(), object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                updateVioDate(calendar)
            }
        }).setType(booleanArrayOf(true, true, true, true, true, false)).build()
        staff_vio_date.setOnClickListener {
            pvTime.show(staff_vio_date)
        }

    }

    /**
     * 启动违规类型选择界面
     */
    open fun moveToSelectVioType() {
        // Passes the ids now shown in staff_tvg_vio_type so the selection screen starts from the
        // current choice.
        startActivityForResult(ViolationSelectTypeActivity.getCallingIntent(context(), staff_tvg_vio_type.dataIds), TYPE_REQUEST)
    }

    /**
     * 更新筛选内容
     */
    private fun updateVioTypes(types: List<VoViolationItem>?, lastSelectIds: List<String>) {
        // A null or empty result leaves both the label group and the explanation text unchanged.
        types?: return
        if (types.isEmpty()) return
        staff_tvg_vio_type.setTextViews(types)
        if (types.isNotEmpty()) {
            // Inserts the names at the cursor rather than replacing the text already typed.
            staff_label_explain.insertSelection("${getVioIntroduction( types, lastSelectIds)}")
        }else
        {
            staff_label_explain.setEditContent(getVioIntroduction(types,lastSelectIds))
        }
    }

    /**
     * get the introduction of vio
     */
    private fun getVioIntroduction(types: List<VoViolationItem>, lastSelectIds: List<String>):String {
        // Works on a copy so that removing earlier types leaves the caller's list and the label
        // group untouched.
        val clone=ArrayList<VoViolationItem>()
        clone.addAll(types)
        types.apply {
            if(isEmpty())return ""
        }
        val sb=StringBuilder()
        val iterator=clone.iterator()
        while(iterator.hasNext())
        {
            // Drops types whose id was already selected before, so only new ones are named. For
            // example, previous [a] and now [a, b] name only b.
            if(lastSelectIds.contains(iterator.next().id))iterator.remove()
        }
        val names=VoViolationItem.getNames(clone)
        names.forEachIndexed { index, it ->
            //join the names, no separator after the last one
            it?.apply {
                sb.append(it)
                // Joins the names with 、, so A and B become A、B.
                if(index!=names.size-1)sb.append("、")
            }
        }
        return sb.toString()
    }

    /**
     * 更新Label
     */
    open fun updateVioDate(calendar: Calendar?) {
        // calendar must be non-null; the month is shifted by one because Calendar.MONTH counts
        // from zero, and the label shows year, month, day, hour and minute.
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        staff_vio_date.setRight(getString(R.string.staff_violation_format_date, year, month, day, hour, minute))
    }


    /**
     * 选择违规类型返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
            TYPE_REQUEST -> {
                    val json = data.getStringExtra("result")
                    // LAST_RESULT carries the ids selected before this visit, which
                    // getVioIntroduction uses to pick out the newly added types.
                    val lastResult = data.getStringArrayListExtra(ViolationSelectTypeActivity.LAST_RESULT)
                    val types = JsonSerializer.getInstance().fromJsonList(json, VoViolationItem::class.java)
                    updateVioTypes(types,lastResult)
                }
            }
    }


}
