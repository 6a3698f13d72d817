// The backend replacement (a stand-in for the app's own server): the paths of the app's goods jobs.
package backend;

final class GoodsRoutes {
    private final Store store;

    GoodsRoutes(Backend backend) {
        store = backend.store();
    }
}
