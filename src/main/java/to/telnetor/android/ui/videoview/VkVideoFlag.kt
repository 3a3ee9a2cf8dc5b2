package to.telnetor.android.ui.videoview

/**
 * Constants ordered by how widely the item stays visible.
 */
enum class VkVideoFlag {
    /**
     * Не видны в pip и не видны в fullscreen
     */
    NONE,

    /**
     * Видны в pip но не видны в fullscreen
     */
    PIP,

    /**
     * Видны в pip и fullscreen
     */
    PIP_FULLSCREEN
}
