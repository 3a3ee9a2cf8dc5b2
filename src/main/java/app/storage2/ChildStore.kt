/*
 * Nested store: onLoad records the non-null parent, edit delegates to it, commit does nothing.
 */
package app.storage2

abstract class ChildStore: Store() {

    @Transient
    lateinit var parent: Store

    override fun onLoad(store: Store?) {
        parent = store!!
    }

    override fun edit(): SettingsEditor {
        return parent.edit()
    }

    open fun commit() {
        // do nothing
    }

}
