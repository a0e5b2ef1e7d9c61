package net.pelsator.module.announcement.constant

/**
 * constants of announcement module
 */
object AnncesConstant {
    // requests and results code
    val REQUEST_DOWNLOAD = 1
    // request code of selecting user
    val ANNCES_SELECTE_USER_REQUEST = 18
        get() = field
    /**
     * Private, so code outside this object cannot read this request code or key.
     */
    private val ANNCES_SELECTE_DOCUMENT_REQUEST = 17
    // selected files
    private val KEY_SELECT_FILE = "KEY_SELECT_FILE"
}
