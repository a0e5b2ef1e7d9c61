/*
 * Lists card types, each pairing a key string with a display name in Chinese.
 */
package net.pelsator.module.baseService.card

enum class CardEnum(val key: String, val cardName: String) {
    CARD_PROJECT_INFORMATION("project_information", "项目信息"),
    CARD_NOTICE("notice", "公告"),
    CARD_AGENCY("agency", "待办事项"),
    CARD_WEATHER("weather", "项目天气"),
    CARD_DYNAMIC("dynamic", "工程动态"),
    CARD_MODEL("model", "模型")
}
