package net.pelsator.module.model.data.modelenum

/**
 * Camera zoom type used when loading
 *
 */
enum class ModelZoomEnum(val type: String) {
    /**
     * The type strings do not follow the constant names; ZOOM_MODEL maps to
     * MODEL_ZOOM_MODEL_WITHOUT_ENTITY.
     */
    ZOOM_MODEL("MODEL_ZOOM_MODEL_WITHOUT_ENTITY"),
    ZOOM_ENTITY_COLOR("MODEL_ZOOM_ENTITY_COLOR"),
    ZOOM_ENTITY("MODEL_ZOOM_MODEL_ENTITY")
}
