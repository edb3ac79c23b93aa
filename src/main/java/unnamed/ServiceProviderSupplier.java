/*
 * Supplies one of three providers from a DependencyGraph, chosen by kind: 0 the shared resource, 1
 * the record store, any other value the background worker; each get call asks that provider again.
 */
package unnamed;

public final class ServiceProviderSupplier implements ValueSupplier {
    public final int kind;
    public final DependencyGraph owner;

    public ServiceProviderSupplier(DependencyGraph graph, int i) {
        this.kind = i;
        this.owner = graph;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return (SharedResource) this.owner.resourceProvider.get();
            case 1:
                return (RecordStore) this.owner.storeProvider.get();
            default:
                return (BackgroundWorker) this.owner.workerProvider.get();
        }
    }
}
