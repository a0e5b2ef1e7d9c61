package net.pelsator.module.model.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import net.pelsator.module.baseService.entity.topic.VoTopicScreen
import net.pelsator.module.baseService.entity.topic.VoTopicScreenData
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.model.core.process.operation.IModelOperation

/**
 * Stand-in for the model viewer. The 3D engine that renders the models is not part of this
 * build, so this screen takes the operation it is handed and lists the models it would load.
 */
class ModelViewActivity : AppCompatActivity() {

    companion object {
        const val KEY_OPERATION = "operation"

        fun getCallingIntent(context: Context, operation: IModelOperation): Intent =
                Intent(context, ModelViewActivity::class.java).putExtra(KEY_OPERATION, operation)
    }

    /** The issue filter that the pinned-issues sheet (/topic/pushpin/fragment) reads from its host. */
    var topicScreen: VoTopicScreen? = null
    var topicScreenData: VoTopicScreenData? = null
    /** The filter that the pinned monitoring points sheet (/monitorchart/pushpin/fragment) reads from its host. */
    var sheetScreen: VoSheetsScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val operation = intent.getParcelableExtra<IModelOperation>(KEY_OPERATION)
        setContentView(TextView(this).apply { text = operation?.models?.joinToString("\n") { it.name ?: "" } })
    }
}
