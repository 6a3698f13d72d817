// The backend replacement (a stand-in for the app's own server): the paths of the app's me jobs.
package backend;

final class MeRoutes {
    private final Store store;

    MeRoutes(Backend backend) {
        store = backend.store();
    }
}
