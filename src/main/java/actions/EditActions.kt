package actions

/**
 * What a button of the post editor's text toolbar does (SingleEditAction.actionType); the units
 * editor's EditActionHandler carries each one out on the selected unit.
 */
abstract class EditActionType

object BoldAction : EditActionType()
object ItalicAction : EditActionType()
object UnderlineAction : EditActionType()
object LinkAction : EditActionType()
object DeleteUnitAction : EditActionType()
object MoveUpAction : EditActionType()
object MoveDownAction : EditActionType()
object AlignLeftAction : EditActionType()
object AlignCenterAction : EditActionType()
object AlignRightAction : EditActionType()
object OrderedListAction : EditActionType()
object UnorderedListAction : EditActionType()

/** A heading level for the selected paragraphs. */
abstract class HeadingAction : EditActionType()
object Heading1Action : HeadingAction()
object Heading2Action : HeadingAction()
object Heading3Action : HeadingAction()
object Heading4Action : HeadingAction()
object Heading5Action : HeadingAction()
object Heading6Action : HeadingAction()
