/*
 * Holds three untyped suppliers fixed at construction. The final fields can't be reassigned, but
 * each get may still return a new or a shared value.
 */
package unnamed;

/**
 * The providers of the shared resource, the record store and the background worker.
 */
public final class DependencyGraph {
    public final ValueSupplier resourceProvider;
    public final ValueSupplier storeProvider;
    public final ValueSupplier workerProvider;

    public DependencyGraph(ValueSupplier resourceProvider, ValueSupplier storeProvider, ValueSupplier workerProvider) {
        this.resourceProvider = resourceProvider;
        this.storeProvider = storeProvider;
        this.workerProvider = workerProvider;
    }
}
