// The backend replacement (a stand-in for the app's own server): the paths of the app's freight jobs.
package backend;

final class FreightRoutes {
    private final Store store;

    FreightRoutes(Backend backend) {
        store = backend.store();
    }
}
