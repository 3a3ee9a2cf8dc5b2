/*
 * Public enum of two web OAuth presentation modes: WEB_VIEW and CUSTOM_TABS.
 */
package to.telnetor.android.ui.login.models

enum class WebOAuthType {
    WEB_VIEW,
    CUSTOM_TABS
}
