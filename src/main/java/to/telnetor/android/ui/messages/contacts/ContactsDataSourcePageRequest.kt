package to.telnetor.android.ui.messages.contacts
