/*
 * Injects a script into every finished page that reports media pauses back to the app. It also
 * hands navigation requests to c_2.m0 instead of loading them in the WebView.
 */
package app.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bumptech.glide.c_2
import webview.WebViewNavigationClient

class VideoPauseWebViewClient : WebViewNavigationClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        view?.run {
            // The script's result is ignored because the callback is null, and the script runs
            // again on each finished load.
            evaluateJavascript(jsScript, null)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning true tells the WebView not to load the URL itself. With a missing view or
        // request it returns false and the WebView proceeds.
        return if (view != null && request != null) {
            c_2.m0(view.context, request.url)
            true
        } else {
            false
        }
    }

    private companion object {
        /**
         * The script adds a pause listener to each video and audio element that calls
         * window.Android.onVideoPaused or onAudioPaused. It marks each element with a dataset flag
         * so reruns skip it. A MutationObserver on the whole body subtree reruns this 500 ms after
         * any batch of mutations that added nodes, so media inserted later is covered.
         */
        val jsScript = """
            function addPauseListeners() {
                var videos = document.querySelectorAll('video');   
                videos.forEach(function(video) {
                    // Проверяем, не добавлен ли уже обработчик
                    if (!video.dataset.pauseListenerAdded) {
                        video.addEventListener('pause', function() {
                            window.Android.onVideoPaused();
                        });
                        video.dataset.pauseListenerAdded = 'true';
                    }
                });
                
                var audios = document.querySelectorAll('audio');
                audios.forEach(function(audio) {
                    // Проверяем, не добавлен ли уже обработчик
                    if (!audio.dataset.pauseListenerAdded) {
                        audio.addEventListener('pause', function() {
                            window.Android.onAudioPaused();
                        });
                        audio.dataset.pauseListenerAdded = 'true';
                    }
                });
            }

            // Добавляем обработчики для существующих видео
            addPauseListeners();

            // Наблюдаем за изменениями в DOM для новых видео
            var observer = new MutationObserver(function(mutations) {
                var shouldAddListeners = false;
                mutations.forEach(function(mutation) {
                    if (mutation.addedNodes.length > 0) {
                        shouldAddListeners = true;
                    }
                });
                if (shouldAddListeners) {
                    setTimeout(addPauseListeners, 500);
                }
            });

            observer.observe(document.body, {
                childList: true,
                subtree: true
            });
        """.trimIndent()
    }
}
