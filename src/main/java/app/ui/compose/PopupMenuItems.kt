/*
 * Defines the post actions as shared popup menu entries and picks which ones apply to a given
 * post. Each entry pairs a string-resource title and an 18dp icon with a PostAction payload.
 * buildMenuItems returns the entries in display order, chosen by four flags.
 */
package app.ui.compose


import to.telnetor.android.R
import app.ui.common2.ResourceString

object PopupMenuItems {

    val complain = PopupMenuItem(
        title = ResourceString(R.string.post_menu_complain),
        payload = PostAction.COMPLAIN,
        iconId = R.drawable.ic_menu_complain_18dp
    )

    val revokeVote = PopupMenuItem(
        title = ResourceString(R.string.post_menu_revoke_vote),
        payload = PostAction.REVOKE_VOTE,
        iconId = R.drawable.ic_menu_cancel_vote_18dp
    )

    val pinPost = PopupMenuItem(
        title = ResourceString(R.string.post_menu_pin_post),
        payload = PostAction.PIN_POST,
        iconId = R.drawable.ic_menu_pin_18dp
    )

    val unpinPost = PopupMenuItem(
        title = ResourceString(R.string.post_menu_unpin_post),
        payload = PostAction.UNPIN_POST,
        iconId = R.drawable.ic_menu_unpin_18dp
    )

    val editPost = PopupMenuItem(
        title = ResourceString(R.string.post_menu_edit_post),
        payload = PostAction.EDIT_POST,
        iconId = R.drawable.ic_menu_edit_18dp
    )

    val deletePost = PopupMenuItem(
        title = ResourceString(R.string.post_menu_delete_post),
        payload = PostAction.DELETE_POST,
        iconId = R.drawable.ic_menu_delete_18dp
    )

    /**
     * For someone else's post the list holds only complain. For an own post it holds edit (only
     * when allowed), delete, then either pin or unpin. Revoke vote comes last.
     */
    fun buildMenuItems(
        isOwnPost: Boolean,
        canEdit: Boolean,
        isVoted: Boolean,
        isMyProfilePost: Boolean
    ): List<PopupMenuItem> {
        return buildList {
            if (!isOwnPost) {
                add(complain)
            } else {
                if (canEdit) {
                    add(editPost)
                }
                add(deletePost)
                // isMyProfilePost chooses unpin over pin. For example, isOwnPost=true,
                // canEdit=false, isMyProfilePost=true gives delete, then unpin.
                if (isMyProfilePost) {
                    add(unpinPost)
                } else {
                    add(pinPost)
                }
            }
            // This is checked after both branches, so a voted post gets revokeVote whoever owns
            // it.
            if (isVoted) {
                add(revokeVote)
            }
        }
    }
}
