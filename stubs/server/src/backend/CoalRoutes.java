// The backend replacement (a stand-in for the app's own server): the paths of the app's coal jobs.
package backend;

final class CoalRoutes {
    private final Store store;

    CoalRoutes(Backend backend) {
        store = backend.store();
    }
}
