package photomanager

/**
 * A photo the UI shows (avatars, covers): the tree's photo source type, whose loadable form is a
 * PhotoEntity with its url (the images are loaded through Coil, as imageloader.CoilProvider does).
 */
typealias Photo = app.image.BitmapCacheSource
