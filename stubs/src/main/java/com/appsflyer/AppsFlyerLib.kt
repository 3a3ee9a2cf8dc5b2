// Stand-in for the attribution/analytics SDK's entry object (the SDK is not served): it keeps the
// user ids it is given and sends nothing.
package com.appsflyer

class AppsFlyerLib {
    var customerUserId: String? = null
        private set
    var userEmails: List<String?> = emptyList()
        private set

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun setUserEmails(vararg emails: String?) {
        userEmails = emails.toList()
    }
}
