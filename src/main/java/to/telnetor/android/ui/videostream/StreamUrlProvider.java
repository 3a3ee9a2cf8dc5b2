/*
 * Supplies a websocket channel for a stream url on demand. invoke returns null when url is null;
 * otherwise it returns the ConnectedWsChannel made by VideoStreamViewModel.createStreamChannel for
 * that url.
 */
package to.telnetor.android.ui.videostream;

import kotlin.jvm.functions.Function0;

import app.ws.ConnectedWsChannel;

public final class StreamUrlProvider implements Function0 {
   public final int kind;
   public final String url;
   public final VideoStreamViewModel viewModel;

   public StreamUrlProvider(String url, VideoStreamViewModel viewModel, int kind) {
      this.kind = kind;
      this.url = url;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Both kinds run identical code, so kind does not change the result. Each invoke calls
      // createStreamChannel again.
      switch(this.kind) {
      case 0: {
         String url = this.url;
         ConnectedWsChannel channel;
         if (url != null) {
            VideoStreamViewModel viewModel = this.viewModel;
            channel = VideoStreamViewModel.createStreamChannel(viewModel, url, ac.E_2.q(androidx.lifecycle.b0_2.k(viewModel).a));
         } else {
            channel = null;
         }

         return channel;
      }
      default: {
         String url = this.url;
         ConnectedWsChannel channel;
         if (url != null) {
            VideoStreamViewModel viewModel = this.viewModel;
            channel = VideoStreamViewModel.createStreamChannel(viewModel, url, ac.E_2.q(androidx.lifecycle.b0_2.k(viewModel).a));
         } else {
            channel = null;
         }

         return channel;
      }
      }
   }
}
