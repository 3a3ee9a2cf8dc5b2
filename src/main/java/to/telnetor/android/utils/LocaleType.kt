/*
 * Declares two locale kinds as enum constants, with RU first and EN second.
 */
package to.telnetor.android.utils

enum class LocaleType {
    RU, EN
}
