/*
 * Builds the intent that opens TopicsActivity, with the given category put as an extra under the
 * key KEY_TOPIC_CATEGORY.
 */
package net.pelsator.module.topic.ui.activity

import android.content.Context
import android.content.Intent

class TopicsActivity : BaseTopicsActivity() {

    companion object {

        fun getCallingIntent(context: Context, category: String): Intent {

            val intent = Intent(context, TopicsActivity::class.java)

            intent.putExtra("KEY_TOPIC_CATEGORY", category)

            return intent
        }
    }

}
