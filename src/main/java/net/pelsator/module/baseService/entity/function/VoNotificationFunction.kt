/*
 * Holds a notification function's name, category, type list and navigation target as fixed values
 * supplied at construction. The getters return these as given, and only getKey derives a value,
 * taking it from the first entry of the type list.
 */
package net.pelsator.module.baseService.entity.function

import net.pelsator.lib.router.entity.INotificationFunction

abstract class VoNotificationFunction : INotificationFunction {
    private var notificationName: String
    private var notificationCategory: String
    /**
     * Order matters: only the first entry feeds getKey.
     */
    private var notificationType: List<String>
    private var navigationNotificationKey: String
    /**
     * Navigation key, path and category key are kept as plain strings; nothing here resolves them.
     */
    private var navigationNotificationPath: String
    private var navigationNotificationCategoryKey: String

    constructor(notificationName: String, notificationCategory: String, notificationType: List<String>, navigationNotificationKey: String, navigationNotificationPath: String, navigationNotificationCategoryKey: String) {
        this.notificationName = notificationName
        this.notificationCategory = notificationCategory
        this.notificationType = notificationType
        this.navigationNotificationKey = navigationNotificationKey
        this.navigationNotificationPath = navigationNotificationPath
        this.navigationNotificationCategoryKey = navigationNotificationCategoryKey
    }

    /**
     * Shorter form with an empty navigation category key.
     */
    constructor(notificationName: String, notificationCategory: String, notificationType: List<String>, navigationNotificationKey: String, navigationNotificationPath: String) : this(notificationName, notificationCategory, notificationType, navigationNotificationKey, navigationNotificationPath, "")

    /**
     * The key is the text before the first underscore in the first type. For example,
     * "task_created" gives "task"; a type without an underscore is its own key.
     */
    override fun getKey(): String {
        // An empty type list gives an empty key instead of failing on first().
        if(notificationType.isEmpty()){
            return ""
        }
        val str=notificationType.first()
        return str.substringBefore("_")
    }

    override fun getName(): String = notificationName

    override fun getType(): List<String> = notificationType

    override fun getCategory(): String = notificationCategory

    override fun getNavigationKey(): String = navigationNotificationKey

    override fun getNavigationPath(): String = navigationNotificationPath

    override fun getNavigationCategoryKey(): String  = navigationNotificationCategoryKey
}
