package to.telnetor.android.ui.login.models

// Function that always yields null
internal object LoginVariantButtonStateEmpty : () -> Any? {
    /**
     * Being an object, every caller shares this one stateless instance.
     */
    override fun invoke(): Any? = null
}
