/*
 * Holds string keys for passing task data, plus integer request codes for task screens. Each
 * string key's value equals its own name.
 */
package net.pelsator.module.task.constant

/**
 * Describe : 任务模块常量定义
 */
object TaskConstant {

    private val KEY_TASKS_FRAGMENT = "KEY_TASKS_FRAGMENT"
    val KEY_TASKS_SCREEN = "KEY_TASKS_SCREEN"
    val KEY_TASK_ID = "KEY_TASK_ID"
    val KEY_TASK_PROCESS_ID = "KEY_TASK_PROCESS_ID"
    val KEY_TASK = "KEY_TASK"
    val KEY_TASK_NAME = "KEY_TASK_NAME"
    val KEY_TASK_FEEDBACK_PROGRESS = "KEY_TASK_FEEDBACK_PROGRESS"
    private val KEY_SELECT_FILE = "KEY_SELECT_FILE"

    /**
     * Request codes 17 to 20 tell apart results coming back from the create, screen, edit and
     * feedback activities.
     */
    val REQUEST_TASK_CREATE_ACTIVITY = 17
    val REQUEST_TASK_SCREEN_ACTIVITY = 18
    val REQUEST_TASK_EDIT_ACTIVITY = 19
    val REQUEST_TASK_FEEDBACK_ACTIVITY = 20

    private val TASK_REQUEST_SHOOT = 0x15
    private val TASK_REQUEST_EDIT = 0x16
    private val TASK_REQUEST_DETAIL = 0x22
    private val REQUEST_TASK_SELECT_DOC = 17
    private val REQUEST_TASK_ASSOCIATE_MODEL_BY_SCAN = 2453
    /**
     * Written in hex, so this is 153.
     */
    val REQUEST_TASK_DOWNLOAD_FILE = 0x99
}
