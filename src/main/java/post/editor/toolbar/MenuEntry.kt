package post.editor.toolbar

/** One entry of the post editor's text toolbar: a single action or a group of them (ListEditAction). */
interface MenuEntry
