/*
 * Builds a query fragment from a name; for example, "user_id" gives "user_id={user_id}".
 */
package to.telnetor.android.navigation

private object OptionalParamRoute : (String) -> String {
    override fun invoke(routeName: String) = "$routeName={$routeName}"
}
