/*
 * Direction of the last keyboard height change; NONE until a change is seen.
 */
package to.telnetor.android.ui.components.smiles

enum class KeyboardMoveState { NONE, OPENS, CLOSES }
