package app.complaint

// Events of the complaint form (field changes, focus changes, submit: the classes beside it).
abstract class FormEvent
