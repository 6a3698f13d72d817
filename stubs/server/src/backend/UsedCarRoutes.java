// The backend replacement (a stand-in for the app's own server): the paths of the app's usedcar jobs.
package backend;

final class UsedCarRoutes {
    private final Store store;

    UsedCarRoutes(Backend backend) {
        store = backend.store();
    }
}
