package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A value made by its initializer on first use, once, under a lock.
 */
public final class SyncLazy {
    private final Lazy<Object> lazy;

    public SyncLazy(Function0<Object> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
