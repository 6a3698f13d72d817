// The backend replacement (a stand-in for the app's own server): the paths of the app's home jobs.
package backend;

final class HomeRoutes {
    private final Store store;

    HomeRoutes(Backend backend) {
        store = backend.store();
    }
}
