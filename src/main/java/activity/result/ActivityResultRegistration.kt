/*
 * Pairs a contract with the callback that receives the results it converts.
 */
package activity.result

class ActivityResultRegistration(
    val contract: J2.c_2,
    val callback: ActivityResultCallback,
)
