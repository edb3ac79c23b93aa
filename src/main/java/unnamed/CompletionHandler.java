/*
 * A single Function1 whose behaviour is picked by kind, using two captured objects (arg1, arg2)
 * and the one argument passed to invoke. Kinds 0 and 1 pass a Deferred's outcome on to another
 * completion target, kinds 2, 3 and default undo a registration, kind 4 settles a batch of
 * waiters, and kind 5 builds a node from a lookup map. Every kind but 5 returns Unit; kind 5
 * returns the built node.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public final class CompletionHandler implements Function1 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * Shortcut for kind 1: the completer goes to arg2 and the source to arg1, matching the casts
     * in case 1.
     */
    public CompletionHandler(FutureCompleter completer, Deferred source) {
        this.kind = 1;
        this.arg2 = completer;
        this.arg1 = source;
    }

    public CompletionHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 to 5 takes the default branch.
        switch (kind) {
            case 0:
                Deferred source = (Deferred) arg1;
                CompletableDeferred target = (CompletableDeferred) arg2;
                Throwable error = (Throwable) obj;
                // Both getClass calls throw NullPointerException on a null source or target before
                // either is touched.
                source.getClass();
                target.getClass();
                // A null throwable means the source finished normally, so getCompleted can be
                // read; cancellation is passed on as cancel, not as an exceptional completion, so
                // the target shows as cancelled.
                if (error != null) {
                    if (error instanceof CancellationException) {
                        target.cancel((CancellationException) error);
                    } else {
                        target.completeExceptionally(error);
                    }
                } else {
                    target.complete(source.getCompleted());
                }
                return Unit.INSTANCE;
            case 1:
                FutureCompleter completer = (FutureCompleter) arg2;
                Deferred completedSource = (Deferred) arg1;
                Throwable failure = (Throwable) obj;
                // Same three-way split as case 0, but aimed at the completer's cancel, fail and
                // complete methods.
                if (failure != null) {
                    if (failure instanceof CancellationException) {
                        completer.cancel();
                    } else {
                        completer.fail(failure);
                    }
                } else {
                    completer.complete(completedSource.getCompleted());
                }
                return Unit.INSTANCE;
            case 2:
                DisposableOwner owner = (DisposableOwner) arg1;
                Listener listener = (Listener) arg2;
                Throwable cause = (Throwable) obj;
                // The cause is not read: the listener is dropped whether the job failed or not.
                owner.handles.remove(listener);
                return Unit.INSTANCE;
            case 3:
                HandlerDispatcher dispatcher = (HandlerDispatcher) arg1;
                ScheduledTask task = (ScheduledTask) arg2;
                Throwable reason = (Throwable) obj;
                // Takes the task's pending posts off the handler, whatever the reason.
                dispatcher.handler.removeCallbacks(task);
                return Unit.INSTANCE;
            case 4:
                List list = (List) arg1;
                PendingWaiters pending = (PendingWaiters) arg2;
                Throwable problem = (Throwable) obj;
                // Every deferred in the list gets the same outcome: the failure, or Unit on
                // success.
                if (problem != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((CompletableDeferred) it.next()).completeExceptionally(problem);
                    }
                } else {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ((CompletableDeferred) it2.next()).complete(Unit.INSTANCE);
                    }
                }
                // The lock is taken only for removal, after all deferreds are already completed.
                synchronized (pending.lock) {
                    pending.waiters.removeAll(list);
                }
                return Unit.INSTANCE;
            case 5:
                HashMap hashMap = (HashMap) arg1;
                BuildContext buildContext = (BuildContext) arg2;
                // Here the argument is a NodeKey rather than a throwable; its map entry holds the
                // two extra arguments for create as a Pair.
                NodeKey key = (NodeKey) obj;
                key.getClass();
                Object value = hashMap.get(key);
                BuiltNode node;
                if (value != null) {
                    Pair args = (Pair) value;
                    node = key.create(buildContext, args.getFirst(), args.getSecond());
                    node.getClass();
                } else {
                    // A missing entry goes to throwIllegalState; node stays null only if that call
                    // returns.
                    StateChecks.throwIllegalState("Required value was null.");
                    node = null;
                }
                return node;
            default:
                ObserverHub hub = (ObserverHub) arg1;
                ObserverEntry entry = (ObserverEntry) arg2;
                Throwable ignored = (Throwable) obj;
                // Removal happens under the hub's lock, whatever the cause.
                synchronized (hub.lock) {
                    hub.observers.remove(entry);
                }
                return Unit.INSTANCE;
        }
    }
}
