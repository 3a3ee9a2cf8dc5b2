/*
 * Enumerates operating system values, with android as its only constant.
 */
package to.telnetor.android.data.network.types

enum class OsParam {
    android
}
