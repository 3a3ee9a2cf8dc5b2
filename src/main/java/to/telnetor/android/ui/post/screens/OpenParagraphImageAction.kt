/*
 * Image-click handler for post paragraphs that forwards each tapped image unit to the view model
 * as an OpenImage action.
 */
package to.telnetor.android.ui.post.screens

import om.PostCommentAction
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

internal class OpenParagraphImageAction(
    private val postViewModel: PostScreenViewModel,
    private val paragraphs: List<PostUnit>
) : Function1<PostUnit, Unit> {
    override fun invoke(
        imageUnit: PostUnit
    ) {
        // The whole paragraph list is sent along with the tapped unit.
        postViewModel.onAction(PostCommentAction.OpenImage(paragraphs, imageUnit))
    }

}
