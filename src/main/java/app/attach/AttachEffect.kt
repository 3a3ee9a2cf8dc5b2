package app.attach

// What the attach menu asks its screen to do next: nothing, open the links sheet, or open a picker.
abstract class AttachEffect

object IdleEffect : AttachEffect()

object OpenSheetEffect : AttachEffect()
