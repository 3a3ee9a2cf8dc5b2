/*
 * Pairs an abstract set of atomic operations on a future's state with a companion of static
 * helpers that share no state apart from one nullable field. The helpers cover exact long
 * arithmetic, media-type parsing, reflective field copying, Kotlin descriptor queries that map
 * builtin members to JVM names, subtitle cue splitting, pointer input helpers with a small
 * least-squares fitter, and Compose screens for account settings, a date range sheet, an avatar
 * picker and a poll editor. Each Compose function opens a restart group and skips when its
 * arguments are unchanged. Otherwise it builds layout nodes and remembers its callbacks, and in
 * both cases it finally hands the scope a restart object.
 */
package com.bumptech.glide

import accountscreen.AccountMessage
import accountscreen.AccountState
import accountscreen.ToastMessage
import accountui.AccountContent
import accountui.AccountRestart
import accountui.MessageEffect
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalLifecycleOwner
import applylambdas.ApplyAction
import avatars.Avatars
import borders.Borders
import builtins.BuiltIns
import closelambdas.CloseAction
import collectors.StateCollector
import com.google.android.gms.internal.play_billing.G_2
import common.CommonFunctions
import commonui.Spacers
import commonui.TopBars
import completion.CompletionLogger
import components.ScheduleEditor
import components.TaskEntry
import answers.ComposableLambda
import composelambdas.ComposableLambdas
import composenav.ComposableDestinationBuilder
import composenav.ComposeDestination
import composenav.ComposeNavigator
import composeutil.ComposeUtil
import composeutil.LifecycleDisposer
import contracts.PickContract
import coroutines.Launchers
import coroutines.Scope
import debug.DebugText
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.PropertyAccessorDescriptor
import descriptors.PropertyDescriptor
import dialoglambdas.DialogRestart
import dispatchers.AppDispatchers
import editorlambdas.EditorRestart
import errors.UnmatchedBranchException
import eventlambdas.BottomBarContent
import eventlambdas.EventAction
import eventlambdas.EventValueAction
import flows.StateSink
import functions.FunctionDescriptor
import futures.FutureState
import futures.Listener
import futures.Waiter
import geometry.OffsetMath
import images.ImageDimensions
import inputs.InputFields
import inputs.Toggles
import instance.SharedInstance
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.math.RoundingMode
import java.util.ArrayDeque
import java.util.Locale
import javaclasses.JavaClassDescriptor
import jvm.ErasedSignatures
import jvm.JvmNameSignatures
import jvm.OverridePredicates
import jvm.SpecialProperties
import jvmsigs.FieldSignature
import jvmsigs.MethodSignature
import keepstate.KeepStateTask
import app.common.state.Keeper
import kfunctions.ClipModifiers
import kfunctions.KFunctionRef
import kotlin.math.abs
import launcherlambdas.LaunchAction
import launchers.ActivityResults
import layout.Arrangements
import layout.ColumnPolicies
import layout.LayoutFunctions
import layout.PaddingValues
import layout.RowPolicies
import layoutchecks.LayoutPreconditions
import lifecyclelambdas.PermissionObserver
import material.ButtonDefaults
import material.FieldColors
import material.FieldDefaults
import material.Scaffolds
import material.TextButtons
import material.TextFields
import material.Texts
import media.MediaType
import members.MemberSignature
import memory.CacheSizeCalculator
import memory.MemoryClassApi31
import memory.MemoryPool
import misc.MiscFunctions
import names.Name
import navigation.GraphBuilder
import navigation.NamedArgument
import navigation.NavController
import navlambdas.NavRestart
import node.NodeOps
import node.PollEditorState
import optionlambdas.OptionChange
import optionlambdas.RemoveOption
import outlined.ComposeOutlines
import outlines.LayoutOutlines
import owners.LocalOwners
import painters.Painters
import permissions.PermissionState
import pickerlambdas.PickCallback
import pointer.HistoricalChange
import pointer.PointerChange
import pointer.PointerChanges
import pointer.PointerEvent
import pointer.PointerPass
import pointer.PointerScope
import poll.PollEditor
import poll.PollError
import answers.PollOption
import poll.PollRestart
import poll.ScheduleChange
import providers.MemoryProvider
import reactions.ReactionCounters
import resolve.DescriptorUtils
import resources.ResourceFunctions
import restarts.PermissionRestart
import richtext.RichSpan
import androidx.compose.runtime.Composer
import runtime.IntState
import runtime.MutableValue
import runtime.RuntimeFunctions
import runtime.Slots
import runtime.StateHolder
import runtime.ValueState
import schedule.ScheduleState
import screenlambdas.ScreenContent
import shapes.Shapes
import sigbase.JvmSignature
import signatures.SignatureComputer
import snapshots.StateList
import statelambdas.StateSetter
import subtitles.OutputOptions
import subtitles.Subtitle
import subtitles.TimedCues
import support.SupportFunctions
import supertypes.SuperclassLookup
import textlambdas.ContentTransform
import texts.EmptyText
import texts.ResourceText
import texts.UiText
import app.theme.AppShapes
import theme.Theme
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel
import typechecking.SubtypePathNode
import types.KotlinType
import types.MapSubstitution
import types.TypeConstructorSubstitution
import types.TypeProjection
import types.TypeUtils
import types.UnwrappedType
import types.Variance
import typeutils.TypeProjections
import uicommon.Alignments
import uicommon.ModifierMaterializer
import uicommon.ModifierRoot
import uichecks.UiPreconditions
import util.Consumer
import velocity.AxisTracker
import velocity.VelocityTracker
import viewmodel.EmptyCreationExtras
import app.ui6.Buttons
import widgets.DateRangePicker
import widgets.Toaster

/**
 * Declares the atomic primitives a FutureState works through: compare-and-set on its value, on its
 * waiter chain and on its listener chain, plain setters for a Waiter's next link and thread, and
 * take operations that hand back a chain head. A false return from a compare-and-set is the only
 * signal that the field did not hold expect, so callers must reread the state before retrying.
 */
abstract class d_2 {
    abstract fun compareAndSetValue(u: FutureState, expect: Any, update: Any): Boolean

    abstract fun compareAndSetWaiters(u: FutureState, expect: Waiter?, update: Waiter?): Boolean

    abstract fun compareAndSetListeners(u: FutureState, expect: Listener?, update: Listener?): Boolean

    abstract fun putNext(waiter: Waiter, next: Waiter)

    abstract fun putThread(waiter: Waiter, thread: Thread?)

    abstract fun takeListeners(u: FutureState): Listener?

    abstract fun takeWaiters(u: FutureState): Waiter?

    companion object {
        // Starts null. @JvmField exposes it as a plain static field on the class, so Java code
        // reads and writes it directly, without accessors and without any synchronization.
        @JvmField
        var sharedInstance: SharedInstance? = null

        // Binary GCD of two longs. It strips the common power of two, then repeatedly replaces the
        // larger odd value with the odd part of the difference, using sign-mask arithmetic instead
        // of branches. A zero argument returns the other one, so gcd(0, 7) is 7 and gcd(0, 0) is
        // 0. Worked: gcd(12, 18) shifts to 3 and 9 with tzA 2 and tzB 1. One pass gives delta -6,
        // beta 3 and alpha 6 shr 1 = 3, the loop stops, and 3 shl min(2, 1) returns 6.
        @JvmStatic
        fun gcd(a_param: Long, b_param: Long): Long {
            G_2.t("a", a_param)
            G_2.t("b", b_param)
            if (a_param == 0L) return b_param
            if (b_param == 0L) return a_param
            var alpha = a_param
            var beta = b_param
            val tzA = java.lang.Long.numberOfTrailingZeros(alpha)
            alpha = alpha shr tzA
            val tzB = java.lang.Long.numberOfTrailingZeros(beta)
            beta = beta shr tzB

            // alpha and beta are odd; the larger one is replaced by the shifted difference
            while (alpha != beta) {
                val delta = alpha - beta
                // delta shr 63 is all ones when delta is negative and zero otherwise, so
                // minDeltaOrZero equals delta when alpha < beta and 0 when alpha > beta.
                val minDeltaOrZero = delta and (delta shr 63)
                // absDelta is |alpha - beta|, beta becomes min(alpha, beta)
                val absDelta = delta - minDeltaOrZero - minDeltaOrZero
                beta += minDeltaOrZero
                // Shifting out the trailing zeros keeps alpha odd for the next pass. absDelta is
                // never 0 here, because the loop only runs while alpha != beta.
                alpha = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
            }
            // Restores the power of two that both inputs shared, which is the smaller of the two
            // trailing-zero counts.
            return alpha shl minOf(tzA, tzB)
        }

        // Parses a type/subtype pair followed by parameters into a MediaType that keeps the input
        // string verbatim. Type and subtype are lowercased with Locale.ROOT, so the result does
        // not depend on the device locale. Parameter names and values keep their case. Any text
        // the parameter pattern cannot consume makes it throw IllegalArgumentException, quoting
        // the unparsed rest and the whole input.
        @JvmStatic
        fun parseMediaType(s: String): MediaType {
            // Without a type/subtype match it throws at once. Otherwise groupValues[1] becomes the
            // type and groupValues[2] the subtype.
            val typeSubtype = MediaType.typeSubtypeRegex.c(0, s)
                ?: throw IllegalArgumentException("No subtype found for: \"$s\"")

            val type = typeSubtype.groupValues[1].lowercase(Locale.ROOT)
            val subtype = typeSubtype.groupValues[2].lowercase(Locale.ROOT)

            val parameterNamesAndValues = ArrayList<String>()
            // s02 is the index of the last consumed character. Each pass starts one past it, and
            // the loop ends as soon as that position reaches the end of s.
            var s02 = typeSubtype.range.last
            while (true) {
                val s1 = s02 + 1
                if (s1 >= s.length) {
                    break
                }

                val parameterMatch = MediaType.parameterRegex.c(s1, s)
                    ?: throw IllegalArgumentException("Parameter is not formatted correctly: \"${s.substring(s1)}\" for: \"${s}\"")

                // A match without a name group only moves the position past its range; nothing is
                // added to the parameter list for it.
                val name = parameterMatch.groups[1]?.value
                    ?: run {
                        s02 = parameterMatch.range.last
                        continue
                    }

                // The value comes from group 2 or, when that is null, from group 3, which the !!
                // then requires to be present. A group-2 value wrapped in single quotes and longer
                // than two characters loses the quotes: 'utf-8' becomes utf-8, while '' stays as
                // it is.
                var value = parameterMatch.groups[2]?.value
                if (value == null) {
                    value = parameterMatch.groups[3]!!.value
                } else if (value.startsWith('\'') && value.endsWith('\'') && value.length > 2) {
                    value = value.substring(1, value.length - 1)
                }
                // Names and values share one flat list in pairs, so index 2k is a name and 2k + 1
                // its value. Repeated names are kept in input order rather than merged.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                s02 = parameterMatch.range.last
            }

            return MediaType(s, type, subtype, parameterNamesAndValues.toTypedArray())
        }

        // Gathers the declared fields of every class from o's runtime class up to, but not
        // including, Any, keyed by field name. Superclasses are visited after subclasses, so when
        // both declare the same name, the superclass field replaces the subclass one in the map.
        // Static and transient fields are included, and copyFields filters them itself.
        @JvmStatic
        fun collectDeclaredFields(o: Any): Collection<Field> {
            val declaredFields = HashMap<String, Field>()
            var jClass: Class<*> = o.javaClass
            while (jClass != Any::class.java) {
                for (field in jClass.declaredFields) {
                    declaredFields[field.name] = field
                }
                // The ?: break also ends the walk if a null superclass turns up before Any is
                // reached.
                jClass = jClass.superclass ?: break
            }
            return declaredFields.values
        }

        // Returns the JVM-level name string of a builtin member that has a special JVM mapping, or
        // null otherwise. Only members that BuiltIns.isBuiltIn accepts, and for which
        // getSpecialBuiltinDescriptor finds a special overridden descriptor, go further.
        // Properties are then resolved by fully qualified name through
        // SpecialProperties.jvmNamesByFqName, and functions by their computed JVM signature
        // through JvmNameSignatures.namesBySignature.
        @JvmStatic
        fun getBuiltinOverrideSignature(callableMemberDescriptor: CallableMemberDescriptor): String? {
            val specialCallable = if (BuiltIns.isBuiltIn(callableMemberDescriptor)) {
                getSpecialBuiltinDescriptor(callableMemberDescriptor)
            } else {
                null
            }
            if (specialCallable == null) {
                return null
            }

            val overriddenBuiltin = DescriptorUtils.propertyIfAccessor(specialCallable)
                ?.let { builtin ->
                    when (builtin) {
                        is PropertyDescriptor -> {
                            BuiltIns.isBuiltIn(builtin)
                            // Finds the first overridden property matching propertyWithSignature.
                            // A miss, or a name absent from jvmNamesByFqName, makes the whole
                            // method return null, because a return inside the inline let leaves
                            // getBuiltinOverrideSignature and not just the lambda.
                            val jvm = DescriptorUtils.firstOverridden(DescriptorUtils.propertyIfAccessor(builtin), OverridePredicates.propertyWithSignature)
                                ?: return null
                            val jvmSignature = (SpecialProperties.jvmNamesByFqName as Map<*, *>)[DescriptorUtils.fqNameSafe(jvm)] as Name?
                                ?: return null
                            jvmSignature.asString()
                        }
                        is FunctionDescriptor -> {
                            // A null signature skips the lookup, and a signature absent from
                            // namesBySignature also yields null.
                            val signature = SignatureComputer.computeJvmSignature(builtin)
                            val prop2 = if (signature == null) null else JvmNameSignatures.namesBySignature[signature] as Name?
                            prop2?.asString()
                        }
                        else -> null
                    }
                }

            return overriddenBuiltin
        }

        // Runs a cheap name check first: the descriptor's own name must be among
        // JvmNameSignatures.originalNames, or the name of propertyIfAccessor(d) must be among
        // SpecialProperties.shortNames. Only then does it search the overridden members, with a
        // predicate chosen by the descriptor's kind. Descriptors that are neither properties,
        // accessors nor functions give null.
        @JvmStatic
        fun getSpecialBuiltinDescriptor(d: CallableDescriptor): CallableDescriptor? {
            return if (JvmNameSignatures.originalNames.contains(d.name) ||
                SpecialProperties.shortNames.contains(DescriptorUtils.propertyIfAccessor(d).name)
            ) {
                when (d) {
                    is PropertyDescriptor, is PropertyAccessorDescriptor -> {
                        DescriptorUtils.firstOverridden(d, OverridePredicates.propertyOrAccessor)
                    }
                    is FunctionDescriptor -> {
                        DescriptorUtils.firstOverridden(d, OverridePredicates.functionWithJvmName)
                    }
                    else -> null
                }
            } else {
                null
            }
        }

        // Tries the JVM-name special case first. If that gives null and ErasedSignatures treats
        // the name as special, it falls back to the first overridden member matching the
        // erased-parameters predicate. Any other name returns null without walking overrides.
        @JvmStatic
        fun findSpecialDescriptor(d: CallableDescriptor): CallableDescriptor? {
            val descriptor = getSpecialBuiltinDescriptor(d)
            if (descriptor != null) {
                return descriptor
            }

            val name = d.name
            if (!ErasedSignatures.isSpecialName(name)) {
                return null
            }

            val builtin = DescriptorUtils.firstOverridden(d, OverridePredicates.erasedParameters)
            return builtin
        }

        // Writes one line per span in depth-first pre-order, each prefixed with one more '-' than
        // its parent's line. For a root with two leaf children, called with index 0 and prefix "",
        // the output is 'Text 0 `root`: 2 children', then '-Text 0 `a`: 0 children' and '-Text 1
        // `b`: 0 children', each ending in a newline. Spans are rendered through their toString,
        // and the recursion goes as deep as the tree.
        @JvmStatic
        fun appendRichSpanTree(sb: StringBuilder, index: Int, richSpan: RichSpan, startText: String) {
            val childCount = richSpan.children.size
            sb.append("$startText" + "Text " + index + " `" + richSpan + "`: " + childCount + " children")
            sb.append('\n')
            val childs = richSpan.children
            val childsCount = childs.size
            for (i in 0 until childsCount) {
                val child = childs[i]
                val childIndex = i
                appendRichSpanTree(sb, childIndex, child, startText + "-")
            }
        }

        // Uses the label when there is one; otherwise it joins width and height with 'x', for
        // example 640x480.
        @JvmStatic
        fun describeSize(d: ImageDimensions): String {
            return d.label?.let { d.label } ?: "${d.width}x${d.height}"
        }

        // Walks the superclass chain of f, starting above f itself and skipping Java classes. For
        // each Kotlin superclass it searches the supertype graph for the class that declares
        // specialCallableDescriptor. At the first superclass that reaches that class, the answer
        // is true only when the superclass is not a builtin; if no superclass reaches it, the
        // result is false. The containing declaration must be a ClassDescriptor, otherwise the
        // cast throws.
        @JvmStatic
        fun isSubtypeOfClass(f: ClassDescriptor, specialCallableDescriptor: CallableDescriptor): Boolean {
            val kl = specialCallableDescriptor.containingDeclaration() as ClassDescriptor
            val klType = kl.defaultType()

            var current = SuperclassLookup.superClassOf(f)
            while (current != null) {
                if (current !is JavaClassDescriptor) {
                    val currentType = current.defaultType()
                    var found: UnwrappedType? = null

                    // breadth-first walk over the supertypes of currentType until klType's constructor is reached
                    val queue = ArrayDeque<SubtypePathNode>()
                    queue.add(SubtypePathNode(currentType, null))
                    // Nodes are matched by type constructor, not by the full type, so List<String>
                    // and List<Int> both count as reaching List.
                    val supertypeConstructor = klType.typeConstructor()
                    while (!queue.isEmpty()) {
                        val lastNode = queue.poll()
                        var substituted: KotlinType = lastNode.type
                        val subtypeConstructor = substituted.typeConstructor()
                        if (subtypeConstructor != supertypeConstructor) {
                            for (supertype in subtypeConstructor.supertypes()) {
                                queue.add(SubtypePathNode(supertype, lastNode))
                            }
                            continue
                        }
                        // Once the target constructor is found, the path is replayed from the
                        // match back toward the start node. Each step substitutes that ancestor's
                        // type arguments into the found type and ORs its nullability into the
                        // flag.
                        var isAnyMarkedNullable = substituted.isMarkedNullable()
                        var pathNode = lastNode.previous
                        while (pathNode != null) {
                            val pathType = pathNode.type
                            val arguments = pathType.arguments()
                            val factory = TypeConstructorSubstitution.factory
                            // When any argument is projected (in, out or star), the arguments are
                            // captured first and the result is approximated to its upper bound.
                            // All-invariant arguments are substituted directly.
                            if (arguments.any { (it as TypeProjection).projectionKind() != Variance.INVARIANT }) {
                                val capturedSubstituted = SupportFunctions.withCapturedTypes(factory.create(pathType.typeConstructor(), pathType.arguments()))
                                    .buildSubstitutor().safeSubstitute(substituted, Variance.INVARIANT)
                                substituted = CommonFunctions.approximateCapturedTypes(capturedSubstituted).upper as KotlinType
                            } else {
                                substituted = factory.create(pathType.typeConstructor(), pathType.arguments())
                                    .buildSubstitutor().safeSubstitute(substituted, Variance.INVARIANT)
                            }
                            isAnyMarkedNullable = isAnyMarkedNullable || pathType.isMarkedNullable()
                            pathNode = pathNode.previous
                        }
                        val substitutedConstructor = substituted.typeConstructor()
                        // Substitution must keep the constructor. A different one means the graph
                        // was inconsistent, and an AssertionError describing both constructors is
                        // raised.
                        if (substitutedConstructor != supertypeConstructor) {
                            throw AssertionError(
                                "Type constructors should be equals!\nsubstitutedSuperType: " + DebugText.describe(substitutedConstructor) +
                                    ", \n\nsupertype: " + DebugText.describe(supertypeConstructor) + " \n" +
                                    (substitutedConstructor == supertypeConstructor)
                            )
                        }
                        found = TypeUtils.makeNullableAsSpecified(substituted, isAnyMarkedNullable)
                        // Breadth-first order makes the first hit lie on a shortest path, and the
                        // search stops there.
                        break
                    }

                    // Ends the walk at the first Kotlin superclass whose supertypes reach the
                    // target and returns its non-builtin status, without looking at classes
                    // further up.
                    if (found != null) {
                        return !BuiltIns.isBuiltIn(current)
                    }
                }

                current = SuperclassLookup.superClassOf(current)
            }
            return false
        }

        // Counts are keyed by the enum constant's name. An absent key counts as 0, so the first
        // increment stores 1, and the stored value is read as a Number and narrowed to Int.
        @JvmStatic
        fun incrementReaction(n: ReactionCounters, reaction: ReactionType) {
            val current = (n.counts().getOrDefault(reaction.name, 0) as Number).toInt()
            n.counts()[reaction.name] = current + 1
        }

        // Returns true for an empty list, and also when every element's job reports finished; it
        // returns false at the first unfinished job. Elements are cast to TaskEntry, so any other
        // element type throws ClassCastException.
        @JvmStatic
        fun allFinished(list: List<*>): Boolean {
            if (list.isEmpty() || list.isEmpty()) {
                return true
            }
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as TaskEntry
                if (!entry.job.isFinished()) {
                    return false
                }
            }
            return true
        }

        // Starts a KeepStateTask in scope b on the background dispatcher, feeding a StateCollector
        // that wraps overallKeepStateSink, and attaches a CompletionLogger tagged with logTag and
        // the keeper to the returned job. The locals only rename arguments: the task receives
        // keeper, logTag, the collector and both stat event strings in that order.
        @JvmStatic
        fun launchKeepStateLogging(b: Scope, keeper: Keeper, overallKeepStateSink: StateSink, statEventNamePrefix: String, statEventSource: String, logTag: String) {
            val stateCollector = StateCollector(overallKeepStateSink)
            val sharedLogFlow = b
            val keeperInfo = keeper
            val appSource = logTag
            val eventSink = stateCollector
            val statEventPrefix = statEventNamePrefix
            val statEventSrc = statEventSource
            Launchers.launch(sharedLogFlow, AppDispatchers.background, null, KeepStateTask(keeperInfo, appSource, eventSink, statEventPrefix, statEventSrc, null), 2)
                .invokeOnCompletion(CompletionLogger(logTag, keeper))
        }

        // Builds a nested graph with the parent's navigator provider, lets function fill it, then
        // appends the built destination to the parent builder. function must add everything before
        // build runs, since the nested builder is dropped afterwards.
        @JvmStatic
        fun addDestination(builder: GraphBuilder, startDestination: String, route: String, function: (GraphBuilder) -> Unit) {
            val nestedBuilder = GraphBuilder(builder.provider, startDestination, route)
            function.invoke(nestedBuilder)
            val destination = nestedBuilder.build()
            if (destination is ComposeDestination) {
                val composeDestination = destination
            }
            builder.destinations.add(destination)
        }

        // Emits the cues active at event time index for the span that ends at the next event time.
        // Empty cue lists return before the index check, so only a non-empty group at the last
        // index throws IllegalStateException, since no following time exists to end it. Zero or
        // negative durations are dropped. Example: with times 0, 10 and 25, index 1 emits the cues
        // at 10 lasting 15.
        @JvmStatic
        fun emitGroup(d: Subtitle, index: Int, i: Consumer) {
            val start = d.eventTime(index)
            val data = d.cues(start)
            if (data.isEmpty()) {
                return
            }

            if (index == d.eventTimeCount() - 1) {
                throw IllegalStateException()
            }

            val duration = d.eventTime(index + 1) - d.eventTime(index)

            if (duration > 0) {
                i.accept(TimedCues(start, duration, data))
            }
        }

        // Polynomial least-squares fit of degree min(2, n - 1) via QR decomposition (Gram-Schmidt).
        @JvmStatic
        fun solveLeastSquares(xs: FloatArray, ys: FloatArray, n: Int, result: FloatArray) {
            // n is the number of points used. xs and ys must each hold at least n values, and
            // result at least min(2, n - 1) + 1. Coefficients come out lowest power first. Worked:
            // xs [0, 1], ys [1, 3] and n 2 give m 1 and the line y = 1 + 2x, so result becomes [1,
            // 2].
            if (n == 0) {
                UiPreconditions.throwIllegalArgument("At least one point must be provided")
            }
            // One point gives a constant fit, two give a line, and three or more a parabola.
            val m = 2.coerceAtMost(n - 1)
            // means[p][w] ends up as xs[w] raised to the power p, each built by multiplying the
            // previous power by xs[w].
            val means = Array(m + 1) { FloatArray(n) }
            for (w in 0 until n) {
                means[0][w] = 1.0f
                for (p in 1..m) {
                    means[p][w] = means[p - 1][w] * xs[w]
                }
            }
            val orthonormal = Array(m + 1) { FloatArray(n) }
            val upperTriangular = Array(m + 1) { FloatArray(m + 1) }
            // Each column is copied, stripped of its projections onto the earlier orthonormal
            // rows, then normalized. upperTriangular[p][i] receives the projection of column i
            // onto row p, and is zero below the diagonal.
            for (p in 0..m) {
                val p1 = orthonormal[p]
                val q1 = means[p]
                System.arraycopy(q1, 0, p1, 0, n)
                for (i in 0 until p) {
                    val p2 = orthonormal[i]
                    val d1 = dotProduct(p1, p2)
                    for (p3 in 0 until n) {
                        p1[p3] = p1[p3] - p2[p3] * d1
                    }
                }
                var norm = kotlin.math.sqrt(dotProduct(p1, p1)).toFloat()
                // Norms below 1e-6, which arise from repeated or nearly repeated x values, are
                // clamped so the division stays finite.
                if (norm < 1.0E-6f) {
                    norm = 1.0E-6f
                }
                val normInverse = 1.0f / norm
                for (j in 0 until n) {
                    p1[j] = p1[j] * normInverse
                }
                val normP = upperTriangular[p]
                for (i in 0..m) {
                    normP[i] = if (i < p) 0.0f else dotProduct(p1, means[i])
                }
            }
            // Back substitution from the highest degree down. Each coefficient subtracts the
            // already solved higher coefficients, weighted by the triangular row, and then divides
            // by its diagonal entry.
            var row = m
            while (row >= 0) {
                var dot = dotProduct(orthonormal[row], ys)
                val i11 = upperTriangular[row]
                for (i in m downTo row + 1) {
                    dot -= i11[i] * result[i]
                }
                result[row] = dot / i11[row]
                row--
            }
        }

        // Combines the characters at index and index + 1 as (first shl 7) plus second, so "AB" at
        // 0 gives 65 * 128 + 66 = 8386. index + 1 must lie inside s, otherwise the string access
        // throws.
        @JvmStatic
        fun readCharPair(index: Int, s: String): Int {
            return (s[index].code shl 7) + s[index + 1].code
        }

        // Multiplies two longs, returning Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
        // The leading-zero counts of each value and of its complement bound how many bits the
        // product needs: above 65 it surely fits and is returned at once, below 64 it surely
        // overflows. Worked: 3 and 5 give 62 + 0 + 61 + 0 = 123, so the result is 15. 2^40 times
        // 2^40 gives 23 + 0 + 23 + 0 = 46, so the result is Long.MAX_VALUE.
        @JvmStatic
        fun saturatedMultiply(a: Long, b: Long): Long {
            val i2 = java.lang.Long.numberOfLeadingZeros(a) +
                    java.lang.Long.numberOfLeadingZeros(a.inv()) +
                    java.lang.Long.numberOfLeadingZeros(b) +
                    java.lang.Long.numberOfLeadingZeros(b.inv())

            if (i2 > 65) {
                return a * b
            }

            // The limit is Long.MAX_VALUE when the signs match. When they differ, the sign bit
            // adds 1 and wraps the limit to Long.MIN_VALUE.
            val l2 = Long.MAX_VALUE + ((a xor b) ushr 63)

            // With 64 or 65 the product is computed and checked by dividing it back. A negative a
            // with Long.MIN_VALUE goes straight to the limit, because -1 times Long.MIN_VALUE
            // wraps to Long.MIN_VALUE, and dividing that by -1 wraps the same way, so the check
            // would wrongly pass.
            return if (
                !(((a < 0L) and (b == Long.MIN_VALUE)) or (i2 < 64)) &&
                (a == 0L || a * b / a == b)
            ) {
                a * b
            } else {
                l2
            }
        }

        // Reads attr from the platform Animation_Activity style and returns its resource id, or -1
        // when it does not resolve to a resource. getResourceId has to run before recycle, and the
        // array is recycled before returning.
        @JvmStatic
        fun resolveResourceId(context: Context, attr: Int): Int {
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val id = array.getResourceId(0, -1)
            array.recycle()
            return id
        }

        // Formats an ARGB int as an rgba string, with alpha scaled to 0..1 and printed to three
        // decimals. Locale.US keeps the decimal separator a dot on every device. Example:
        // 0x80FF0000 gives rgba(255,0,0,0.502), because 128 / 255 rounds to 0.502.
        @JvmStatic
        fun colorToRgbaString(color: Int): String {
            val r = android.graphics.Color.red(color)
            val g = android.graphics.Color.green(color)
            val b = android.graphics.Color.blue(color)
            val a = android.graphics.Color.alpha(color) / 255.0
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, a)
        }

        // Emits timed cue groups starting at k.startTimeUs and, with outputAllCues, also the
        // groups before it, so output begins at the start time and wraps around. A group that
        // straddles the start time is split: its part from the start time to the next event goes
        // out first, and its part before the start time goes out last. With events at 0, 10, 20
        // and 30, start 15, and nextEventTimeIndex returning 2, it emits 15..20, then the groups
        // from 20 on, and with outputAllCues 0..10 and finally 10..15.
        @JvmStatic
        fun emitItemsForRange(d: Subtitle, k: OutputOptions, i: Consumer) {
            val startTimeUs = k.startTimeUs
            // When startTimeUs equals -9223372036854775807, the scan starts at index 0 and nothing
            // is split.
            var index = if (startTimeUs == -9223372036854775807L) {
                0
            } else {
                var nextIndex = d.nextEventTimeIndex(startTimeUs)
                // A -1 from the lookup means no later event. index then becomes the count, and
                // only the wrap-around part can emit anything.
                if (nextIndex == -1) {
                    nextIndex = d.eventTimeCount()
                }
                // An event exactly at the start time is included: stepping back one makes its
                // whole group start there, so nothing is split.
                if (nextIndex > 0 && d.eventTime(nextIndex - 1) == startTimeUs) {
                    nextIndex--
                }
                nextIndex
            }
            // p1 records whether the head of a split group was emitted. It stays false when no
            // cues are active at the start time, or when the start time sits exactly on an event.
            val p1 = if (startTimeUs != -9223372036854775807L && index < d.eventTimeCount()) {
                val list = d.cues(startTimeUs)
                val start = d.eventTime(index)
                if (list.isEmpty()) {
                    false
                } else {
                    if (k.startTimeUs < start) {
                        i.accept(TimedCues(k.startTimeUs, start - k.startTimeUs, list))
                        true
                    } else {
                        false
                    }
                }
            } else {
                false
            }

            for (index2 in index until d.eventTimeCount()) {
                emitGroup(d, index2, i)
            }

            if (k.outputAllCues) {
                // Stepping index back keeps the straddling group out of the full-group loop. Its
                // remaining part, from its event time up to the start time, is emitted right
                // after.
                if (p1) {
                    index--
                }
                for (index2 in 0 until index) {
                    emitGroup(d, index2, i)
                }
                if (p1) {
                    val data = d.cues(startTimeUs)
                    val start = d.eventTime(index)
                    val duration = startTimeUs - d.eventTime(index)
                    i.accept(TimedCues(start, duration, data))
                }
            }
        }

        // Composable section showing a title, an outlined text field bound to state.description,
        // an animated status line and then a caption; edits go straight to onDescriptionChange.
        // The field switches to bordered colors using the accent color while
        // state.descriptionStatus is non-null and reports an error, and uses the default colors
        // otherwise.
        @JvmStatic
        fun descriptionSection(state: AccountState, onDescriptionChange: Function1<Any?, Unit>, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1322320109)
            // Each argument owns a 3-bit slot in dirty: state contributes 4 when changed and 2
            // when not, and onDescriptionChange contributes 32 or 16. Masked with 0x13, the value
            // 18 means both are unchanged and bit 0 is clear, so the previous output is kept if
            // the composer allows skipping.
            val dirty = changed or (if (composerImpl.changed(state)) 4 else 2) or (if (composerImpl.changedInstance(onDescriptionChange)) 32 else 16)
            if ((dirty and 0x13) == 18 && composerImpl.skipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val modifier = ModifierRoot.instance
                val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 16f, 0.0f, 2)
                val arrangement = Arrangements.top
                val alignment = Alignments.start
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, columnModifier)
                val factory = NodeOps.nodeFactory
                // Opens a layout node, which is later closed by a matching end(true). On first
                // insertion a node is created from the factory; otherwise the existing node is
                // reused, and updateNode pushes only the properties that changed.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                RuntimeFunctions.updateNode(measurePolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeOps.setLocals
                RuntimeFunctions.updateNode(localMap, setLocals, composerImpl)
                val setKeyHash = NodeOps.setCompositeKeyHash
                // The composite key hash is written on insertion, and also whenever the remembered
                // value differs from the current hash.
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    ComposeUtil.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                RuntimeFunctions.updateNode(materialized, setModifier, composerImpl)
                val title = ResourceFunctions.stringResource(composerImpl, 2131952713)
                Texts.text(title, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, Theme.typography.titleStyle, composerImpl, 0, 0, 131070)
                Spacers.verticalSpace(0.0f, 8f, composerImpl, 48, 1)
                val description = state.description
                val fieldModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val shape = AppShapes.field
                val inputStyle = Theme.typography.inputStyle
                val status = state.descriptionStatus
                val colors: FieldColors
                // Separate replace groups for the two color branches keep the slot table aligned
                // when the error state flips between compositions.
                if (status != null && status.isError) {
                    composerImpl.startReplaceGroup(-1429064167)
                    colors = FieldDefaults.colorsWithBorder(0L, 0L, 0L, 0L, 0L, 0L, 0L, Theme.colors.accent, 0L, 0L, composerImpl, 2147481599)
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(-1428952381)
                    colors = FieldDefaults.defaultColors(composerImpl, 6)
                    composerImpl.end(false)
                }
                // (dirty and 0x70) forwards onDescriptionChange's change bits into the field's
                // second slot, which matches its position in this call.
                TextFields.outlinedField(
                    description, onDescriptionChange, fieldModifier, false, inputStyle, null, null, false, null, null, null, true, 0, 0,
                    shape, colors, composerImpl, (dirty and 0x70) or 0x180, 12582912, 1966040
                )
                Spacers.verticalSpace(0.0f, 5f, composerImpl, 48, 1)
                val hintModifier = androidx.compose.foundation.layout.a_2.n(modifier, 2f, 0.0f, 2)
                val hintPolicy = ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composerImpl, 0)
                val hintKeyHash = composerImpl.compoundKeyHash.hashCode()
                val hintLocalMap = composerImpl.currentLocalMap()
                val hintMaterialized = ModifierMaterializer.materialize(composerImpl, hintModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeFunctions.updateNode(hintPolicy, setMeasurePolicy, composerImpl)
                RuntimeFunctions.updateNode(hintLocalMap, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != hintKeyHash) {
                    ComposeUtil.applyCompositeKeyHash(hintKeyHash, composerImpl, hintKeyHash, setKeyHash)
                }
                RuntimeFunctions.updateNode(hintMaterialized, setModifier, composerImpl)
                val currentStatus = state.descriptionStatus
                composerImpl.startReplaceGroup(1849434622)
                // The transition spec is created once and kept in the slot table. Nothing keys it,
                // so later compositions always reuse the first instance.
                var transitionSpec = composerImpl.rememberedValue()
                if (transitionSpec === Slots.empty) {
                    transitionSpec = ContentTransform(15)
                    composerImpl.updateRememberedValue(transitionSpec)
                }
                val transition = transitionSpec as Function1<Any?, Any?>
                composerImpl.end(false)
                androidx.compose.animation.a_2.b(currentStatus, null, transition, null, "DescriptionChange", null, AccountContent.statusContent, composerImpl, 1597824, 42)
                val caption = ResourceFunctions.stringResource(composerImpl, 2131952714)
                Texts.text(caption, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, Theme.typography.captionStyle, composerImpl, 0, 0, 131070)
                composerImpl.end(true)
                composerImpl.end(true)
            }
            // When a scope comes back, it receives a restart object holding the same arguments and
            // the caller's original changed bits, so this section can be re-run on its own.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = AccountRestart(state, onDescriptionChange, changed, 1)
            }
        }

        // Account settings screen. It obtains an AccountSettingsViewModel from the current
        // ViewModelStoreOwner, collects its state and message flows, and lays out a scaffold whose
        // content and bottom bar are remembered composable lambdas over the current state. A
        // ToastMessage is shown through the primary or the secondary toaster, depending on
        // isPrimary. Without a ViewModelStoreOwner it throws IllegalStateException.
        @JvmStatic
        fun accountSettingsScreen(navController: NavController, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(437142897)
            // navController is the only argument. Masking with 3 keeps bit 0 and its low bit, and
            // 2 means unchanged and not forced.
            if (((changed or (if (composerImpl.changedInstance(navController)) 4 else 2)) and 3) == 2 && composerImpl.skipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val owner = LocalOwners.current(composerImpl)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Creation extras come from the owner when it has that lifecycle type; otherwise
                // the shared empty instance is used.
                val extras = if (owner is androidx.lifecycle.m_2) owner.c() else EmptyCreationExtras.instance
                val model = CommonFunctions.createViewModel(owner, AccountSettingsViewModel::class, null, null, extras) as AccountSettingsViewModel
                ResourceFunctions.observeEvents(model.events, composerImpl, 0)
                val value = RuntimeFunctions.collectAsState(model.state, composerImpl, 0).value as AccountState
                val message = RuntimeFunctions.collectAsState(model.messages, composerImpl, 0).value as AccountMessage
                Scaffolds.scaffold(
                    LayoutFunctions.barsPadding(ModifierRoot.instance),
                    ComposableLambdas.rememberLambda(1874755893, ScreenContent(value, navController, model, 15), composerImpl),
                    null, null, null, 0, 0L, 0L, null,
                    ComposableLambdas.rememberLambda(-1357099200, BottomBarContent(value, 29, model), composerImpl),
                    composerImpl, 805306416, 508
                )
                val primaryToaster = MiscFunctions.primaryToaster(composerImpl)
                val secondaryToaster = MiscFunctions.secondaryToaster(composerImpl)
                // The toast call sits in its own replace group, so the slot layout stays the same
                // whether or not the current message is a toast.
                composerImpl.startReplaceGroup(-812417978)
                if (message is ToastMessage) {
                    Toaster.show(if (!message.isPrimary) secondaryToaster else primaryToaster, ResourceFunctions.stringResource(composerImpl, message.textRes))
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(5004770)
                // The effect lambda is rebuilt only when the view model instance changes. message
                // is passed as the effect's key, so a new message restarts it.
                val modelChanged = composerImpl.changedInstance(model)
                var handler = composerImpl.rememberedValue()
                if (modelChanged || handler === Slots.empty) {
                    handler = MessageEffect(model, null)
                    composerImpl.updateRememberedValue(handler)
                }
                val effect = handler as Function2<Any?, Any?, Any?>
                composerImpl.end(false)
                RuntimeFunctions.launchedEffect(message, effect, composerImpl)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = NavRestart(navController, changed, 9)
            }
        }

        // Full-size sheet with a close bar, a date range picker seeded from start and end,
        // flexible space and an Apply button. Picks are held in a remembered state that starts
        // null. Apply passes that selection to onApply through ApplyAction, and the close icon
        // calls onClose.
        @JvmStatic
        fun dateRangeSheet(start: Long?, end: Long?, onApply: Function1<Any?, Unit>, onClose: Function0<Unit>, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(634416288)
            // Four slots are in play: start (4 or 2), end (32 or 16), onApply (256 or 128) and
            // onClose (2048 or 1024). Masked with 0x493, the value 1170 means all four are
            // unchanged and bit 0 is clear.
            val dirty = changed or (if (composerImpl.changed(start)) 4 else 2) or (if (composerImpl.changed(end)) 32 else 16) or
                    (if (composerImpl.changedInstance(onApply)) 256 else 128) or (if (composerImpl.changedInstance(onClose)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composerImpl.skipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, fillModifier)
                val factory = NodeOps.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                RuntimeFunctions.updateNode(measurePolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeOps.setLocals
                RuntimeFunctions.updateNode(localMap, setLocals, composerImpl)
                val setKeyHash = NodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    ComposeUtil.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                RuntimeFunctions.updateNode(materialized, setModifier, composerImpl)
                val closeIcon = Painters.painterResource(2131233286, 0, composerImpl)
                val title = ResourceFunctions.stringResource(composerImpl, 2131951696)
                composerImpl.startReplaceGroup(5004770)
                // (dirty and 0x1c00) == 2048 holds only when onClose changed. The close action is
                // then rebuilt for the new lambda; otherwise it is reused.
                val closeChanged = (dirty and 0x1c00) == 2048
                var close = composerImpl.rememberedValue()
                val empty = Slots.empty
                if (closeChanged || close === empty) {
                    close = CloseAction(21, onClose)
                    composerImpl.updateRememberedValue(close)
                }
                val closeAction = close as Function0<Unit>
                composerImpl.end(false)
                TopBars.topBar(null, closeIcon, title, null, closeAction, 0L, null, composerImpl, 0, 213)
                val modifier = ModifierRoot.instance
                LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, 10f))
                composerImpl.startReplaceGroup(1849434622)
                // The selection state has no key, so new start or end arguments do not reset it;
                // it lives as long as this part of the composition.
                var range = composerImpl.rememberedValue()
                if (range === empty) {
                    range = RuntimeFunctions.mutableStateOf(null)
                    composerImpl.updateRememberedValue(range)
                }
                val selection = range as MutableValue
                var select = ComposeOutlines.endThenRemembered(5004770, composerImpl, false)
                if (select === empty) {
                    select = StateSetter(selection, 23)
                    composerImpl.updateRememberedValue(select)
                }
                val onSelect = select as Function1<Any?, Unit>
                composerImpl.end(false)
                val shifted = dirty shl 3
                // dirty shl 3 moves start's and end's slots one position up, into the picker's
                // second and third slots, because its first argument is null. 0xc00 fills the
                // fourth slot, onSelect's, which is remembered once.
                DateRangePicker.dateRange(null, start, end, onSelect, composerImpl, (shifted and 0x70) or 0xc00 or (shifted and 0x380))
                val fullHeight = androidx.compose.foundation.layout.d_2.b
                val weight: Double = 1.0f.toDouble()
                if (!(weight > 0.0)) {
                    LayoutPreconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // The weighted spacer takes all leftover height, which pushes the button row to
                // the bottom of the sheet.
                LayoutFunctions.spacer(composerImpl, fullHeight.then(LayoutWeightElement(1.0f, true)))
                val spacing = 16f
                val rowModifier = androidx.compose.foundation.layout.a_2.n(LayoutOutlines.spacerThenFullWidth(modifier, spacing, composerImpl, modifier, 1.0f), spacing, 0.0f, 2)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.top, composerImpl, 0)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocalMap = composerImpl.currentLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(composerImpl, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeFunctions.updateNode(rowPolicy, setMeasurePolicy, composerImpl)
                RuntimeFunctions.updateNode(rowLocalMap, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    ComposeUtil.applyCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                RuntimeFunctions.updateNode(rowMaterialized, setModifier, composerImpl)
                val applyText = ResourceFunctions.stringResource(composerImpl, 2131951692)
                val buttonModifier = androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 48f)
                if (!(weight > 0.0)) {
                    LayoutPreconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                val weightedModifier = buttonModifier.then(LayoutWeightElement(1.0f, true))
                composerImpl.startReplaceGroup(-1633490746)
                // (dirty and 0x380) == 256 holds only when onApply changed. ApplyAction also
                // captures selection, which remains the same state object across recompositions.
                val applyChanged = (dirty and 0x380) == 256
                var apply = composerImpl.rememberedValue()
                if (applyChanged || apply === empty) {
                    apply = ApplyAction(onApply, selection, 4)
                    composerImpl.updateRememberedValue(apply)
                }
                val applyAction = apply as Function0<Unit>
                composerImpl.end(false)
                Buttons.primaryButton(applyText, applyAction, weightedModifier, null, null, 0L, false, null, null, 0L, null, null, composerImpl, 12582912, 0, 3960)
                composerImpl.end(true)
                LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, spacing))
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DialogRestart(start, end, onApply, onClose, changed, 1)
            }
        }

        // Centered column with a circular avatar 78 units wide and a text button that opens a
        // picker through an activity-result launcher. The picker's result reaches onPick through a
        // remembered PickCallback, which is rebuilt only when onPick changes. A null avatarUrl is
        // passed on as an empty string.
        @JvmStatic
        fun avatarSection(state: AccountState, onPick: Function1<Any?, Unit>, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-152540355)
            val dirty = (if (composerImpl.changed(state)) 4 else 2) or changed or (if (composerImpl.changedInstance(onPick)) 32 else 16)
            if ((dirty and 0x13) == 18 && composerImpl.skipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val contract = PickContract(0)
                composerImpl.startReplaceGroup(5004770)
                // (dirty and 0x70) == 32 holds only when onPick is a different lambda from the
                // last composition.
                val pickChanged = (dirty and 0x70) == 32
                var callback = composerImpl.rememberedValue()
                val empty = Slots.empty
                if (pickChanged || callback === empty) {
                    callback = PickCallback(onPick, 4)
                    composerImpl.updateRememberedValue(callback)
                }
                val onResult = callback as Function1<Any?, Unit>
                composerImpl.end(false)
                val launcher = ActivityResults.rememberLauncher(contract, onResult, composerImpl, 0)
                val modifier = ModifierRoot.instance
                val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 16f, 0.0f, 2)
                val alignment = Alignments.centerHorizontally
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, alignment, composerImpl, 48)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, columnModifier)
                val factory = NodeOps.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeFunctions.updateNode(measurePolicy, NodeOps.setMeasurePolicy, composerImpl)
                RuntimeFunctions.updateNode(localMap, NodeOps.setLocals, composerImpl)
                val setKeyHash = NodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    ComposeUtil.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                RuntimeFunctions.updateNode(materialized, NodeOps.setModifier, composerImpl)
                val avatarUrl = state.avatarUrl
                val avatarSize = 78f
                Avatars.avatar(
                    avatarUrl ?: "", avatarSize,
                    ClipModifiers.clip(androidx.compose.foundation.layout.d_2.l(modifier, avatarSize), Shapes.circle), composerImpl, 48
                )
                Spacers.verticalSpace(0.0f, 2f, composerImpl, 48, 1)
                composerImpl.startReplaceGroup(5004770)
                // The click action wraps the launcher and is rebuilt when a different launcher
                // instance comes back.
                val launcherChanged = composerImpl.changedInstance(launcher)
                var launch = composerImpl.rememberedValue()
                if (launcherChanged || launch === empty) {
                    launch = LaunchAction(launcher, 3)
                    composerImpl.updateRememberedValue(launch)
                }
                val onClick = launch as Function0<Unit>
                composerImpl.end(false)
                val padding = 4f
                TextButtons.textButton(onClick, null, false, null, null, null, PaddingValues(padding, padding, padding, padding), AccountContent.iconContent, composerImpl, 817889280, 382)
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = AccountRestart(state, onPick, changed, 0)
            }
        }

        // Builds a lifecycle observer from permissionState and the ON_RESUME event and ties it to
        // the current LifecycleOwner's lifecycle through a disposable effect, with
        // LifecycleDisposer as its disposal. Whatever event is passed in, the body replaces it
        // with ON_RESUME before building the observer.
        @JvmStatic
        fun permissionResumeObserver(permissionState: PermissionState, event: androidx.lifecycle.r_2?, composer: Composer, changed: Int) {
            var lifecycleEvent = event
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-1770945943)
            // ORing in 0x30 marks the event slot as settled, so whether the body is skipped
            // depends on permissionState's bits and on the caller's flags.
            if ((((if (composerImpl.changed(permissionState)) 4 else 2) or changed or 0x30) and 0x5b) == 18 && composerImpl.skipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                lifecycleEvent = androidx.lifecycle.r_2.ON_RESUME
                composerImpl.startReplaceableGroup(1157296644)
                val stateChanged = composerImpl.changed(permissionState)
                var observer = composerImpl.rememberedValue()
                // The observer is rebuilt only when permissionState changes; otherwise the same
                // instance is passed to the effect again.
                if (stateChanged || observer === Slots.empty) {
                    observer = PermissionObserver(lifecycleEvent, 5, permissionState)
                    composerImpl.updateRememberedValue(observer)
                }
                composerImpl.end(false)
                val lifecycleObserver = observer as androidx.lifecycle.x_2
                val lifecycle = (composerImpl.consume(LocalLifecycleOwner) as androidx.lifecycle.z_2).h()
                // Both the lifecycle and the observer are passed as keys to the disposable effect,
                // so a new lifecycle owner or a rebuilt observer counts as a change.
                RuntimeFunctions.disposableEffect(lifecycle, lifecycleObserver, LifecycleDisposer(lifecycle, 23, lifecycleObserver), composerImpl)
            }
            val scope = composerImpl.endRestartGroup() ?: return
            // lifecycleEvent holds ON_RESUME when the body ran and the passed value when it was
            // skipped, and the restart object receives it either way.
            scope.block = PermissionRestart(permissionState, lifecycleEvent, changed, 9)
        }

        // Poll editor form, laid out in this order: a header row with a title and close button,
        // the question field, one field per option with an optional remove, and an error line from
        // the error flags. Below come an add-option button, the allow-multiple and scheduled
        // checkboxes, and, while scheduled, the schedule editor with its error. Every control
        // sends to onEvent through a remembered wrapper. Each wrapper is rebuilt when onEvent
        // changes, and option wrappers also when their index changes. The state holders are read
        // during composition, so their changes drive recomposition here.
        @JvmStatic
        fun pollEditorContent(state: PollEditorState, onEvent: Function1<Any?, Unit>, contentPadding: PaddingValues?, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(289200947)
            var dirty: Int
            // A slot's bits are computed here only when the caller left them zero; nonzero caller
            // bits are used as they are.
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.changed(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onEvent)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(contentPadding)) 256 else 128)
            }
            // 0x93 covers bit 0 and the low bits of the three slots. Any value other than 146,
            // which means all three are unchanged, or a composer that cannot skip, runs the body.
            if ((dirty and 0x93) != 146 || !composerImpl.skipping()) {
                val modifier = ModifierRoot.instance
                val columnModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), contentPadding)
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, columnModifier)
                val factory = NodeOps.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                RuntimeFunctions.updateNode(measurePolicy, setMeasurePolicy, composerImpl)
                val setLocals = NodeOps.setLocals
                RuntimeFunctions.updateNode(localMap, setLocals, composerImpl)
                val setKeyHash = NodeOps.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    ComposeUtil.applyCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                RuntimeFunctions.updateNode(materialized, setModifier, composerImpl)
                val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.top, composerImpl, 0)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocalMap = composerImpl.currentLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(composerImpl, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                RuntimeFunctions.updateNode(rowPolicy, setMeasurePolicy, composerImpl)
                RuntimeFunctions.updateNode(rowLocalMap, setLocals, composerImpl)
                if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                    ComposeUtil.applyCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                RuntimeFunctions.updateNode(rowMaterialized, setModifier, composerImpl)
                val title = ResourceFunctions.stringResource(composerImpl, 2131952637)
                val headerStyle = Theme.typography.headerStyle
                val titleModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                if (!(1.0f > 0.0)) {
                    LayoutPreconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                Texts.text(title, ComposeUtil.weighted(1.0f, titleModifier, true), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, headerStyle, composerImpl, 0, 0, 131068)
                val closeIcon = Painters.painterResource(2131233315, 0, composerImpl)
                val iconTint = Theme.textColors.secondary
                composerImpl.startReplaceGroup(5004770)
                // eventChanged == 32 means onEvent is a different lambda, and every wrapper below
                // checks it.
                val eventChanged = dirty and 0x70
                val closeChanged = eventChanged == 32
                var close = composerImpl.rememberedValue()
                val empty = Slots.empty
                if (closeChanged || close === empty) {
                    close = EventAction(onEvent, 28)
                    composerImpl.updateRememberedValue(close)
                }
                Buttons.iconButton(close as Function0<Unit>, closeIcon, null, null, false, null, LayoutOutlines.endThenIconColors(composerImpl, false, iconTint), 0.0f, null, null, composerImpl, 0, 956)
                composerImpl.end(true)
                val spacing16 = 16f
                LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, spacing16))
                val question = state.question()
                val schedule = state.schedule as ValueState
                val scheduled = state.scheduled as StateHolder
                val errors = state.errorFlags as IntState
                val questionText = question.text()
                val questionHint = ResourceFunctions.stringResource(composerImpl, 2131952639)
                composerImpl.startReplaceGroup(1766983521)
                // The error string is looked up only while the question reports an error. Its own
                // replace group keeps the slot layout stable between the two cases.
                val questionError = if (state.question().hasError.value as Boolean) ResourceFunctions.stringResource(composerImpl, 2131952638) else null
                composerImpl.end(false)
                val questionHasError = state.question().hasError.value as Boolean
                composerImpl.startReplaceGroup(5004770)
                val questionChanged = eventChanged == 32
                var questionCallback = composerImpl.rememberedValue()
                if (questionChanged || questionCallback === empty) {
                    questionCallback = EventValueAction(onEvent, 26)
                    composerImpl.updateRememberedValue(questionCallback)
                }
                val onQuestionChange = questionCallback as Function1<Any?, Unit>
                composerImpl.end(false)
                InputFields.optionField(questionText, onQuestionChange, questionHint, questionError, questionHasError, null, composerImpl, 0, 32)
                val spacing24 = 24f
                val optionsTitle = ComposeOutlines.spacerThenString(modifier, spacing24, composerImpl, 2131952635, composerImpl)
                Texts.text(optionsTitle, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, Theme.typography.headerStyle, composerImpl, 0, 0, 131070)
                val spacing8 = 8f
                LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, spacing8))
                composerImpl.startReplaceGroup(1767001126)
                (state.options as StateList).forEachIndexed { index, item ->
                    val option = item as PollOption
                    val optionText = option.text()
                    // The hint is formatted with the option's zero-based position in the list.
                    val optionHint = ResourceFunctions.formattedStringResource(2131952634, arrayOf<Any>(index), composerImpl)
                    val optionHasError = option.hasError.value as Boolean
                    composerImpl.startReplaceGroup(1767013077)
                    val onRemove: Function0<Unit>?
                    if ((state.canRemoveOption as StateHolder).value as Boolean) {
                        composerImpl.startReplaceGroup(-1633490746)
                        // changedInt(index) rebuilds the wrapper when an option moves to another
                        // position, so the captured index always matches the current row.
                        val removeChanged = (eventChanged == 32) or composerImpl.changedInt(index)
                        var remove = composerImpl.rememberedValue()
                        if (removeChanged || remove === empty) {
                            remove = RemoveOption(onEvent, index, 7)
                            composerImpl.updateRememberedValue(remove)
                        }
                        onRemove = remove as Function0<Unit>
                        composerImpl.end(false)
                    } else {
                        onRemove = null
                    }
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(-1633490746)
                    val optionChanged = (eventChanged == 32) or composerImpl.changedInt(index)
                    var change = composerImpl.rememberedValue()
                    if (optionChanged || change === empty) {
                        change = OptionChange(onEvent, index, 1)
                        composerImpl.updateRememberedValue(change)
                    }
                    val onOptionChange = change as Function1<Any?, Unit>
                    composerImpl.end(false)
                    InputFields.optionField(optionText, onOptionChange, optionHint, null, optionHasError, onRemove, composerImpl, 0, 8)
                    LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, spacing8))
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(1767023243)
                // A line is shown only for a positive flags value. The message is remembered per
                // flags value: duplicate-answer wins over empty-answer when both bits are set, and
                // flags with neither bit give EmptyText.
                if (errors.intValue() > 0) {
                    val errorFlags = errors.intValue()
                    composerImpl.startReplaceGroup(5004770)
                    val flagsChanged = composerImpl.changedInt(errorFlags)
                    var errorText = composerImpl.rememberedValue()
                    if (flagsChanged || errorText === empty) {
                        val flags = errors.intValue()
                        errorText = if ((G_2.flagBit(PollError.DUPLICATE_ANSWER) and flags) > 0) {
                            ResourceText(2131952630)
                        } else if ((flags and G_2.flagBit(PollError.EMPTY_ANSWER)) > 0) {
                            ResourceText(2131952631)
                        } else {
                            EmptyText.instance
                        }
                        composerImpl.updateRememberedValue(errorText)
                    }
                    val uiText = errorText as UiText
                    composerImpl.end(false)
                    val errorMessage = uiText.resolve(composerImpl)
                    Texts.text(errorMessage, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, Theme.typography.errorStyle, composerImpl, 0, 0, 131070)
                    LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, 6f))
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(1767046641)
                // The add button and its trailing 24-unit spacer appear only while canAddOption is
                // true.
                if ((state.canAddOption as StateHolder).value as Boolean) {
                    val addIconTint = Theme.textColors.primary
                    val iconModifier = androidx.compose.foundation.layout.d_2.l(modifier, 20f)
                    val addText = ResourceFunctions.stringResource(composerImpl, 2131952629)
                    val buttonStyle = Theme.typography.buttonStyle
                    val buttonModifier = androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 46f)
                    val borderWidth = 1f
                    val border = Borders.border(borderWidth, Theme.colors.border)
                    val buttonColors = ButtonDefaults.buttonColors(Theme.colors.surface, 0L, composerImpl, 14)
                    composerImpl.startReplaceGroup(5004770)
                    val addChanged = eventChanged == 32
                    var add = composerImpl.rememberedValue()
                    if (addChanged || add === empty) {
                        add = EventAction(onEvent, 29)
                        composerImpl.updateRememberedValue(add)
                    }
                    val onAdd = add as Function0<Unit>
                    composerImpl.end(false)
                    Buttons.outlinedIconButton(buttonModifier, 2131233619, iconModifier, addIconTint, addText, onAdd, 0L, buttonStyle, border, buttonColors, null, composerImpl, 390, 0, 1088)
                    LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, spacing24))
                }
                composerImpl.end(false)
                val allowMultipleText = ResourceFunctions.stringResource(composerImpl, 2131952633)
                val allowMultipleChecked = (state.allowMultiple as StateHolder).value as Boolean
                val allowMultiplePadding = androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 3)
                composerImpl.startReplaceGroup(5004770)
                val allowMultipleChanged = eventChanged == 32
                var allowMultipleToggle = composerImpl.rememberedValue()
                if (allowMultipleChanged || allowMultipleToggle === empty) {
                    allowMultipleToggle = EventValueAction(onEvent, 27)
                    composerImpl.updateRememberedValue(allowMultipleToggle)
                }
                val onAllowMultipleChange = allowMultipleToggle as Function1<Any?, Unit>
                composerImpl.end(false)
                Toggles.checkboxRow(allowMultipleText, null, allowMultipleChecked, onAllowMultipleChange, allowMultiplePadding, composerImpl, 24624)
                val scheduledText = ComposeOutlines.spacerThenString(modifier, spacing16, composerImpl, 2131952632, composerImpl)
                val scheduledChecked = scheduled.value as Boolean
                val scheduledPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 0.0f, 3)
                composerImpl.startReplaceGroup(5004770)
                val scheduledChanged = eventChanged == 32
                var scheduledToggle = composerImpl.rememberedValue()
                if (scheduledChanged || scheduledToggle === empty) {
                    scheduledToggle = EventValueAction(onEvent, 28)
                    composerImpl.updateRememberedValue(scheduledToggle)
                }
                val onScheduledChange = scheduledToggle as Function1<Any?, Unit>
                composerImpl.end(false)
                Toggles.checkboxRow(scheduledText, null, scheduledChecked, onScheduledChange, scheduledPadding, composerImpl, 24624)
                composerImpl.startReplaceGroup(1767099086)
                // The schedule editor and its error appear only while scheduled is true. Its three
                // callbacks each wrap onEvent in a differently parameterized wrapper, all keyed on
                // eventChanged.
                if (scheduled.value as Boolean) {
                    LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, spacing16))
                    val scheduleValue = schedule.value as ScheduleState
                    composerImpl.startReplaceGroup(5004770)
                    val firstChanged = eventChanged == 32
                    var first = composerImpl.rememberedValue()
                    if (firstChanged || first === empty) {
                        first = EventValueAction(onEvent, 29)
                        composerImpl.updateRememberedValue(first)
                    }
                    val onScheduleValue = first as Function1<Any?, Unit>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(5004770)
                    val secondChanged = eventChanged == 32
                    var second = composerImpl.rememberedValue()
                    if (secondChanged || second === empty) {
                        second = ScheduleChange(onEvent, 0, 0.toByte())
                        composerImpl.updateRememberedValue(second)
                    }
                    val onScheduleChange = second as Function2<Any?, Any?, Unit>
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(5004770)
                    val thirdChanged = eventChanged == 32
                    var third = composerImpl.rememberedValue()
                    if (thirdChanged || third === empty) {
                        third = EventAction(onEvent, 27)
                        composerImpl.updateRememberedValue(third)
                    }
                    val onScheduleAction = third as Function0<Unit>
                    composerImpl.end(false)
                    ScheduleEditor.scheduleEditor(scheduleValue, onScheduleValue, onScheduleChange, onScheduleAction, composerImpl, 0)
                    // The error is read from state.scheduleError only when the current schedule
                    // value reports hasError. That holder must then contain a UiText, otherwise
                    // the cast throws.
                    if ((schedule.value as ScheduleState).hasError) {
                        LayoutFunctions.spacer(composerImpl, androidx.compose.foundation.layout.d_2.d(modifier, 6f))
                        val scheduleError = ((state.scheduleError as StateHolder).value as UiText).resolve(composerImpl)
                        Texts.text(scheduleError, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, Theme.typography.errorStyle, composerImpl, 0, 0, 131070)
                    }
                }
                composerImpl.end(false)
                // Closes the outer column node opened at the top; the header row's node was
                // already closed right after its close button.
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = PollRestart(state, onEvent, contentPadding, changed, 0)
            }
        }

        // Wraps pollEditorContent for a PollEditor, passing the editor's state and a remembered
        // reference to its obtainEvent method as the event callback.
        @JvmStatic
        fun pollEditorScreen(editor: PollEditor, contentPadding: PaddingValues?, composer: Composer, changed: Int) {
            val composerImpl = composer as Composer
            composerImpl.startRestartGroup(-362417571)
            val dirty = (if (composerImpl.changed(editor)) 4 else 2) or changed
            if ((dirty and 0x13) == 18 && composerImpl.skipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val state = editor.state
                composerImpl.startReplaceGroup(5004770)
                // (dirty and 0xe) == 4 holds only when a different editor arrives, and that
                // rebuilds the method reference bound to it.
                val editorChanged = (dirty and 0xe) == 4
                var onEvent = composerImpl.rememberedValue()
                if (editorChanged || onEvent === Slots.empty) {
                    val reference = FunctionReference(
                        1, editor, PollEditor::class.java, "obtainEvent",
                        "obtainEvent(Lto/telnetor/android/ui/post_editor/editor/poll/PollEvent;)V", 0, 27
                    )
                    composerImpl.updateRememberedValue(reference)
                    onEvent = reference
                }
                val function = onEvent as KFunctionRef
                composerImpl.end(false)
                // 0 leaves every argument's bits clear in changed, so pollEditorContent compares
                // each argument, contentPadding included, when deciding to skip.
                pollEditorContent(state, function as Function1<Any?, Unit>, contentPadding, composerImpl, 0)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = EditorRestart(editor, contentPadding, changed, 6)
            }
        }

        // Suspends until an event arrives in which every change is newly pressed and unconsumed.
        @JvmStatic
        suspend fun awaitPressedChange(scope: PointerScope): Any? {
            var event = scope.awaitPointerEvent(PointerPass.Main)
            while (true) {
                val pointerEvent = event as PointerEvent
                val changes = pointerEvent.changes
                // Only events whose type shares a bit with 0x42 are examined; any other event is
                // skipped and the next one is awaited.
                if ((pointerEvent.type and 0x42) != 0) {
                    var allPressed = true
                    val size = changes.size
                    for (index in 0 until size) {
                        val change = changes[index] as PointerChange
                        // A single consumed change, a change already pressed before, or a change
                        // not pressed now rejects the whole event.
                        if (change.isConsumed() || change.previousPressed || !change.pressed) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        // Returns the first change of the matching event as Any?, so callers cast
                        // it themselves.
                        return changes[0]
                    }
                }
                event = scope.awaitPointerEvent(PointerPass.Main)
            }
        }

        // Feeds one pointer change into the x and y axis trackers, with positions made relative to
        // offset. A press clears both trackers first. Historical samples are added before the
        // current one, so uptimes stay in order. Positions are packed longs holding x's float bits
        // in the high 32 bits and y's in the low 32. A release adds no point.
        @JvmStatic
        fun addPointerInputChange(tracker: VelocityTracker, change: PointerChange, offset: Long) {
            val yTracker = tracker.yTracker as AxisTracker
            val xTracker = tracker.xTracker as AxisTracker
            val changedToDown = PointerChanges.changedToDownIgnoreConsumed(change)
            val uptime = change.uptimeMillis
            if (changedToDown) {
                xTracker.samples.fill(null)
                xTracker.index = 0
                yTracker.samples.fill(null)
                yTracker.index = 0
                // Setting lastUptime to 0 is only temporary: the last line of the method
                // overwrites it with this change's uptime.
                tracker.lastUptime = 0L
            }
            if (!PointerChanges.changedToUpIgnoreConsumed(change)) {
                val historical = change.historical ?: emptyList()
                val size = historical.size
                for (index in 0 until size) {
                    val historicalChange = historical[index] as HistoricalChange
                    val historicalUptime = historicalChange.uptimeMillis
                    val position = OffsetMath.subtract(historicalChange.position, offset)
                    xTracker.addDataPoint(Float.fromBits((position shr 32).toInt()), historicalUptime)
                    yTracker.addDataPoint(Float.fromBits((position and 0xffffffffL).toInt()), historicalUptime)
                }
                val position = OffsetMath.subtract(change.position, offset)
                xTracker.addDataPoint(Float.fromBits((position shr 32).toInt()), uptime)
                yTracker.addDataPoint(Float.fromBits((position and 0xffffffffL).toInt()), uptime)
            }
            // On release after a gap longer than 40 ms, both trackers are cleared. Example: a lift
            // at 1000 after a last sample at 950 clears them, while a lift at 970 keeps the
            // samples.
            if (PointerChanges.changedToUpIgnoreConsumed(change) && uptime - tracker.lastUptime > 40L) {
                xTracker.samples.fill(null)
                xTracker.index = 0
                yTracker.samples.fill(null)
                yTracker.index = 0
                tracker.lastUptime = 0L
            }
            tracker.lastUptime = uptime
        }

        // Throws IllegalArgumentException carrying s when z is false. The caller builds s even
        // when the check passes.
        @JvmStatic
        fun checkArgument(s: String, z: Boolean) {
            if (!z) {
                throw IllegalArgumentException(s)
            }
        }

        // Zero is accepted; only negative values throw, and with no message.
        @JvmStatic
        fun checkNonNegative(i2: Int) {
            if (i2 < 0) {
                throw IllegalArgumentException()
            }
        }

        // Throws NullPointerException with msg as its message, and msg itself may be null.
        @JvmStatic
        fun checkNotNull(o1: Any?, msg: String?) {
            if (o1 == null) {
                throw NullPointerException(msg)
            }
        }

        // Adds two longs and throws ArithmeticException on overflow. Overflow can only happen when
        // both operands share a sign, and then the sum must keep l1's sign. Example:
        // Long.MAX_VALUE plus 1 gives a negative sum from two positives, so it throws, while 5
        // plus -7 has mixed signs and returns -2.
        @JvmStatic
        fun checkedAdd2(l1: Long, l2: Long): Long {
            val totalSum = l1 + l2
            if ((l1 xor l2) < 0L || (l1 xor totalSum) >= 0L) {
                return totalSum
            }
            throw ArithmeticException("overflow: checkedAdd(${l1}, ${l2})")
        }

        // Registers a composable destination for route, using the Compose navigator taken from the
        // builder's provider. Bit 2 of mask replaces arguments with an empty list; without that
        // bit, arguments must be non-null or the !! throws. Each named argument is stored under
        // its name before the destination is added.
        @JvmStatic
        fun addComposable(builder: GraphBuilder, route: String, arguments: List<NamedArgument>?, content: ComposableLambda, mask: Int) {
            val argumentList: List<NamedArgument> = if ((mask and 2) != 0) emptyList() else arguments!!
            val destinationBuilder = ComposableDestinationBuilder(builder.provider.navigatorOf(ComposeNavigator::class.java) as ComposeNavigator, route, content)
            for (namedArgument in argumentList) {
                val name = namedArgument.name
                val argument = namedArgument.argument
                destinationBuilder.arguments.put(name, argument)
            }
            builder.destination(destinationBuilder)
        }

        // Copies non-null instance field values from from to to, matching by field name across
        // each class hierarchy. Static and transient fields on either side are ignored, and a null
        // source value never overwrites the target. When a field's declared type differs from the
        // value's class, a boxed value still fills its primitive field. Other concrete,
        // non-primitive values are copied recursively into the object the target field already
        // holds. Abstract or interface-typed fields and null targets are left untouched.
        @JvmStatic
        @Throws(IllegalAccessException::class)
        fun copyFields(from: Any, to: Any) {
            val values = HashMap<String, Any>()
            for (field in collectDeclaredFields(from)) {
                val modifiers = field.modifiers
                if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
                    continue
                }
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                // field.get returns boxed values for primitive fields, so zero and false are
                // copied too; only null references are skipped.
                val value = field.get(from)
                if (value != null) {
                    values[field.name] = value
                }
            }
            for (field in collectDeclaredFields(to)) {
                val modifiers = field.modifiers
                if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
                    continue
                }
                val value = values[field.name] ?: continue
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                // Example: an Integer value matches an int field through javaPrimitiveType and is
                // set directly. A value whose class is a subclass of the field's type goes through
                // the recursive branch instead of being assigned.
                if (field.type != value.javaClass) {
                    if (value.javaClass.kotlin.javaPrimitiveType != field.type) {
                        // nested objects of a concrete, non-primitive type are copied field by field
                        if (value.javaClass.kotlin.javaPrimitiveType == null && !Modifier.isAbstract(field.type.modifiers)) {
                            val target = field.get(to) ?: continue
                            copyFields(value, target)
                        }
                        continue
                    }
                }
                field.set(to, value)
            }
        }

        // The memory class is read only on API 31 and later; on earlier versions
        // CacheSizeCalculator receives 0.
        @JvmStatic
        fun createMemoryPool(context: Context): MemoryPool {
            val provider = MemoryProvider(context, 2)
            val memoryClass = if (Build.VERSION.SDK_INT >= 31) MemoryClassApi31.instance.memoryClass(context) else 0
            val calculator = CacheSizeCalculator(memoryClass)
            return MemoryPool(provider, calculator)
        }

        // Maps each of from's type parameter constructors to the default type of to's parameter at
        // the same position. zip stops at the shorter list, so extra parameters on either side
        // stay unmapped.
        @JvmStatic
        fun createTypeParameterSubstitutor(from: ClassDescriptor, to: ClassDescriptor): MapSubstitution {
            from.declaredTypeParameters().size
            to.declaredTypeParameters().size
            return MapSubstitution(
                1,
                from.declaredTypeParameters().map { it.typeConstructor() }
                    .zip(to.declaredTypeParameters().map { TypeProjections.asTypeProjection(it.defaultType()) })
                    .toMap()
            )
        }

        // Works like incrementReaction but clamps at zero: a missing or zero count stays 0, and 3
        // becomes 2.
        @JvmStatic
        fun decrementReaction(n: ReactionCounters, reaction: ReactionType) {
            val current = (n.counts().getOrDefault(reaction.name, 0) as Number).toInt()
            n.counts()[reaction.name] = maxOf(0, current - 1)
        }

        // Divides a by b with the chosen rounding; a b of 0 throws ArithmeticException from the
        // first division. i4 is the sign of the quotient: -1 when a and b differ in sign and 1
        // otherwise, and rounding away from zero adds it. Worked: 7 / 2 gives 3 remainder 1, so
        // CEILING and UP give 4 and FLOOR and DOWN give 3. With -7 / 2 it is -3 remainder -1, so
        // CEILING gives -3 and FLOOR -4.
        @JvmStatic
        fun divideRounded(a: Long, b: Long, mode: RoundingMode): Long {
            val i2 = a / b

            val j2 = a - b * i2

            if (j2 == 0L) {
                return i2
            }
            val i4 = ((a xor b) shr 63).toInt() or 1
            return when (mode) {
                RoundingMode.CEILING -> {
                    if (i4 > 0) i2 + i4 else i2
                }
                RoundingMode.FLOOR -> {
                    if (i4 < 0) i2 + i4 else i2
                }
                RoundingMode.DOWN -> i2
                RoundingMode.UP -> i2 + i4
                // This branch is only reached with a nonzero remainder, so it always throws.
                RoundingMode.UNNECESSARY -> {
                    if (!(j2 == 0L)) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    i2
                }
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    // i5 compares the remainder with its distance to the next multiple: negative
                    // rounds toward zero, positive rounds away, and zero is an exact half. For 7 /
                    // 2, i5 = 1 - (2 - 1) = 0, so HALF_UP gives 4, HALF_DOWN gives 3, and
                    // HALF_EVEN gives 4 because 3 is odd.
                    val i5 = abs(j2) - (abs(b) - abs(j2))
                    val z = if (i5 == 0L) {
                        val f2 = mode == RoundingMode.HALF_UP
                        val oddHalfEven = mode == RoundingMode.HALF_EVEN && (i2 and 0x1L) != 0L
                        f2 || oddHalfEven
                    } else {
                        i5 > 0
                    }
                    if (z) i2 + i4 else i2
                }
                else -> throw AssertionError()
            }
        }

        // Sums over a's length, so b must be at least as long as a; an empty a gives 0.
        @JvmStatic
        fun dotProduct(a: FloatArray, b: FloatArray): Float {
            val i11 = a.size
            var sum = 0.0f
            for (i in 0 until i11) {
                sum += a[i] * b[i]
            }
            return sum
        }

        // Method signatures concatenate name and descriptor, as in get(I)Ljava/lang/Object;, while
        // field signatures put '#' between them, as in size#I. Any other JvmSignature subtype
        // throws.
        @JvmStatic
        fun mapSignature(signature: JvmSignature): MemberSignature {
            return when (signature) {
                is MethodSignature -> {
                    MemberSignature(signature.name + signature.desc)
                }
                is FieldSignature -> {
                    MemberSignature("${signature.name}" + "#" + "${signature.desc}")
                }
                else -> throw UnmatchedBranchException(0)
            }
        }
    }
}
