/*
 * Builds, on request, the Animator for one of the controls transitions, picked by an integer step:
 * steps 0 to 14 each have their own branch, and any other value goes to the else branch. Most
 * branches fade views from the owner's binding, or the owner's view groups, using 300 ms alpha
 * animators played together in an AnimatorSet. They attach TransitionEndListener or
 * TransitionStartListener objects carrying integer codes, so the owner is called back at those
 * points. Nothing is started here, because the caller starts the returned object. The return type
 * is Any, so a caller must cast it before use.
 */
package app.controls.touch

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.common.CommonUtils

/**
 * Builds the animator for one controls transition; [step] selects which one.
 */
class ControlsAnimationFactory(
    val owner: FastSpeedHintController,
    val step: Int
) : () -> Any {
    override operator fun invoke(): Any {
        // Each branch returns directly from the when. Any step outside 0..14, negative values
        // included, falls to the else branch, which mirrors step 0.
        when (step) {
            // Step 0 fades primaryGroup in while the reverse controls overlay fades out. Both
            // fades are 300 ms, so they finish together.
            0 -> return AnimatorSet().apply {
                val fadeInItems =
                    ObjectAnimator.ofFloat(owner.primaryGroup, ViewGroupAlpha.ALPHA, 0f, 1f)
                        .apply {
                            duration = 300
                            // Two end listeners go on the same fade. Both fire when primaryGroup
                            // reaches full alpha, and code 22 is registered before code 21.
                            addListener(
                                TransitionEndListener(
                                    owner,
                                    22
                                )
                            )
                            addListener(
                                TransitionEndListener(
                                    owner,
                                    21
                                )
                            )
                        }
                val fadeOutReverse = ObjectAnimator.ofFloat(
                    owner.binding.reverseControlsOverlayLayout,
                    View.ALPHA,
                    1f,
                    0f
                )
                    .apply {
                        duration = 300
                        addListener(TransitionEndListener(owner, 23))
                    }
                // The set itself has no listener. All callbacks in this step come from its two
                // children.
                playTogether(fadeInItems, fadeOutReverse)
            }
            // Step 1 fades binding.seekPreview in and endGroup out.
            1 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                val seekPreviewFragment =
                    ObjectAnimator.ofFloat(owner.binding.seekPreview, View.ALPHA, 0f, 1f)
                        .apply {
                            duration = 300
                            // This is a start listener, so code 0 is reported when the fade
                            // begins, not when it ends.
                            addListener(
                                TransitionStartListener(
                                    owner,
                                    0
                                )
                            )
                        }
                animators.add(seekPreviewFragment)

                val endGroup =
                    ObjectAnimator.ofFloat(owner.endGroup, ViewGroupAlpha.ALPHA, 1f, 0f)
                        .apply { duration = 300 }
                animators.add(endGroup)

                // The collection overload of playTogether starts every animator in the list at the
                // same moment.
                playTogether(animators)
            }
            // Step 2 fades in fullPreviewSeek and seekTime through CommonUtils, which sets their
            // timing, while endGroup fades out over 300 ms.
            2 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                val fullPreviewSeekFragment =
                    CommonUtils.createFadeInAnimator(owner.binding.fullPreviewSeek)

                // Only the fullPreviewSeek fade reports its end, with code 28. The seekTime fade
                // reports its start instead, with code 1.
                fullPreviewSeekFragment.addListener(TransitionEndListener(owner, 28))

                animators.add(fullPreviewSeekFragment)

                animators.add(
                    CommonUtils.createFadeInAnimator(owner.binding.seekTime)
                        .apply {
                            addListener(
                                TransitionStartListener(owner, 1)
                            )
                        }
                )

                val endGroup =
                    ObjectAnimator.ofFloat(owner.endGroup, ViewGroupAlpha.ALPHA, 1f, 0f)
                        .apply { duration = 300 }
                animators.add(endGroup)

                playTogether(animators)
            }

            // Step 3 fades fastSpeedHint out while allGroup fades in.
            3 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()
                val fadeOutHint = ObjectAnimator.ofFloat(
                    owner.binding.fastSpeedHint,
                    View.ALPHA,
                    1f,
                    0f
                )
                    .apply {
                        duration = 300
                        // Code 11 fires when the hint fade alone finishes.
                        addListener(
                            TransitionEndListener(
                                owner,
                                11
                            )
                        )
                    }
                animators.add(fadeOutHint)

                val fadeInItems =
                    ObjectAnimator.ofFloat(owner.allGroup, ViewGroupAlpha.ALPHA, 0f, 1f)
                        .apply {
                            duration = 300
                        }
                animators.add(fadeInItems)
                playTogether(animators)
                // This listener is on the set, so code 12 fires only after both children have
                // ended, which is after code 11.
                addListener(
                    TransitionEndListener(owner, 12)
                )
            }
            // Step 4 fades the hint out by itself and leaves allGroup untouched, unlike step 3. It
            // reports code 10.
            4 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                animators.add(
                    ObjectAnimator.ofFloat(
                        owner.binding.fastSpeedHint,
                        View.ALPHA,
                        1f,
                        0f
                    )
                        .apply {
                            duration = 300
                            addListener(TransitionEndListener(owner, 10))
                        }
                )

                playTogether(animators)
            }

            // Step 5 is the inverse of step 3: the hint fades in and allGroup fades out. Code 26
            // comes from the hint animator, and the set has no listener.
            5 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                animators.add(
                    ObjectAnimator.ofFloat(
                        owner.binding.fastSpeedHint,
                        View.ALPHA,
                        0f, 1f
                    )
                        .apply {
                            duration = 300
                            addListener(TransitionEndListener(owner, 26))
                        }
                )

                val fadeOutItems =
                    ObjectAnimator.ofFloat(owner.allGroup, ViewGroupAlpha.ALPHA, 1f, 0f)
                        .apply { duration = 300 }
                animators.add(fadeOutItems)

                playTogether(animators)
            }

            // Step 6 fades the hint in alone and leaves allGroup as it is, reporting code 25.
            6 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                val fadeInHint = ObjectAnimator.ofFloat(
                    owner.binding.fastSpeedHint,
                    View.ALPHA,
                    0f, 1f
                )
                    .apply {
                        duration = 300
                        addListener(TransitionEndListener(owner, 25))
                    }
                animators.add(fadeInHint)

                playTogether(animators)
            }

            // Step 7 fades out fullPreviewSeek and seekTime through CommonUtils, which reports
            // codes 14 and 15 for them. The set reports code 16 once every child, including the
            // endGroup animator, has finished.
            7 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                val fullPreviewSeekFragment =
                    CommonUtils.createFadeOutAnimator(owner.binding.fullPreviewSeek)
                fullPreviewSeekFragment.addListener(
                    TransitionEndListener(owner, 14)
                )
                animators.add(fullPreviewSeekFragment)

                animators.add(
                    CommonUtils.createFadeOutAnimator(owner.binding.seekTime)
                        .apply {
                            addListener(
                                TransitionEndListener(owner, 15)
                            )
                        }
                )

                // The direction and timing of this endGroup animation come from
                // CommonUtils.createAlphaAnimator and are not set here.
                animators.add(CommonUtils.createAlphaAnimator(owner.endGroup))

                playTogether(animators)
                addListener(
                    TransitionEndListener(owner, 16)
                )
            }

            // Step 8 reverses step 1's visuals: seekPreview fades out with code 19 and endGroup
            // fades back in. The set reports code 20 when both are done.
            8 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                val fullPreviewSeekFragment =
                    ObjectAnimator.ofFloat(owner.binding.seekPreview, View.ALPHA, 1f, 0f)
                        .apply {
                            duration = 300
                            addListener(TransitionEndListener(owner, 19))
                        }
                animators.add(fullPreviewSeekFragment)

                animators.add(
                    ObjectAnimator.ofFloat(owner.endGroup, ViewGroupAlpha.ALPHA, 0f, 1f)
                        .apply {
                            duration = 300
                        }
                )

                playTogether(animators)
                addListener(
                    TransitionEndListener(owner, 20)
                )
            }

            // Step 9 fades fullPreviewSeek out alone and reports code 13. Step 10 is its fade-in
            // counterpart.
            9 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                animators.add(
                    ObjectAnimator.ofFloat(
                        owner.binding.fullPreviewSeek,
                        View.ALPHA,
                        1f,
                        0f
                    )
                        .apply {
                            duration = 300
                            addListener(TransitionEndListener(owner, 13))
                        }
                )

                playTogether(animators)
            }

            // Step 10 fades fullPreviewSeek in alone and reports code 27.
            10 -> return AnimatorSet().apply {
                val animators = mutableListOf<Animator>()

                animators.add(
                    ObjectAnimator.ofFloat(
                        owner.binding.fullPreviewSeek,
                        View.ALPHA,
                        0f, 1f
                    )
                        .apply {
                            duration = 300
                            addListener(TransitionEndListener(owner, 27))
                        }
                )

                playTogether(animators)
            }

            // Step 11 plays whatever animators owner.createAnimators(true) returns and reports
            // code 18 when the whole set ends.
            11 -> return AnimatorSet().apply {
                playTogether(owner.createAnimators(true))
                addListener(
                    TransitionEndListener(owner, 18)
                )
            }

            // Step 12 uses owner.createAnimators(false) and reports code 17 when the set ends.
            12 -> return AnimatorSet().apply {
                playTogether(owner.createAnimators(false))
                addListener(
                    TransitionEndListener(owner, 17)
                )
            }

            // Steps 13 and 14 return a single ObjectAnimator, not an AnimatorSet, so callers can
            // cast the result only to Animator. This one fades endViewContainer in and reports
            // code 24.
            13 -> return ObjectAnimator.ofFloat(owner.binding.endViewContainer, View.ALPHA, 0f, 1f)
                .apply {
                    duration = 300
                    addListener(
                        TransitionEndListener(
                            owner,
                            24
                        )
                    )
                }

            // This fades endViewContainer out and reports code 9.
            14 -> return ObjectAnimator.ofFloat(owner.binding.endViewContainer, View.ALPHA, 1f, 0f)
                .apply {
                    duration = 300
                    addListener(
                        TransitionEndListener(
                            owner,
                            9
                        )
                    )
                }

            else -> return AnimatorSet().apply {
                // The else branch mirrors step 0: primaryGroup fades out, reporting codes 7 then
                // 6, while the reverse overlay fades in and reports code 8.
                val fadeOutItems = ObjectAnimator.ofFloat(
                    owner.primaryGroup,
                    ViewGroupAlpha.ALPHA,
                    1f, 0f
                )
                    .apply {
                        duration = 300
                        addListener(
                            TransitionEndListener(
                                owner,
                                7
                            )
                        )
                        addListener(
                            TransitionEndListener(
                                owner,
                                6
                            )
                        )
                    }
                val fadeInReverse = ObjectAnimator.ofFloat(
                    owner.binding.reverseControlsOverlayLayout,
                    View.ALPHA,
                    0f,
                    1f
                )
                    .apply {
                        duration = 300
                        addListener(
                            TransitionEndListener(
                                owner,
                                8
                            )
                        )
                    }
                playTogether(fadeOutItems, fadeInReverse)
            }
        }
    }
}
