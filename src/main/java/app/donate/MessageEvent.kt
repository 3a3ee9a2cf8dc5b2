package app.donate

// Events of the donation message input (the classes beside it).
sealed class MessageEvent
