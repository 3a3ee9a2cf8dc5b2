// SuspendLambda is internal to the Kotlin runtime; it is extended here directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.search

import app.author.coroutines.ActionHandler
import app.blog.tags.TagsEffect
import app.blog.tags.TagsEffectOther
import app.blog.tags.TagsOutcome
import app.browser.BrowserState
import app.browser.FileChooserResult
import app.cache.entities.PostIdImpl
import app.complaint.SendFailed
import app.core.PreferencesHolder
import app.country.Country
import app.events2.ShowAlert
import app.modal.SheetController
import app.navigation.Author
import app.navigation.PostRoutes
import app.posts.PostsFilter
import app.shared.PreferenceKey
import app.shared.PreferencesData
import app.ui.helpers.AppHelpers
import app.ui.paging.NavigationAction
import app.ui.paging.OpenBlogScreen
import app.ui.paging.OpenPostScreen
import app.ui.post_editor.PostEditorComposables
import b4.E_2
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body whose behaviour is chosen by kind. Each invoke call builds a fresh instance with
 * the same kind and runs it at once, so the target and argument stored on the original are never
 * overwritten.
 */
class SearchEffectLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    val kind: Int
    var target: Any? = null
    var argument: Any? = null

    /**
     * Used for kinds that take both inputs from invoke; target and argument start null and are set
     * afterwards.
     */
    constructor(arity: Int, kind: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.kind = kind
    }

    /**
     * Always builds kind 1, with onDismiss kept in argument so it runs last.
     */
    constructor(navController: E_2, onDismiss: Function0<*>, completion: Continuation<Any?>?) : super(3, completion) {
        kind = 1
        target = navController
        argument = onDismiss
    }

    /**
     * Keeps target for kinds that take their only input from the second invoke parameter.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, kind: Int) : super(3, completion) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The third parameter is the continuation; the first two are the inputs, and which of them
        // is used depends on kind.
        val completion = p3 as Continuation<Any?>
        return when (kind) {
            // Single-input kinds copy the stored target and place p2 in argument; p1 is ignored.
            0 -> SearchEffectLambda(target, completion, 0).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
            1 -> SearchEffectLambda(target as E_2, argument as Function0<*>, completion).invokeSuspend(Result.success(Unit))
            2 -> SearchEffectLambda(target, completion, 2).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
            // Kinds 3, 5 and 7 take p1 as argument and p2 as target, so they need no stored
            // target.
            3 -> SearchEffectLambda(3, 3, completion).also { it.argument = p1; it.target = p2 }.invokeSuspend(Result.success(Unit))
            4 -> SearchEffectLambda(target, completion, 4).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
            5 -> SearchEffectLambda(3, 5, completion).also { it.argument = p1; it.target = p2 }.invokeSuspend(Result.success(Unit))
            6 -> SearchEffectLambda(target, completion, 6).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
            7 -> SearchEffectLambda(3, 7, completion).also { it.argument = p1; it.target = p2 }.invokeSuspend(Result.success(Unit))
            8 -> SearchEffectLambda(target, completion, 8).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
            9 -> SearchEffectLambda(target, completion, 9).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
            else -> SearchEffectLambda(target, completion, 10).also { it.argument = p2 }.invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure passed in; invoke always passes success, and the body makes no
        // suspending calls, so each branch finishes on this first run.
        result.getOrThrow()
        when (kind) {
            0 -> {
                val errorType = argument as ErrorType2
                val navController = target as E_2
                navController.t(
                    Author(
                        blogUrl = errorType.blogUrl
                    )
                )
                return Unit
            }

            1 -> {
                val navController = target as E_2
                // Each step is null-safe, so if i() or g() returns null nothing is set, yet
                // onDismiss still runs.
                navController.i()?.g()
                    ?.c(null, "trial_result")
                val onDismiss = argument as () -> Unit
                onDismiss()
                return Unit
            }

            2 -> {
                val navController = target as E_2
                // Blog actions go to t as an Author route; post actions go to u as a route built
                // from the blog url and the post server id.
                when (val action = argument as NavigationAction) {
                    is OpenBlogScreen -> {
                        navController.t(
                            Author(
                                blogUrl = action.blogUrl
                            )
                        )
                    }

                    is OpenPostScreen -> {
                        navController.u(
                            PostRoutes.postRoute(
                                PostIdImpl(action.blogUrl, action.postServerId)
                            )
                        )
                    }
                }
                return Unit
            }

            // Kinds 3 and 5 just pair their inputs, e.g. invoke(a, b, c) returns Pair(a, b).
            3 -> return argument to target
            4 -> {
                val clickTarget = target as SheetController
                // ALL shows the sheet and NONE hides it; kind 6 below drives the same controller
                // type from tag outcomes.
                when (argument as PostsFilter) {
                    PostsFilter.ALL -> clickTarget.show()
                    PostsFilter.NONE -> clickTarget.hide()
                }
                return Unit
            }

            5 -> return argument to target
            6 -> {
                val clickTarget = target as SheetController
                // The mapping is the reverse of kind 4: TagsEffect hides the sheet and
                // TagsEffectOther shows it.
                when (argument as TagsOutcome) {
                    is TagsEffect -> clickTarget.hide()
                    is TagsEffectOther -> clickTarget.show()
                }
                return Unit
            }

            7 -> {
                val prefs = argument as PreferencesHolder
                val data = target as PreferencesData

                // Names of keys already in the store. Below, a shared entry is kept only if
                // prefs.keys is null or lists it, set values are copied, and names already in the
                // store are dropped, so stored values win.
                val allowedSystemKeys = data.asMap().keys.map { it.name }

                // Copies shared preference entries whose keys are not in the store yet
                val migrated = prefs.prefs.all
                    .asSequence()
                    .filter { prefs.keys?.contains(it.key) ?: true }
                    .associate { it.key to it.value }
                    .mapValues { (_, value) ->
                        if (value is Set<*>) value.toSet() else value
                    }
                    .filter { (key, _) ->
                        key !in allowedSystemKeys
                    }
                    .let { map ->
                        PreferencesData(data.asMap().toMutableMap(), false).apply {
                            // Each remaining entry is written under a key matching its value type;
                            // values of other types are skipped. Example: with theme already
                            // stored and shared entries theme and size=14, only size is added, as
                            // an Int key.
                            map.forEach { (key, value) ->
                                when (value) {
                                    is Boolean -> set(PreferenceKey(key), value)
                                    is Float -> set(PreferenceKey(key), value)
                                    is Int -> set(PreferenceKey(key), value)
                                    is Long -> set(PreferenceKey(key), value)
                                    is String -> set(PreferenceKey(key), value)
                                    is Set<*> -> set(PostEditorComposables.stringSetKey(key), value as Set<String>)
                                }
                            }
                        }
                    }
                // Rewraps the merged map with the second flag true; the working copy above was
                // built with false.
                return PreferencesData(migrated.asMap().toMutableMap(), true)
            }

            8 -> {
                val chooser = argument as FileChooserResult
                val holder = target as BrowserState
                val uris = chooser.uris?.toTypedArray()
                // A null uris list passes null to the callback.
                holder.filePathCallback?.onReceiveValue(uris)
                // Cleared after one delivery so a later chooser result cannot reach the same
                // callback.
                holder.filePathCallback = null
                return Unit
            }

            9 -> {
                // Only KG leads to a call to s; any other value does nothing.
                when (argument as Country) {
                    Country.KG -> {
                        val navController = target as E_2
                        navController.s("Main", ActionHandler(13))
                    }
                }
                return Unit
            }

            else -> {
                val sendFailed = argument as SendFailed
                val rootModel = target as RootViewModel
                // The alert text is one of two string resources, picked by isNetworkError.
                rootModel.handleEvent(
                    ShowAlert(
                        AppHelpers.getApplicationInstance().getString(
                            if (sendFailed.isNetworkError) {
                                2131951885
                            } else {
                                2131951881
                            }
                        ), true
                    )
                )
                return Unit
            }
        }
    }

}
