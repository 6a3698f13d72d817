// The backend replacement (a stand-in for the app's own server): the paths of the app's push jobs.
package backend;

final class PushRoutes {
    private final Store store;

    PushRoutes(Backend backend) {
        store = backend.store();
    }
}
