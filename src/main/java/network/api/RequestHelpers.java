/*
 * Thin wrappers around ApiService. fetchSingle calls getBlog with the id and Q_2.d(), and
 * fetchPair calls getPost with name, title, three nulls and Q_2.d(). Both return the service
 * result unchanged.
 */
package network.api;

import kotlin.collections.Q_2;

import qa.SuspendLambda;

/**
 * Quick access helper for simple calls of api
 */
public abstract class RequestHelpers {
    public static Object fetchSingle(ApiService api, String id, SuspendLambda continuation) {
        return api.getBlog(id, Q_2.d(), continuation);
    }

    public static Object fetchPair(ApiService api, String name, String title, SuspendLambda continuation) {
        return api.getPost(name, title, null, null, null, Q_2.d(), continuation);
    }
}
