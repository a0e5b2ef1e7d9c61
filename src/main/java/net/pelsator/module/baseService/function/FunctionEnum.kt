/*
 * Pairs each function constant with a lowercase string key. Most keys repeat the constant name
 * after the FUNCTION_ prefix. FUNCTION_ANNC is the exception: its key is the full word
 * "announcement".
 */
package net.pelsator.module.baseService.function

enum class FunctionEnum(val key: String) {
    FUNCTION_MODEL("model"),
    FUNCTION_DOCUMENT("document"),
    FUNCTION_MOMENT("moment"),
    FUNCTION_TOPIC("topic"),
    FUNCTION_HOTWORK("hotwork"),
    FUNCTION_TASK("task"),
    FUNCTION_INSPECT("inspect"),
    FUNCTION_CONTACTSHEET("contactsheet"),
    /**
     * This key does not follow the constant's suffix, so code that lowercases the suffix would not
     * find it.
     */
    FUNCTION_ANNC("announcement"),
    FUNCTION_CAMERA("camera"),
    FUNCTION_VIOLATION("violation"),
    FUNCTION_PROGRAMME_PLAN("programme_plan"),
    FUNCTION_PROGRAMME("programme"),
    FUNCTION_MONITOR("monitor"),
    FUNCTION_STATSHOW("statshow"),
    FUNCTION_FORM("form"),
    FUNCTION_MATERIAL_LIST("material_list"),
    FUNCTION_MATERIAL_STATE("material_state"),
    FUNCTION_PLAN("plan"),
    FUNCTION_STANDING("standing"),
    FUNCTION_PANORAMICMAP("panoramicmap")
}
