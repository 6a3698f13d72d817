package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.simple.cylavex.util.AsynHttpTools;

/**
 * Runs the app against the backend replacement under Robolectric: starts the backend once (on a free port)
 * and points the app's server setting (UrlConstants.IP) at it, before the app reads it.
 */
public final class AppHost {
    private static Backend backend;
    /**
     * The thread the app's HTTP client sends its requests on under the tests and the start, one at a time:
     * the client gives all its requests one HttpContext, in which requests running together overwrite each
     * other's connection ("Connection has been shut down").
     */
    private static final ExecutorService ONE_REQUEST_AT_A_TIME = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "app-http");
        thread.setDaemon(true);
        return thread;
    });

    private AppHost() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("qiyun.server", backend.url());
            AsynHttpTools.asynClient.setThreadPool(ONE_REQUEST_AT_A_TIME);
        }
        return backend;
    }

    /**
     * A new backend replacement holding only the seed, on the port the app already points at: each test
     * class starts from it, whatever the classes before it stored or still send. What the app keeps for the
     * process about the old one goes with it: the HTTP client's open connections to it, and the pictures the
     * image loader keeps by address (the new backend serves other pictures under the same addresses).
     */
    public static synchronized Backend newBackend() {
        if (backend != null) {
            int port = java.net.URI.create(backend.url()).getPort();
            // the requests the classes before sent go to the backend they were meant for, not to the new one
            try {
                ONE_REQUEST_AT_A_TIME.submit(() -> { }).get(20, TimeUnit.SECONDS);
            } catch (ExecutionException | TimeoutException e) {
                throw new IllegalStateException("the app's requests did not end", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            backend.stop();
            backend = Backend.start(port);
        }
        Backend fresh = backend();
        AsynHttpTools.asynClient.getHttpClient().getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
        ImageLoader images = ImageLoader.getInstance();
        if (images.isInited()) {
            images.clearMemoryCache();
            images.clearDiskCache();
            images.destroy();
        }
        return fresh;
    }

    /**
     * FileProvider keeps each authority's folders for the process, while Robolectric gives each test new
     * folders: a test that shares a picture empties that cache first.
     */
    public static void newPictureFolders() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: the app's HTTP answers come on the client's threads
     * and are handed to the main looper. Fails after about twenty seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the app did not get there in time");
    }
}
