/*
 * Extends k_2 using one shared Gson instance. Method a looks up Gson's TypeAdapter for the given
 * type and wraps it, with the Gson, in a JsonBodyConverter. Method b fetches the adapter the same
 * way and stores it in the a field of a new i_2.
 */
package app.net.json;

import Ie.k_2;
import Ie.l_2;

import M6.i_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o8.p_2;

public final class GsonTypeAdapterFactory extends k_2 {
    public final Gson gson;

    public GsonTypeAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final l_2 a(Type type) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonBodyConverter(gson, adapter);
    }

    @Override
    public final l_2 b(Type type, Annotation[] annotations, p_2 retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        i_2 adapterHolder = new i_2();
        adapterHolder.a = adapter;
        return adapterHolder;
    }
}
