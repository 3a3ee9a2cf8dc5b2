/*
 * On close, commits the target AtomicFile within a FileSink on its file, unless already closed.
 */
package app.storage2

import app.storage3.FileSink

class AtomicFileEditor(val target: AtomicFile): SettingsEditor {

    val sink = FileSink(target.file)

    override fun close() {
        if (!target.closed) {
            sink.use {
                target.commit()
            }
        }
    }
}
