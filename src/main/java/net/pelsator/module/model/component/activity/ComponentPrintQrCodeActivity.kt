/*
 * Shows a printable label for one component, made of a QR code, the company name and logo, and a
 * block of property lines picked by a template, and lets the user print or share it. On create it
 * reads the component and model ids from the intent and asks the presenter to load data. The
 * presenter's render callbacks fill propertyList and keep only the first template, style and size.
 * The template, style and size labels each send their current list as JSON to a selection screen.
 * onActivityResult replaces that list with the returned JSON and applies its first entry again.
 */
package net.pelsator.module.model.component.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.drawToBitmap

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.print.YZPrintUtils
import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.baseService.entity.model.NetKeyValue
import net.pelsator.module.baseService.entity.model.VoComponentPrintSize
import net.pelsator.module.baseService.entity.model.VoComponentPrintStyle
import net.pelsator.module.baseService.utils.YZQrCodeUtils
import net.pelsator.module.model.R
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.model.entity.VoProperty
import net.pelsator.module.model.component.presenter.ComponentPrintQrCodePresenter
import net.pelsator.module.model.data.entity.NetEntity

class ComponentPrintQrCodeActivity : BaseActivity<IComponentContract.IComponentPrintQrCodePresenter>() , IComponentContract.IComponentPrintQrCodeView {
    /**
     * Code text taken from the first loaded NetEntity. It stays empty until
     * renderComponentPrintModel runs, so sharing before then passes an empty string to
     * ShareUtils.shareFile.
     */
    var qrCode: String = ""

    companion object {
        private val COMPONENT_ID_KEY = "componentId"
        private val MODEL_ID_KEY = "modelId"


        /**
         * Both ids go in as extras under the same keys that initIntent reads back.
         */
        fun getCallingIntent(context: Context, componentId: String, modelId: String): Intent {
            val intent = Intent(context, ComponentPrintQrCodeActivity::class.java)
            intent.putExtra(COMPONENT_ID_KEY, componentId)
            intent.putExtra(MODEL_ID_KEY, modelId)
            return intent
        }
    }


    /**
     * 存储构件属性名称列表
     */
    private val propertyList: MutableList<NetKeyValue> = ArrayList()
    /**
     * 存储构件配置模板列表
     */
    private val modelList: MutableList<NetComponentPrintModel> = ArrayList()

    /**
     * 存储构件配置样式列表
     */
    private val styleList: MutableList<VoComponentPrintStyle> = ArrayList()

    /**
     * 存储构件打印尺寸列表
     */
    private val sizeList: MutableList<VoComponentPrintSize> = ArrayList()


    /**
     * This becomes null when the launching intent lacks the extra, and initData then force-unwraps
     * it and throws.
     */
    private var componentId: String? = ""

    private var modelId: String? = ""


    /**
     * 页面展示model参数逻辑说明
     * 1.先从配置模板列表中取出某一项模板，模板内部数据为一组KeyValue（Name——>参数名称，"" ——> 空）
     * 2.通过接口获取到的propertyList([KeyValue])中查找名称与模板参数名称相同的参数
     * 3.以名称——>属性值的格式逐行显示在参数模块中
     */


    override fun createPresenter(): IComponentContract.IComponentPrintQrCodePresenter = ComponentPrintQrCodePresenter()

    override fun initIntent() {
        if (intent != null) {
            componentId = intent.getStringExtra(COMPONENT_ID_KEY)
            modelId = intent.getStringExtra(MODEL_ID_KEY)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_component_print_qr_code,R.string.model_print_qr_code,true,true)
        lightStatusBar()
        initView()
        initData()
    }


    private fun initView() {
        findViewById<TextView>(R.id.model_component_tv_print_title).text = AppBaseCache.getInstance().belongtoName
        findViewById<YZLabel>(R.id.model_component_label_print_model).setOnClickListener {
            onPrintModelClick()
        }

        findViewById<YZLabel>(R.id.model_component_label_print_style).setOnClickListener {
            onPrintStyleClick()
        }

        findViewById<YZLabel>(R.id.model_component_label_print_size).setOnClickListener {
            onPrintSizeClick()
        }

        val tvShareQrCode = findViewById<AppCompatTextView>(R.id.model_component_share_code)
        tvShareQrCode.setOnClickListener {
            ShareUtils.showCommonShare(this@ComponentPrintQrCodeActivity, object :ShareUtils.ShareCallBack{
                override fun onShare(dialog: BottomSheetDialog?, share: ShareType?, position: Int, hasLoad: Boolean) {
                    // Closes the share sheet, then shares qrCode with the nickname and company
                    // name from AppBaseCache.
                    dialog!!.dismiss()
                    ShareUtils.shareFile(context(),qrCode,share,AppBaseCache.getInstance().nickName,R.string.base_share_image,AppBaseCache.getInstance().belongtoName)
                }
            })
        }

        findViewById<YZButton>(R.id.model_component_btn_print).setOnClickListener {
            onPrintButtonClick()
        }

    }

    /**
     * Print size sent to printBitmap and the aspect ratio used by setLayoutSize. It starts at
     * 60x40 and is replaced by the first size entry. For example, 60x40 makes the layout height
     * two thirds of its width.
     */
    private var width = 60
    private var height = 40

    private fun onPrintButtonClick() {

        // Captures the label area as it is currently drawn. androidx drawToBitmap throws if the
        // view has not been laid out yet.
        val bitmap = findViewById<LinearLayout>(R.id.model_component_ll_print_layout).drawToBitmap()

        YZPrintUtils.printBitmap(this, "name", bitmap, width, height)
    }



    /**
     * 打印尺寸View点击事件
     */
    private fun onPrintSizeClick() {
        // An empty string is sent when no sizes have loaded yet. Request codes 151, 152 and 153
        // (size, style, template) must match the branches in onActivityResult.
        var sizeString = ""
        if (sizeList.isNotEmpty()) {
            sizeString = JsonSerializer.getInstance().serialize(sizeList)
        }
        startActivityForResult(ComponentSelectPrintSizeActivity.getCallingIntent(context(), sizeString, true), 151)
    }


    /**
     * 配置样式View点击事件
     */
    private fun onPrintStyleClick() {
        var styleString = ""
        if (styleList.isNotEmpty()) {
            styleString = JsonSerializer.getInstance().serialize(styleList)
        }
        startActivityForResult(ComponentSelectPrintStyleActivity.getCallingIntent(context(), styleString, true), 152)

    }

    /**
     * 配置模板View点击事件
     */
    private fun onPrintModelClick() {
        var modelString = ""
        if (modelList.isNotEmpty()) {
            modelString = JsonSerializer.getInstance().serialize(modelList)
        }
        startActivityForResult(ComponentSelectPrintModelActivity.getCallingIntent(context(), modelString, true), 153)

    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Property, template, style, size and QR data come back through the render callbacks
        // below, not as a return value.
        presenter.loadComponentData(this, componentId!!, modelId!!)
        /**
         * 获取企业Logo
         */
        presenter.loadLogo(findViewById<ImageView>(R.id.model_component_iv_logo))
    }

    /**
     * 设置从模板选择页面/样式选择页面/尺寸选择页面回调，并根据回调结果设置各项属性并更改相关参数
     * @param requestCode   请求码标记
     * @param resultCode    结果码标记
     * @param data          返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a missing Intent leaves every list and label unchanged.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == 152) {
                /**
                 * 接收Style返回数据
                 */
                val selectStyleString = data.getStringExtra("KEY_SELECT_STRING")
                // A null or empty string keeps the previous selection. Otherwise the list is
                // replaced as a whole, and only index 0 is applied.
                if (!TextUtils.isEmpty(selectStyleString)) {
                    styleList.clear()
                    styleList.addAll(JsonSerializer.getInstance().fromJsonList(selectStyleString, VoComponentPrintStyle::class.java))
                    if (styleList.isNotEmpty()) {
                        setLogo(styleList[0].showIcon)
                        findViewById<YZLabel>(R.id.model_component_label_print_style).setRight(styleList[0].name)
                    }
                }
            }

            if (requestCode == 151) {
                /**
                 * 接收Size返回数据
                 */
                val selectSizeString = data.getStringExtra("KEY_SELECT_STRING")
                if (!TextUtils.isEmpty(selectSizeString)) {
                    sizeList.clear()
                    sizeList.addAll(JsonSerializer.getInstance().fromJsonList(selectSizeString, VoComponentPrintSize::class.java))
                    if (sizeList.isNotEmpty()) {
                        // Applies the new ratio straight away. In contrast, renderSizeList only
                        // stores it until the next setLayoutSize call.
                        width = sizeList[0].width
                        height = sizeList[0].height
                        setLayoutSize()
                        findViewById<YZLabel>(R.id.model_component_label_print_size).setRight(sizeList[0].name)
                    }
                }
            }

            if (requestCode == 153) {
                /**
                 * 接收Model界面返回数据
                 */
                val selectModelString = data.getStringExtra("KEY_SELECT_STRING")
                if (!TextUtils.isEmpty(selectModelString)) {
                    modelList.clear()
                    modelList.addAll(JsonSerializer.getInstance().fromJsonList(selectModelString, NetComponentPrintModel::class.java))
                    // setParams redraws the property lines from the newly chosen template against
                    // the current propertyList.
                    if (modelList.isNotEmpty()) {
                        /**
                         * 选择参数模板时，设置右侧Label项的模板名称
                         */
                        setParams()
                        findViewById<YZLabel>(R.id.model_component_label_print_model).setRight(modelList[0].name)
                    }
                }
            }
        }
    }

    /**
     * Keeps the current width and sets the height to width * height / width, using integer
     * division. For example, a 600 px wide layout with size 60x40 gets 600*40/60 = 400 px. The new
     * LayoutParams replace the old ones entirely.
     */
    private fun setLayoutSize() {
        val layoutWidth = findViewById<LinearLayout>(R.id.model_component_ll_print_layout).width
        findViewById<LinearLayout>(R.id.model_component_ll_print_layout)?.layoutParams = LinearLayout.LayoutParams(layoutWidth, (layoutWidth * height) / width)
    }


    /**
     * GONE, unlike INVISIBLE, takes the logo and divider out of the layout so the label area
     * closes up.
     */
    private fun setLogo(show: Boolean) {
        if (show) {
            findViewById<View>(R.id.model_component_bottom_line).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.model_component_iv_logo).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.model_component_bottom_line).visibility = View.GONE
            findViewById<ImageView>(R.id.model_component_iv_logo).visibility = View.GONE
        }

    }

    /**
     * 设置模板信息
     */
    private fun setParams() {
        // Writes one line per key of the first template, in template order, and shrinks the text
        // when there are more than six keys. The size is 11 minus (count - 6), and the reduction
        // is capped at 4. So 8 keys give 9sp, and 12 or more give 7sp. With six keys or fewer, the
        // layout's own text size is left unchanged.
        if (modelList.isNotEmpty()) {
            if (modelList[0].data.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                // todo 需要优化，当参数大于6的时候，适配屏幕宽度，缩小字号
                (0 until modelList[0].data.size).forEach { compareKeyValue(it, stringBuffer) }
                // Negative when there are fewer than six keys, but it is only used inside the size
                // > 6 branch.
                val lines = modelList[0].data.size - 6
                val textSize = if (lines > 4) 4 else lines
                if (modelList[0].data.size > 6) {
                    findViewById<TextView>(R.id.model_component_tv_params).textSize = 11f - textSize
                }
                findViewById<TextView>(R.id.model_component_tv_params).text = stringBuffer.toString()
                setLayoutSize()
            }
        }
    }

    /**
     * Finds the first property whose key equals the template key at index count. A match appends
     * "key:value" and returns from the whole function, so with duplicate keys the first one wins.
     * If the last property does not match, it appends "key:" with no value. An empty propertyList
     * appends nothing for that key.
     */
    private fun compareKeyValue(count: Int, stringBuffer: StringBuffer) {
        (0 until propertyList.size).forEach breaking@{
            if (!modelList[0].data[count].key.equals(propertyList[it].key)) {
                if (it == propertyList.size - 1) {
                    stringBuffer.append(modelList[0].data[count].key).append(":").append("\n")
                }
                // A labelled return only leaves this lambda call, so the scan goes on to the next
                // property, the way continue would.
                return@breaking
            } else {
                stringBuffer.append(propertyList[it].key).append(":").append(propertyList[it].value).append("\n")
                return
            }
        }
    }

    //回调
    override fun renderComponentProperties(componentProperties: List<VoProperty>) {
        // Flattens the parameters of every property into key/value pairs, in order. The params
        // text is not redrawn here, so it only shows these values the next time setParams runs.
        propertyList.clear()

        componentProperties.forEach {
            if (it.parameters.isNotEmpty()) {
                it.parameters.forEach {
                    val voPropertyParameter = it
                    propertyList.add(NetKeyValue(voPropertyParameter.key, false, voPropertyParameter.value))
                }
            }
        }
    }


    override fun renderComponentPrintModel(list: List<NetEntity>) {
        // Only the first entity is used, and the list must not be empty. The bitmap is sized to
        // the ImageView's measured size, which is 0 until the view has been measured.
        qrCode = list[0].qrCode
        val code = qrCode
        val bitMap = YZQrCodeUtils.createQRCodeBitmap(code, findViewById<ImageView>(R.id.model_component_iv_qrcode).measuredWidth, findViewById<ImageView>(R.id.model_component_iv_qrcode).measuredHeight)
        findViewById<ImageView>(R.id.model_component_iv_qrcode).setImageBitmap(bitMap)
    }

    /**
     * Adds only the first template, without clearing modelList first. If this runs before
     * renderComponentProperties, the params text has no lines.
     */
    override fun renderModelList(list: List<NetComponentPrintModel>) {
        if (list.isNotEmpty()) {
            modelList.add(list[0])
            setParams()
            findViewById<YZLabel>(R.id.model_component_label_print_model).setRight(modelList[0].name)
        }
    }

    override fun renderStyleList(voComponentPrintStyles: List<VoComponentPrintStyle>) {
        if (voComponentPrintStyles.isNotEmpty()) {
            styleList.add(voComponentPrintStyles[0])
            setLogo(styleList[0].showIcon)
            findViewById<YZLabel>(R.id.model_component_label_print_style).setRight(styleList[0].name)
        }
    }

    /**
     * Stores the ratio but does not resize the layout. The height is recomputed only by
     * setLayoutSize, which runs when a size or template is chosen.
     */
    override fun renderSizeList(voComponentPrintSizes: List<VoComponentPrintSize>) {
        if (voComponentPrintSizes.isNotEmpty()) {
            sizeList.add(voComponentPrintSizes[0])
            width = sizeList[0].width
            height = sizeList[0].height
            findViewById<YZLabel>(R.id.model_component_label_print_size).setRight(sizeList[0].name)
        }
    }

}
