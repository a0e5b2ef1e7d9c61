package net.pelsator.module.topic.provider

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.BaseFunctionProvider
import net.pelsator.module.topic.R
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.model.VoModuleAuth
import net.pelsator.module.baseService.entity.function.VoModuleFunction
import net.pelsator.module.baseService.entity.function.VoNotificationFunction
import net.pelsator.module.baseService.entity.function.VoTodoFunction
import net.pelsator.module.topic.ui.activity.TopicsActivity

import android.content.Context

import rx.Observable

/**
 * ARouter registers this provider under this path, so callers look it up by the string rather than
 * by the class.
 */
@Route(path = "/topic/function")
class TopicFunctionProvider : BaseFunctionProvider() {
    companion object {
        /**
         * This is a string resource id, not text; obtainFunction passes it in as the function's
         * default name.
         */
        val DEFAULT_NAME = R.string.topic_text_function_name
    }

    override fun getModuleKey(): String {
        return "topic"
    }

    override fun getModuleFunction(name: String, category: String, key: String): IModuleFunction {
        return FunctionFactory.obtainFunction(name, category, key)
    }

    override fun getNotificationFunction(name: String, category: String): INotificationFunction {
        return FunctionFactory.obtainNotificationFunction(name, category)
    }

    override fun getTodoFunction(name: String, category: String): ITodoFunction {
        return FunctionFactory.obtainTodoFunction(name, category)
    }

    override fun getModuleAllFunction(): List<IModuleFunction> {
        // Uses the same "topic" key that getModuleKey returns; the order of this list is the order
        // the index loop in getModuleAuthFunction matches results against.
        return iProjectFunctionProvider.getModuleAuthFunctions("topic")
    }

    override fun getModuleAuthFunction(authEnum: String): Observable<List<IAuthFunction>> {
        val moduleAuthFunctions = getModuleAllFunction()
        // concatMap subscribes to one auth request at a time, so results are collected in the
        // order of moduleAuthFunctions, which is what lets index i pair a result with its
        // function.
        return Observable.from(moduleAuthFunctions).concatMap { AuthControlCenter.requestModuleAuthSync(it.getKey(), "/api/v1/", "topic-service/", it.getCategory(), authEnum) }
                .toList()
                .map {
                    // auth results come back in the same order as the module functions
                    val authList = ArrayList<IAuthFunction>()
                    for (i in 0 until moduleAuthFunctions.size) {
                        // String.toBoolean is true only for "true" in any letter case, so a value
                        // such as "1" or "yes" drops the function, and a null value throws at the
                        // !!.
                        if (it[i].value!!.toBoolean()) {
                            // The auth entry is built from the function's key, name, category and
                            // icon, so the icon chosen by category in obtainFunction carries over.
                            authList.add(VoModuleAuth(moduleAuthFunctions[i].getKey(), moduleAuthFunctions[i].getName(), moduleAuthFunctions[i].getCategory(), moduleAuthFunctions[i].getFunctionIcon()))
                        }
                    }
                    // Functions the user may not use are simply absent; an empty list means access
                    // to none of them.
                    authList
                }
    }

    /**
     * Each call returns a new anonymous object; the caller's name, category and key go into the
     * base constructor, and the overrides read the category back through getCategory.
     */
    internal object FunctionFactory {
        fun obtainFunction(name: String, category: String, key: String): IModuleFunction {
            return object : VoModuleFunction("KEY_TOPIC_KEY",
                    "topic",
                    "KEY_TOPIC_NAME",
                    DEFAULT_NAME,
                    "KEY_TOPIC_ORDER", 0, "KEY_TOPIC_VISIBLE", true, "KEY_TOPIC_CATEGORY", "default", key, category, name) {
                override fun navigation(context: Context) {
                    // Passes this function's category along, so the same activity serves every
                    // category.
                    context.startActivity(TopicsActivity.getCallingIntent(context, this.getCategory()))
                }

                override fun getFunctionIcon(): Int {
                    // For example, "security" yields ic_function_safety_problem, while "quality",
                    // "default" or any other category yields ic_function_topic; a null category
                    // also reaches the else branch.
                    return if ("quality" == this.getCategory()) {
                        R.drawable.ic_function_topic
                    } else if ("security" == this.getCategory()) {
                        R.drawable.ic_function_safety_problem
                    } else {
                        R.drawable.ic_function_topic
                    }
                }
            }
        }

        fun obtainNotificationFunction(name: String, category: String): INotificationFunction {
            // Registers the five NotificationType strings for this function; the icon choice below
            // follows getFunctionIcon, with only "security" getting a different drawable.
            return object : VoNotificationFunction(name, category, NotificationType.typeValues(), "topicId", "/topic/detail", "topicCategory") {
                override fun getNotificationIcon(): Int {
                    return if ("quality" == this.getCategory()) {
                        R.drawable.ic_deal_topic
                    } else if ("security" == this.getCategory()) {
                        R.drawable.ic_deal_safety_problem
                    } else {
                        R.drawable.ic_deal_topic
                    }
                }
            }
        }

        fun obtainTodoFunction(name: String, category: String): ITodoFunction {
            return object : VoTodoFunction(name, category, ArrayList(), "", "") {
                override fun getTodoIcon(): Int {
                    return 0
                }
            }
        }

        /**
         * typeValues hands out these value strings, not the constant names.
         */
        enum class NotificationType private constructor(val value: String) {
            TOPIC_CREATE("topic_create"),
            TOPIC_RESPONSE("topic_response"),
            TOPIC_RESPONSE_AT("topic_response_at"),
            TOPIC_DELAY("topic_delay"),
            TOPIC_CREATE_RELATED("topic_create_related");

            companion object {
                /**
                 * Builds a new list on every call, in declaration order: "topic_create",
                 * "topic_response", "topic_response_at", "topic_delay", "topic_create_related".
                 */
                fun typeValues(): List<String> {
                    var list = ArrayList<String>()
                    for (type: NotificationType in NotificationType.values()) {
                        list.add(type.value)
                    }
                    return list
                }
            }
        }
    }

}
