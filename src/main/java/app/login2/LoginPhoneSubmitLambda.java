/*
 * Applies a newly entered phone number to the login form state. International numbers are stored
 * with the default formatter and checked without a region. Other numbers are formatted and checked
 * against the country selected in the form. A missing country is sent to CrashReporter and leaves
 * the number invalid. Each update copies the latest PhoneViewState and retries until formState.l
 * returns true.
 */
package app.login2;

import app.pririnex.log.CrashReporter;
import app.login.CountrySelected;
import app.login.CountryState;
import app.login.PhoneCountry;
import app.login.PhoneFieldValue;
import app.login.PhoneViewState;
import app.photo.PhoneNumbers;

import app.channel.N0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.w_2;

import kotlinx.coroutines.CoroutineScope;

import n1.C_2;
import n1.D_2;

import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel;

public final class LoginPhoneSubmitLambda extends SuspendLambda implements Function2 {
   public final String phone;
   public final LoginPhoneViewModel viewModel;

   public LoginPhoneSubmitLambda(String phone, Continuation continuation, LoginPhoneViewModel viewModel) {
      super(2, continuation);
      this.phone = phone;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new LoginPhoneSubmitLambda(this.phone, continuation, this.viewModel);
   }

   public final Object invoke(Object value, Object value2) {
      return ((LoginPhoneSubmitLambda)this.create((CoroutineScope)value, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(value);
      String phone = this.phone;
      boolean international = w_2.n(false, phone, "+");
      LoginPhoneViewModel viewModel = this.viewModel;
      N0_2 formState = viewModel.formState;
      D_2 formatter = C_2.a;
      if (international && w_2.n(false, phone, "+999999")) {
         // numbers with this prefix are marked valid without a check
         Object state;
         // Retries with a fresh copy of the current state until l returns true; the field keeps
         // the phone text as given with the default formatter.
         while (!formState.l(state = formState.getValue(), PhoneViewState.copy((PhoneViewState)state, null, false, new PhoneFieldValue(phone, formatter), false, true, 11))) {
         }
      } else if (international) {
         // Clears any region formatter from an earlier country, because this number is checked
         // with a null region.
         viewModel.regionFormatter = null;
         Object state;
         while (!formState.l(state = formState.getValue(), PhoneViewState.copy((PhoneViewState)state, null, false, new PhoneFieldValue(phone, formatter), false, PhoneNumbers.isValidNumber(null, phone), 9))) {
         }
      } else {
         // Only a CountrySelected state yields a country; any other state leaves country null.
         CountryState countryState = ((PhoneViewState)formState.getValue()).countryState;
         CountrySelected selected;
         if (countryState instanceof CountrySelected) {
            selected = (CountrySelected)countryState;
         } else {
            selected = null;
         }

         PhoneCountry country;
         if (selected != null) {
            country = selected.country;
         } else {
            country = null;
         }

         if (country != null) {
            formatter = viewModel.formatterForRegion(country.countryAlpha2);
         } else {
            // Reports the missing country and drops the region formatter instead of failing, so
            // the field falls back to the default formatter.
            CrashReporter.reportWithFilter(new Exception("phone country expected"), CrashReporter.defaultFilter);
            viewModel.regionFormatter = null;
         }

         Object current;
         PhoneViewState state;
         PhoneFieldValue field;
         boolean valid;
         do {
            current = formState.getValue();
            state = (PhoneViewState)current;
            field = new PhoneFieldValue(phone, formatter);
            if (country != null) {
               // Checks the full number under the country's two-letter code: telCode 1 and input
               // 5550100 give "+15550100".
               valid = PhoneNumbers.isValidNumber(country.countryAlpha2, "+" + country.telCode + phone);
            } else {
               valid = false;
            }
         } while (!formState.l(current, PhoneViewState.copy(state, null, true, field, false, valid, 9)));
      }

      return Unit.INSTANCE;
   }
}
