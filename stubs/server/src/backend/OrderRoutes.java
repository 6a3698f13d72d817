// The backend replacement (a stand-in for the app's own server): the paths of the app's order jobs.
package backend;

final class OrderRoutes {
    private final Store store;

    OrderRoutes(Backend backend) {
        store = backend.store();
    }
}
