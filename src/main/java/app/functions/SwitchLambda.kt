/*
 * Bundles many unrelated one-argument callbacks into one Function1 whose invoke picks a branch by
 * caseIndex and casts receiver, captured and p1 to the types that branch expects. The branches
 * cover list item builders driven by an index, toggles that add or remove an element from a set
 * held in observable state, key handlers for selection and focus, constraint layout wiring, and
 * class and enum-entry lookups for a resolver. The class has only read-only fields, so any state
 * that changes lives in the objects it was given. If caseIndex does not match the runtime types of
 * the inputs, the first failing cast throws ClassCastException.
 */
package app.functions

import anchors.VerticalAnchors
import annotationmodel.AnnotationEntity
import annotations.AnnotationResolver
import app.author.coroutines.ActionHandler
import app.db.BlogHolder
import app.db.ComponentSet
import app.db.ContextHolder
import app.holder.DerWriter
import app.rules.ConstraintRefs
import app.rules.ConstraintScope
import app.rules.DimensionSpec
import subscribers.LevelViewState
import subscribers.StatusViewState
import subscribers.SubscribersFilterViewState
import app.tasks2.RenderTarget
import app.ui.lazy.LambdaDispatcher
import app.blog.viewstate.AuthorViewState
import builtins.BuiltInNames
import builtins.BuiltIns
import declarations.EnumEntryFactory
import declarations.NamedDeclaration
import declarations.PropertyDeclaration
import descriptors.ClassEntity
import descriptors.ScreenState
import errors.NoBranchException
import flow.ValueFlow
import focus.FocusManager
import focus.FocusOwner
import header.ClassKind
import ids.ClassIds
import immutable.ImmutableItems
import input.KeyInput
import input.KeyInputs
import items.IndexedItemFactory
import javamodel.JavaFieldModel
import javamodel.RuntimeClassIds
import javascope.ClassLookup
import javascope.ClassMemberScope
import javascope.FoundClass
import javascope.JavaAnnotation
import javascope.JavaClassEntity
import javascope.MissingClass
import javascope.PackageScope
import javascope.ScopeFunction
import javascope.SyntheticClass
import layout.HorizontalAnchors
import listening.TrackItemFactory
import lookup.AnnotationArguments
import lookup.ApplicabilityType
import lookup.ClassRequest
import app.core.DragState
import names.ClassIdentifier
import names.SimpleName
import navigation.NavController
import options.OptionItemFactory
import origin.LightClassOrigin
import outcome.LookupResult
import platform.Disposable
import app.comment.actions.PostImageClick
import postnav.UnitNavigation
import proto.EnumEntryProto
import reflection.RuntimeKotlinClass
import reflectutil.ClassLoading
import reflectutil.RuntimeClasses
import resolve.ResolverComponents
import results.KotlinClassResult
import rows.RowFactory
import selection.SelectionManager
import signature.IndexedQualifiers
import signature.SignatureParts
import signature.TypeQualifiers
import signature.TypeWithDefaults
import state.MutableState
import status.FilterOption
import storage.LazyValue
import storage.LockedStorage
import synthetic.SyntheticPartsProvider
import app.cache.entities.Tag
import text.HandleState
import text.TextInputState
import text.VideoLoader
import types.Node
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.feed.filter.dialog.tags.FeedFilterTagsViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/** A single-argument function whose body is picked by [caseIndex]. */
class SwitchLambda(
    val receiver: Any?,
    val caseIndex: Int,
    val captured: Any?
) : Function1<Any?, Any?> {

  /**
   * Any caseIndex outside 0 to 28, including negative values, falls to the else branch at the end,
   * which treats p1 as an index into captured.
   */
  override fun invoke(p1: Any?): Any? {
    when (caseIndex) {
      0 -> {
        val enumEntries = receiver as com.google.firebase.messaging.q_2
        val owner = captured as EnumClassOwner
        val context = owner.context
        val name = p1 as SimpleName
        // Looks up the entry's proto in a map keyed by the requested name. An unknown name yields
        // null instead of an entity, so the caller sees it as no such entry.
        val proto = (enumEntries.b_2 as LinkedHashMap<Any?, Any?>)[name] as EnumEntryProto?
        return if (proto != null) {
          // The new entry and its lazily resolved annotations both use the owner's component
          // storage. The annotations are built from the owner and the proto found above.
          EnumEntryFactory.create(
              (context.components as ComponentSet).storage,
              owner,
              name,
              enumEntries.d as LazyValue,
              LazyAnnotations((context.components as ComponentSet).storage, BlogHolder(owner, 1, proto)),
              ScreenState.NONE
          )
        } else {
          null
        }
      }
      1 -> {
        // toInt truncates any Number. The index must lie within captured's bounds or List.get
        // throws IndexOutOfBoundsException.
        val index = (p1 as Number).toInt()
        // Passes both the index and the item at that index to the factory.
        return (receiver as IndexedItemFactory).invoke(index, (captured as List<*>)[index])
      }
      2 -> {
        val index = (p1 as Number).toInt()
        // Reads the item through ImmutableItems.get rather than through List indexing. Only the
        // item goes to the handler.
        return (receiver as ActionHandler).invoke((captured as ImmutableItems).get(index))
      }
      3 -> {
        val index = (p1 as Number).toInt()
        // Only the item is passed on, not its index. Cases 5 and 6 have exactly the same body.
        return (receiver as RowFactory).invoke((captured as List<*>)[index])
      }
      4 -> {
        // Gives the scope a spread size, then places its top below the receiver's bottom, its
        // start after captured's end and its end at the parent's trailing edge.
        val scope = p1 as ConstraintScope
        val dimension = DimensionSpec("spread")
        // Writes through the size delegate, with the first entry of ConstraintScope.properties as
        // the property argument.
        scope.sizeDelegate.setValue(ConstraintScope.properties[0], scope, dimension)
        HorizontalAnchors.link(scope.topAnchor, (receiver as ConstraintRefs).bottomAnchor, 5, 4)
        VerticalAnchors.link(scope.startAnchor, (captured as ConstraintRefs).endAnchor, 0.0f, 6)
        VerticalAnchors.link(scope.endAnchor, scope.parentRef.trailingAnchor, 0.0f, 6)
        return Unit
      }
      5 -> {
        val index = (p1 as Number).toInt()
        return (receiver as RowFactory).invoke((captured as List<*>)[index])
      }
      6 -> {
        val index = (p1 as Number).toInt()
        return (receiver as RowFactory).invoke((captured as List<*>)[index])
      }
      7 -> {
        val unit = p1 as PostUnit
        val viewModel = receiver as PostScreenViewModel
        val units = captured
        // The click carries the whole captured unit list along with the tapped unit, so the view
        // model gets the tapped item together with its list.
        viewModel.onAction(PostImageClick(units as List<PostUnit>, unit))
        return Unit
      }
      8 -> {
        val event = (p1 as KeyInput).nativeEvent
        var handled = false
        // Back key released while a selection is shown clears the selection.
        if ((receiver as TextInputState).handleState() == HandleState.Selection &&
            event.keyCode == 4 && KeyInputs.typeOf(event) == 1) {
          (captured as SelectionManager).select(null)
          handled = true
        }
        // True only when the selection was cleared; every other key event returns false.
        return handled
      }
      9 -> {
        val event = (p1 as KeyInput).nativeEvent
        val focusManager = receiver as FocusManager
        val device = event.device
        // Events from a virtual or non-matching device, or of another type or source, skip all
        // branches and return false.
        var handled = false
        // D-pad keys on a physical device move focus; the center key triggers the focus callback.
        if (device != null && device.supportsSource(513) && !device.isVirtual &&
            KeyInputs.typeOf(event) == 2 && event.source != 257) {
          // Each branch tests one key code and moves focus in its own direction. handled takes
          // moveFocus's result, so a move that fails reports the event as unhandled.
          if (VideoLoader.hasKeyCode(19, event)) {
            handled = (focusManager as FocusOwner).moveFocus(5)
          } else if (VideoLoader.hasKeyCode(20, event)) {
            handled = (focusManager as FocusOwner).moveFocus(6)
          } else if (VideoLoader.hasKeyCode(21, event)) {
            handled = (focusManager as FocusOwner).moveFocus(3)
          } else if (VideoLoader.hasKeyCode(22, event)) {
            handled = (focusManager as FocusOwner).moveFocus(4)
          } else if (VideoLoader.hasKeyCode(23, event)) {
            val callback = (captured as TextInputState).focusCallback
            if (callback != null) {
              (callback as Disposable).trigger()
            }
            // This branch reports the event as handled even when no focus callback is set.
            handled = true
          }
        }
        return handled
      }
      10 -> {
        val enabled = p1 as Boolean
        val tag = captured as Tag
        val selectedTags = (receiver as FeedFilterTagsViewModel).selectedTags
        if (enabled) {
          // Set plus and minus build a new set that replaces the old value. Adding a tag that is
          // already there, or removing one that is absent, leaves the contents the same.
          selectedTags.value = (selectedTags.value as Set<Tag>) + tag
        } else {
          selectedTags.value = (selectedTags.value as Set<Tag>) - tag
        }
        return Unit
      }
      11 -> {
        val index = (p1 as Number).toInt()
        return (receiver as LambdaDispatcher).invoke(index, (captured as List<*>)[index])
      }
      12 -> {
        val index = (p1 as Number).toInt()
        // Same as case 11: both the index and its item go to the dispatcher.
        return (receiver as LambdaDispatcher).invoke(index, (captured as List<*>)[index])
      }
      13 -> {
        // Resolves a nested class name in three tiers: real nested Java classes, then generated
        // nested classes, then enum entry fields. The first tier whose name set contains the name
        // decides the result, even if that result is null.
        val scope = receiver as ClassMemberScope
        val context = captured as RenderTarget
        val name = p1 as SimpleName
        val nestedClassNames = scope.nestedClassNames
        val owner = scope.owner
        var result: Any? = null
        if ((nestedClassNames.invoke() as Set<Any?>).contains(name)) {
          val classFinder = (context.components as ResolverComponents).classFinder
          // The !! requires the owner to have a class id and throws NullPointerException when it
          // has none.
          val ownerId = ClassIds.of(owner)!!
          val nestedClassId = ownerId.nested(name)
          // The nested id is built from the owner's id and the requested name, so the finder
          // searches only inside this owner.
          val javaClass = classFinder.findClass(ClassRequest(nestedClassId, scope.javaClass, 2))
          if (javaClass != null) {
            val descriptor = JavaClassEntity(context, owner, javaClass, null)
            result = descriptor
          }
        } else if ((scope.generatedNestedNames.invoke() as Set<Any?>).contains(name)) {
          // The provider appends to the list built here, so the number of generated classes can be
          // checked afterwards.
          val generated = buildList<ClassEntity> {
            ((context.components as ResolverComponents).syntheticParts as SyntheticPartsProvider)
                .generateNestedClass(owner, name, this, context)
          }
          // No generated class gives null and exactly one is returned. Two or more with the same
          // name throw IllegalStateException.
          when (generated.size) {
            0 -> {}
            1 -> result = generated.single()
            else -> throw IllegalStateException("Multiple classes with same name are generated: $generated")
          }
        } else {
          val field = (scope.enumEntryFields.invoke() as Map<*, *>)[name] as JavaFieldModel?
          if (field != null) {
            val components = context.components as ResolverComponents
            val storage = components.storage
            // The entry's member names are computed lazily from this scope and held in the locked
            // storage.
            val memberNames = ScopeFunction(scope, 2)
            val lockedStorage = storage as LockedStorage
            val lazyMemberNames = LazyValue(lockedStorage, memberNames)
            // Annotations are resolved from the field, and the source element comes from the
            // components' source factory for that field.
            result = EnumEntryFactory.create(
                components.storage,
                scope.owner,
                name,
                lazyMemberNames,
                AnnotationResolver.resolve(context, field),
                components.sources.source(field)
            )
          }
        }
        return result
      }
      14 -> {
        val property: NamedDeclaration = receiver as PropertyDeclaration
        val scope = captured as ClassMemberScope
        val accessorName = p1 as SimpleName
        // If the requested name equals the property's own name, the result is a list holding just
        // that property. Otherwise the scope's own methods with that name are combined with those
        // from supertypes.
        return if (property.name == accessorName) {
          listOf(property)
        } else {
          scope.methodsByName(accessorName) + scope.supertypeMethodsByName(accessorName)
        }
      }
      15 -> {
        // Resolves a top-level class from this package by name. It first looks for a compiled
        // Kotlin class and deserializes it. If none is found, it falls back to a Java class whose
        // package matches.
        val scope = receiver as PackageScope
        val context = captured as RenderTarget
        val components = context.components as ResolverComponents
        val request = p1 as ClassLookup
        val packageHandler = scope.packageHandler
        val packageName = packageHandler.packageName
        val name = request.name
        val classId = ClassIdentifier(packageName, name)
        var javaClass = request.javaClass
        val found: KotlinClassResult?
        if (javaClass != null) {
          val finder = components.kotlinClassFinder
          scope.metadataVersion()
          val qualifiedName = javaClass.qualifiedName()
          found = if (qualifiedName != null) {
            val loaded = ClassLoading.tryLoad(finder.classLoader as ClassLoader, qualifiedName.asString())
            if (loaded != null) {
              val kotlinClass = RuntimeClasses.create(loaded)
              if (kotlinClass != null) KotlinClassResult(kotlinClass) else null
            } else {
              null
            }
          } else {
            null
          }
        } else {
          found = components.kotlinClassFinder.find(classId, scope.metadataVersion())
        }
        // Both values stay null when no compiled class was found, and that case still enters the
        // lookup branch below.
        val kotlinClass = if (found != null) found.kotlinClass as RuntimeKotlinClass else null
        val kotlinClassId = if (kotlinClass != null) RuntimeClassIds.of(kotlinClass.klass) else null
        var result: Any? = null
        // Only top-level, non-local classes are looked up here.
        if (kotlinClassId == null || kotlinClassId.relativeName.parent().isRoot() && !kotlinClassId.isLocal) {
          // outcome starts as MissingClass. It becomes FoundClass only when deserialization gives
          // a descriptor, and SyntheticClass for any header kind other than CLASS.
          var outcome: LookupResult = MissingClass.INSTANCE
          if (kotlinClass != null) {
            if (kotlinClass.header.kind == ClassKind.CLASS) {
              val deserializer = (scope.context.components as ResolverComponents).deserializer
              val classData = deserializer.readClassData(kotlinClass)
              val descriptor: ClassEntity? = if (classData == null) {
                null
              } else {
                deserializer.components().classDeserializer.deserialize(RuntimeClassIds.of(kotlinClass.klass), classData)
              }
              if (descriptor != null) {
                outcome = FoundClass(descriptor)
              }
            } else {
              outcome = SyntheticClass.INSTANCE
            }
          }
          // A synthetic outcome returns null without trying Java. A missing outcome goes on to the
          // Java fallback.
          if (outcome is FoundClass) {
            result = outcome.entity
          } else if (outcome !is SyntheticClass) {
            if (outcome !is MissingClass) {
              // Any other LookupResult subtype does not fit this branch and throws
              // NoBranchException.
              throw NoBranchException(0)
            }
            // Asks the Java class finder by class id only if the request did not already supply a
            // Java class.
            if (javaClass == null) {
              javaClass = components.classFinder.findClass(ClassRequest(classId, null, 4))
            }
            if (LightClassOrigin.BINARY == null) {
              // The message lists the Java class, the class id and the results of looking up the
              // Kotlin class both ways, and is then thrown.
              val builder = StringBuilder("Couldn't find kotlin binary class for light class created by kotlin binary file\nJavaClass: ")
                  .append(javaClass).append("\nClassId: ").append(classId)
                  .append("\nfindKotlinClass(JavaClass) = ")
              val finder = components.kotlinClassFinder
              scope.metadataVersion()
              val qualifiedName = javaClass!!.qualifiedName()
              val javaClassResult: KotlinClassResult? = if (qualifiedName != null) {
                val loaded = ClassLoading.tryLoad(finder.classLoader as ClassLoader, qualifiedName.asString())
                if (loaded != null) {
                  val loadedClass = RuntimeClasses.create(loaded)
                  if (loadedClass != null) KotlinClassResult(loadedClass) else null
                } else {
                  null
                }
              } else {
                null
              }
              val message = builder.append(if (javaClassResult != null) javaClassResult.kotlinClass as RuntimeKotlinClass else null)
                  .append("\nfindKotlinClass(ClassId) = ")
                  .append(com.bumptech.glide.c_2.R(components.kotlinClassFinder, classId, scope.metadataVersion()))
                  .append('\n').toString()
              throw IllegalStateException(message)
            }
            val qualifiedName = if (javaClass != null) javaClass.qualifiedName() else null
            // A Java class is accepted only if its qualified name is not root and its parent
            // equals this package's name. Otherwise the result stays null.
            if (qualifiedName != null && !qualifiedName.isRoot() && qualifiedName.parent() == packageHandler.packageName) {
              val descriptor = JavaClassEntity(context, packageHandler, javaClass!!, null)
              result = descriptor
            }
          }
        }
        return result
      }
      16 -> {
        val enabled = p1 as Boolean
        val option = receiver as FilterOption
        val selected = captured as MutableState<Any?>
        // Same add-or-remove toggle as case 10, here on a MutableState passed in as captured with
        // the option taken from receiver.
        selected.value = if (enabled) {
          (selected.value as Set<Any?>) + option
        } else {
          (selected.value as Set<Any?>) - option
        }
        return Unit
      }
      17 -> {
        val index = (p1 as Number).toInt()
        return (receiver as TrackItemFactory).invoke((captured as List<*>)[index])
      }
      18 -> {
        val index = (p1 as Number).toInt()
        (receiver as TrackItemFactory).invoke((captured as List<*>)[index])
        // The item is built and its value discarded; the fixed string is returned instead. Case 25
        // works the same way.
        return "recently_listened"
      }
      19 -> {
        // p1 is only cast, so a non-Boolean argument throws; its value is never used.
        p1 as Boolean
        val filterHolder = receiver as ContextHolder
        val levelId = (captured as LevelViewState).id
        val stateFlow = filterHolder.stateFlow as ValueFlow<Any?>
        val levels = (stateFlow.value as SubscribersFilterViewState).levels
        // Flips selected on the level with a matching id. For example, levels 1 and 2 both
        // unselected with levelId 2 gives level 1 unchanged and level 2 selected.
        val updatedLevels = levels.map { level ->
          if (level.id == levelId) level.copy(selected = !level.selected) else level
        }
        // Retries until the state update is applied atomically.
        var value: Any?
        do {
          // updatedLevels is computed once before the loop. Each retry re-reads the state and
          // copies those levels into it, replacing only the levels field.
          value = stateFlow.value
        } while (!stateFlow.compareAndSet(value, (value as SubscribersFilterViewState).copy(levels = updatedLevels)))
        return Unit
      }
      20 -> {
        p1 as Boolean
        val filterHolder = receiver as ContextHolder
        val status = (captured as StatusViewState).status
        val stateFlow = filterHolder.stateFlow as ValueFlow<Any?>
        val statuses = (stateFlow.value as SubscribersFilterViewState).statuses
        // Same toggle as case 19, matched on status and collected with toSet before the retry
        // loop.
        val updatedStatuses = statuses.map { statusItem ->
          if (statusItem.status == status) statusItem.copy(selected = !statusItem.selected) else statusItem
        }.toSet()
        // Retries until the state update is applied atomically.
        var value: Any?
        do {
          value = stateFlow.value
        } while (!stateFlow.compareAndSet(value, (value as SubscribersFilterViewState).copy(statuses = updatedStatuses)))
        return Unit
      }
      21 -> {
        // Decides whether an annotation applies to the type. A Java annotation returns true at
        // once if it is type-use or if applicability is TYPE_PARAMETER_BOUNDS.
        val parts = receiver as SignatureParts
        val typeInfo = captured as TypeWithDefaults
        val type = typeInfo.type
        val annotation = p1 as AnnotationEntity
        if (annotation is JavaAnnotation) {
          if (annotation.isTypeUse || parts.applicability as ApplicabilityType == ApplicabilityType.TYPE_PARAMETER_BOUNDS) {
            return true
          }
        }
        // Otherwise the result is true only for a primitive type whose annotation target argument
        // names a TYPE entry. A missing argument, an empty target list or a non-primitive type
        // gives false.
        if (type != null) {
          val classifier = (type as Node).typeConstructor().declaration()
          if (classifier != null && BuiltIns.primitiveTypeOf(classifier) != null) {
            val argument = AnnotationArguments.argument(annotation, BuiltInNames.targetName)
            if (argument != null) {
              val targets = AnnotationArguments.enumNames(argument, false)
              if (!targets.isEmpty()) {
                val iterator = targets.iterator()
                while (iterator.hasNext()) {
                  // Targets are compared by enum entry name, so the cast requires enumNames to
                  // yield strings.
                  if (iterator.next() as String == "TYPE") {
                    return true
                  }
                }
              }
            }
          }
        }
        return false
      }
      22 -> {
        // Takes qualifiers from the indexed map when it has an entry for the index, else from the
        // computed array when the index is in range, else NONE. For example, index 3 with no map
        // entry and a two-element array gives NONE.
        val indexedQualifiers = receiver as IndexedQualifiers?
        val computed = captured as Array<TypeQualifiers>
        val index = (p1 as Number).toInt()
        if (indexedQualifiers != null) {
          val qualifiers = indexedQualifiers.byIndex.get(index) as TypeQualifiers?
          if (qualifiers != null) {
            return qualifiers
          }
        }
        return if (index >= 0 && index < computed.size) {
          computed[index]
        } else {
          TypeQualifiers.NONE
        }
      }
      23 -> {
        p1 as KeyInput
        val expanded = captured as MutableState<Any?>
        // Collapses the expanded state unless a drag is active. The return value is false in both
        // cases.
        if (!(receiver as DragState).isActive()) {
          expanded.value = false
        }
        return false
      }
      24 -> {
        val index = (p1 as Number).toInt()
        return (receiver as OptionItemFactory).invoke((captured as List<*>)[index])
      }
      25 -> {
        val index = (p1 as Number).toInt()
        (receiver as OptionItemFactory).invoke((captured as List<*>)[index])
        return "option_item"
      }
      26 -> {
        val enabled = p1 as Boolean
        val tag = receiver as Tag
        val selected = captured as MutableState<Any?>
        selected.value = if (enabled) {
          (selected.value as Set<Any?>) + tag
        } else {
          (selected.value as Set<Any?>) - tag
        }
        return Unit
      }
      27 -> {
        p1 as Throwable
        val owner = receiver as DerWriter
        val lock = owner.lock
        val waiter = captured as waiting.Waiter
        // The removal runs under the owner's lock, so it cannot interleave with other code
        // synchronized on that lock. Removing a waiter that is not in the list changes nothing,
        // and the throwable is never looked at.
        synchronized(lock) {
          (owner.waiters as ArrayList<Any?>).remove(waiter)
        }
        return Unit
      }
      28 -> {
        val unit = p1 as PostUnit
        // Opens the tapped unit through the author view state's unit handler, using the captured
        // controller for navigation.
        UnitNavigation.openUnit((receiver as AuthorViewState).unitHandler, unit, captured as NavController)
        return Unit
      }
      else -> {
        val index = (p1 as Number).toInt()
        // Fallback for every other caseIndex: p1 is an index into captured, and the item there is
        // passed to the handler, as in case 3.
        return (receiver as ActionHandler).invoke((captured as List<*>)[index])
      }
    }
  }

}
