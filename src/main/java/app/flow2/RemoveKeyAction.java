/*
 * a() removes one integer key from a StateStore's cache and publishes the cache, wrapped in a new
 * ValueHolder, to the store's flow. The store is fetched from the provider on each call. The
 * channel and state constructor arguments are not kept.
 */
package app.flow2;

import app.channel.N0_2;
import app.channel.r0_2;

import kotlin.jvm.functions.Function0;

import m0.H_2;

import app.post2.FeedPostViewState;

import app.common.state.ValueHolder;

public final class RemoveKeyAction implements H_2 {
   public final Function0 provider;
   public final int key;

   public RemoveKeyAction(int key, r0_2 channel, Function0 provider, FeedPostViewState state) {
      this.provider = provider;
      this.key = key;
   }

   @Override
   public final void a() {
      StateStore stateStore = (StateStore)this.provider.invoke();
      stateStore.cache.remove(Integer.valueOf(this.key));
      N0_2 stateFlow = stateStore.flow;
      ValueHolder state = new ValueHolder(stateStore.cache);
      stateFlow.n(null, state);
   }
}
