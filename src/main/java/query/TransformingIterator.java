/*
 * One iterator class serves three modes, chosen by the constructor and stored in kind. Mode 0 maps
 * each source element through a function, mode 1 maps it through the event's transform, and mode 2
 * walks a view tree depth-first. The state field holds the function, the event or a stack of saved
 * iterators, and iterator is the current source. Removal is refused in every mode.
 */
package query;

import app.events6.IteratorMarker;
import sequences.Event;
import views.ChildViewIterator;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.F_2;
import kotlin.jvm.functions.Function1;

public final class TransformingIterator implements Iterator, IteratorMarker {
    public final int kind;
    public final Object state;
    /**
     * Not final because tree mode swaps it to a child iterator and later back to a saved one from
     * the stack.
     */
    public Iterator iterator;

    /**
     * Tree mode starts from the given child iterator with an empty stack.
     */
    public TransformingIterator(ChildViewIterator iterator) {
        this.kind = 2;
        this.state = new ArrayList<>();
        this.iterator = iterator;
    }

    public TransformingIterator(TransformSequence sequence, Function1 transform) {
        this.kind = 0;
        this.state = transform;
        this.iterator = sequence.source.iterator();
    }

    public TransformingIterator(Event event) {
        this.kind = 1;
        this.state = event;
        this.iterator = event.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasNext();
            case 1:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // In this mode, state holds the mapping function, applied to each element as it is
                // fetched.
                return ((Function1) this.state).invoke(this.iterator.next());
            case 1:
                return ((Event) this.state).transform.invoke(this.iterator.next());
            default:
                {
                    // Depth-first walk over a view hierarchy, keeping parent iterators on a stack.
                    Object element = this.iterator.next();
                    // The element must be a View here; any other element fails the cast.
                    ArrayList stack = (ArrayList) this.state;
                    View view = (View) element;
                    boolean isViewGroup = view instanceof ViewGroup;
                    Iterator childIterator = null;
                    ViewGroup group;
                    if (isViewGroup) {
                        group = (ViewGroup) view;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        childIterator = new ChildViewIterator(0, group);
                    }
                    // Descends only when the group has at least one child. Saving the current
                    // iterator first lets the walk resume with this view's later siblings after
                    // the subtree ends.
                    if (childIterator != null && childIterator.hasNext()) {
                        stack.add(this.iterator);
                        this.iterator = childIterator;
                    } else {
                        // Runs only for a leaf or an empty group. It stops once the current
                        // iterator has more elements or the stack is empty, which keeps hasNext
                        // accurate for the next call.
                        while (!this.iterator.hasNext() && !stack.isEmpty()) {
                            this.iterator = (Iterator) CollectionsKt.W(stack);
                            F_2.z(stack);
                        }
                    }
                    // Each view is returned before any of its children, so views come out in
                    // pre-order.
                    return element;
                }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
