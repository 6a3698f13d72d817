// The backend replacement (a stand-in for the app's own server): the paths of the app's account jobs.
package backend;

final class AccountRoutes {
    private final Store store;

    AccountRoutes(Backend backend) {
        store = backend.store();
    }
}
