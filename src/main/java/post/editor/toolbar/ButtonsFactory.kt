package post.editor.toolbar

import actions.AlignCenterAction
import actions.AlignLeftAction
import actions.AlignRightAction
import actions.BoldAction
import actions.DeleteUnitAction
import actions.ItalicAction
import actions.LinkAction
import actions.MoveDownAction
import actions.MoveUpAction
import actions.OrderedListAction
import actions.UnderlineAction
import actions.UnorderedListAction
import app.ui.common2.TextString

/**
 * The entries of the post editor's text toolbar, in the order it shows them: one for each action
 * the units editor's EditActionHandler carries out (the heading levels are not among them: see
 * EditActionHandler). The icons are not in the project's art, so each entry shows a word.
 */
class ButtonsFactory {

    fun create(): List<MenuEntry> = listOf(
        SingleEditAction(0, BoldAction, TextString("Bold")),
        SingleEditAction(0, ItalicAction, TextString("Italic")),
        SingleEditAction(0, UnderlineAction, TextString("Underline")),
        SingleEditAction(0, LinkAction, TextString("Link")),
        ListEditAction(
            0,
            listOf(
                SingleEditAction(0, UnorderedListAction, TextString("Bullets")),
                SingleEditAction(0, OrderedListAction, TextString("Numbers")),
            ),
            TextString("List"),
        ),
        ListEditAction(
            0,
            listOf(
                SingleEditAction(0, AlignLeftAction, TextString("Left")),
                SingleEditAction(0, AlignCenterAction, TextString("Center")),
                SingleEditAction(0, AlignRightAction, TextString("Right")),
            ),
            TextString("Align"),
        ),
        SingleEditAction(0, MoveUpAction, TextString("Up")),
        SingleEditAction(0, MoveDownAction, TextString("Down")),
        SingleEditAction(0, DeleteUnitAction, TextString("Delete")),
    )
}
