/*
 * Enumerates four flags: PURCHASED, CANCELED, IS_OWNER and TRIAL.
 */
package to.telnetor.android.ui.author.views

enum class LevelFlags { PURCHASED, CANCELED, IS_OWNER, TRIAL }
