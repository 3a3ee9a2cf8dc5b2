/*
 * Singleton holder that converts a fixed list of autofill hint names into autofill types through
 * SupportComposeKt.toAutofillType when the class loads. The static initializer creates the shared
 * instance first and then runs the conversions in the listed order. Only the result for the
 * "password" hint is kept, in passwordHint. Reading either static field runs this whole
 * initializer once, before the value is returned.
 */
package app.autofill;

import app.ui4.SupportComposeKt;

public final class AutofillHints {
	
	/**
	 * Single shared instance, assigned as the first step of the static initializer.
	 */
	public final static AutofillHints instance;

	/**
	 * Autofill type converted from the string "password"; it is the only conversion result the
	 * class stores.
	 */
	public final static AutofillType passwordHint;
	
	static {
		instance = new AutofillHints();
		// Apart from "password" on the next line, the return value of each conversion is not
		// assigned anywhere; the calls still run one after another in this order.
		SupportComposeKt.toAutofillType("username");
		passwordHint = SupportComposeKt.toAutofillType("password");
		SupportComposeKt.toAutofillType("emailAddress");
		SupportComposeKt.toAutofillType("newUsername");
		SupportComposeKt.toAutofillType("newPassword");
		SupportComposeKt.toAutofillType("postalAddress");
		SupportComposeKt.toAutofillType("postalCode");
		SupportComposeKt.toAutofillType("creditCardNumber");
		SupportComposeKt.toAutofillType("creditCardSecurityCode");
		SupportComposeKt.toAutofillType("creditCardExpirationDate");
		SupportComposeKt.toAutofillType("creditCardExpirationMonth");
		SupportComposeKt.toAutofillType("creditCardExpirationYear");
		SupportComposeKt.toAutofillType("creditCardExpirationDay");
		SupportComposeKt.toAutofillType("addressCountry");
		SupportComposeKt.toAutofillType("addressRegion");
		SupportComposeKt.toAutofillType("addressLocality");
		SupportComposeKt.toAutofillType("streetAddress");
		SupportComposeKt.toAutofillType("extendedAddress");
		SupportComposeKt.toAutofillType("extendedPostalCode");
		SupportComposeKt.toAutofillType("personName");
		SupportComposeKt.toAutofillType("personGivenName");
		SupportComposeKt.toAutofillType("personFamilyName");
		SupportComposeKt.toAutofillType("personMiddleName");
		SupportComposeKt.toAutofillType("personMiddleInitial");
		SupportComposeKt.toAutofillType("personNamePrefix");
		SupportComposeKt.toAutofillType("personNameSuffix");
		SupportComposeKt.toAutofillType("phoneNumber");
		SupportComposeKt.toAutofillType("phoneNumberDevice");
		SupportComposeKt.toAutofillType("phoneCountryCode");
		SupportComposeKt.toAutofillType("phoneNational");
		SupportComposeKt.toAutofillType("gender");
		SupportComposeKt.toAutofillType("birthDateFull");
		SupportComposeKt.toAutofillType("birthDateDay");
		SupportComposeKt.toAutofillType("birthDateMonth");
		SupportComposeKt.toAutofillType("birthDateYear");
		SupportComposeKt.toAutofillType("smsOTPCode");
	}
}
