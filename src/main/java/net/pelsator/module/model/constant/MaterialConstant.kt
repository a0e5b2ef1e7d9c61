/*
 * Keys and numeric codes shared by the material screens; the two private keys are visible only
 * inside this object.
 */
package net.pelsator.module.model.constant

object MaterialConstant{
    /**
     * Material
     */
    val MATERIAL_SCREEN_KEY = "MATERIAL_SCREEN"
    val MATERIAL_SCREEN_REUQST_CODE = 0x111

    /**
     * Hex codes: 0x999 is 2457, 0x990 is 2448 and 0x991 is 2449, so all three differ from 0x111,
     * which is 273.
     */
    val MODEL_MATERIAL_DETAIL = 0x999
    val MODEL_MATERIAL_ENTITY_DETAIL = 0x990

    val MODEL_MATERIAL_DETAIL_KEY = "MODEL_MATERIALS_BILL_DETAIL_KEY"
    private val MODEL_MATERIAL_ENTITY_DETAIL_UUID_KEY = "MODEL_MATERIAL_ENTITY_DETAIL_UUID_KEY"
    private val MODEL_MATERIAL_ENTITY_DETAIL_MODEL_ID_KEY = "MODEL_MATERIAL_ENTITY_DETAIL_MODEL_ID_KEY"
    val MODEL_MATERIAL_ENTITY_ID_KEY = "MODEL_MATERIAL_ENTITY_ID_KEY"
    val MODEL_MATERIAL_SCAN_DETAIL_MATERIAL = "MODEL_MATERIAL_SCAN_DETAIL_MATERIAL"
    val MODEL_MATERIAL_BILL_ID = "MODEL_MATERIAL_BILL_ID"

    val MODEL_MATERIAL_ENTITY_ID_REQUEST_CODE = 0x991

}
