/*
 * Tests, one kind at a time, what CompletionHandler does with the cause it is invoked with; the
 * int first argument picks the action. Kinds 0 and 1 forward a deferred's outcome, 2 removes a
 * listener from its owner, 3 drops a posted task, 4 settles waiters, 5 builds a node from a map
 * entry, and 6 or any unlisted kind removes an observer entry. A null cause means success, a
 * CancellationException means cancellation, and any other throwable means failure. The last test
 * checks that ServiceProviderSupplier's index picks the graph provider it calls on every get.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletionHandlerTest {
    private static CompletableDeferred<Object> deferred() {
        // A null parent job makes each deferred stand alone, so cancelling or failing one affects
        // no other.
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    @Test
    public void sourceOutcomePassesToTheTarget() {
        CompletableDeferred<Object> source = deferred();
        CompletableDeferred<Object> target = deferred();
        // Registered on the source, the handler runs when complete("value") finishes the source,
        // and the target then holds the same value.
        source.invokeOnCompletion(new CompletionHandler(0, source, target));
        source.complete("value");
        assertEquals("value", target.getCompleted());

        CompletableDeferred<Object> cancelled = deferred();
        // The source has already completed with "value", yet the cause passed in decides the
        // outcome: a CancellationException cancels the target instead of copying the value.
        new CompletionHandler(0, source, cancelled).invoke(new CancellationException("stop"));
        assertTrue(cancelled.isCancelled());

        CompletableDeferred<Object> failed = deferred();
        IllegalStateException error = new IllegalStateException("broken");
        // Any other throwable fails the target with that same exception object, which assertSame
        // checks.
        new CompletionHandler(0, source, failed).invoke(error);
        assertSame(error, failed.getCompletionExceptionOrNull());
    }

    @Test
    public void sourceOutcomePassesToAFutureCompleter() {
        CompletableDeferred<Object> source = deferred();
        source.complete("done");
        List<Object> calls = new ArrayList<>();
        FutureCompleter completer = new FutureCompleter() {
            public void complete(Object value) {
                calls.add(value);
            }

            public void fail(Throwable error) {
                calls.add(error);
            }

            public void cancel() {
                calls.add("cancelled");
            }
        };
        RuntimeException error = new RuntimeException();
        // The two-argument constructor forwards as kind 0 does: a null cause passes the source's
        // result "done" to complete, and a CancellationException calls cancel.
        new CompletionHandler(completer, source).invoke(null);
        new CompletionHandler(completer, source).invoke(new CancellationException());
        // Kind 1 takes the source before the completer; a plain exception goes to fail.
        new CompletionHandler(1, source, completer).invoke(error);
        assertEquals(List.of("done", "cancelled", error), calls);
    }

    @Test
    public void listenerLeavesItsOwnerWhateverTheOutcome() {
        DisposableOwner owner = new DisposableOwner();
        Listener first = new Listener() { };
        Listener second = new Listener() { };
        owner.handles.add(first);
        owner.handles.add(second);
        // Kind 2 removes the listener from owner.handles after a normal finish and after a failure
        // alike, so both entries are gone.
        new CompletionHandler(2, owner, first).invoke(null);
        new CompletionHandler(2, owner, second).invoke(new RuntimeException());
        assertTrue(owner.handles.isEmpty());
    }

    @Test
    public void scheduledTaskIsRemovedFromTheHandler() {
        HandlerDispatcher dispatcher = new HandlerDispatcher(new Handler(Looper.getMainLooper()));
        List<String> ran = new ArrayList<>();
        ScheduledTask task = () -> ran.add("ran");
        // The task is posted 10 ms ahead. Kind 3 must remove it from the dispatcher's handler, so
        // idling the main looper for a full second runs nothing.
        dispatcher.handler.postDelayed(task, 10);
        new CompletionHandler(3, dispatcher, task).invoke(null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(ran.isEmpty());
    }

    @Test
    public void waitersCompleteOrFailThenLeaveThePendingList() {
        PendingWaiters pending = new PendingWaiters();
        CompletableDeferred<Object> done = deferred();
        CompletableDeferred<Object> failed = deferred();
        CompletableDeferred<Object> other = deferred();
        pending.waiters.addAll(List.of(done, failed, other));
        // Kind 4 gets the waiters to settle as a list. A null cause completes each with Unit, and
        // a failure fails each with that cause. Either way they leave pending.waiters, while other
        // stays listed and incomplete.
        new CompletionHandler(4, List.of(done), pending).invoke(null);
        RuntimeException error = new RuntimeException();
        new CompletionHandler(4, List.of(failed), pending).invoke(error);
        assertSame(Unit.INSTANCE, done.getCompleted());
        assertSame(error, failed.getCompletionExceptionOrNull());
        assertEquals(List.of(other), pending.waiters);
        assertFalse(other.isCompleted());
    }

    @Test
    public void presentKeyBuildsItsNodeAndAnAbsentKeyIsAnError() {
        BuildContext context = new BuildContext() { };
        BuiltNode node = new BuiltNode() { };
        List<Object> built = new ArrayList<>();
        // The key doubles as the builder: it receives the context and the two halves of the Pair
        // stored under it, and returns the node.
        NodeKey key = (ctx, first, second) -> {
            built.addAll(List.of(ctx, first, second));
            return node;
        };
        HashMap<Object, Object> nodes = new HashMap<>();
        nodes.put(key, new Pair<>("a", "b"));
        // For kind 5 the invoke argument is the map key rather than a cause, and invoke returns
        // the built node.
        assertSame(node, new CompletionHandler(5, nodes, context).invoke(key));
        assertEquals(List.of(context, "a", "b"), built);
        // With no entry under the key, the handler throws IllegalStateException with the message
        // "Required value was null." and builds nothing.
        IllegalStateException absent = assertThrows(IllegalStateException.class,
                () -> new CompletionHandler(5, new HashMap<>(), context).invoke(key));
        assertEquals("Required value was null.", absent.getMessage());
    }

    @Test
    public void entryLeavesTheObserverHubForKindSixAndAnyOther() {
        ObserverHub hub = new ObserverHub();
        ObserverEntry first = new ObserverEntry() { };
        ObserverEntry second = new ObserverEntry() { };
        hub.observers.addAll(List.of(first, second));
        new CompletionHandler(6, hub, first).invoke(null);
        // 42 is not a defined kind, yet it removes the entry just as 6 does, so every unlisted
        // kind falls to this action.
        new CompletionHandler(42, hub, second).invoke(new RuntimeException());
        assertTrue(hub.observers.isEmpty());
    }

    @Test
    public void supplierAsksTheGraphsProviderOnEachGet() {
        int[] asked = new int[1];
        SharedResource resource = new SharedResource() { };
        RecordStore store = new RecordStore() { };
        // The third provider makes a new worker on every call and counts the calls in asked.
        DependencyGraph graph = new DependencyGraph(() -> resource, () -> store, () -> new BackgroundWorker() { int n = ++asked[0]; });
        assertSame(resource, new ServiceProviderSupplier(graph, 0).get());
        assertSame(store, new ServiceProviderSupplier(graph, 1).get());
        // Index 7 reaches the worker provider. Two gets return two distinct workers and make
        // exactly two provider calls, so the supplier caches nothing.
        ServiceProviderSupplier worker = new ServiceProviderSupplier(graph, 7);
        assertTrue(worker.get() != worker.get());
        assertEquals(2, asked[0]);
    }
}
