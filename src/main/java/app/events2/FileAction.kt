package app.events2

/**
 * Base of the root actions about files and links: open a file, open or close the sheet, open a
 * URL.
 */
interface FileAction
