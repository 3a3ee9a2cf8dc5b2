/*
 * An abstract ApiClient base whose constructor passes every argument straight to the superclass.
 */
package sms.retriever;

import adapter.EntityDeleteAdapter;

import api.ApiClient;
import api.ApiOptions;
import api.ErrorType2;

import client.ClientBuilder;

import app.db.query.DependencyDao;

import android.content.Context;

public abstract class SmsRetrieverClientBase extends ApiClient {
   public static final DependencyDao API;

   static {
      // The shared API descriptor, named SmsRetriever.API, is built once when the class loads.
      EntityDeleteAdapter adapter = new EntityDeleteAdapter(26);
      ClientBuilder builder = new ClientBuilder(2);
      API = new DependencyDao("SmsRetriever.API", builder, adapter);
   }

   public SmsRetrieverClientBase(Context context, DependencyDao api, ApiOptions options, ErrorType2 settings) {
      super(context, api, options, settings);
   }
}
