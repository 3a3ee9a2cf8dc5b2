package app.posteditor.state

data class Input(val value: String) : PostAction() {
    /**
     * toString prints Input(...). (The Java ValueAction beside this file is the base of Checked.)
     */
    override fun toString(): String = "Input(value=$value)"
}
