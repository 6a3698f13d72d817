package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start: runs LauncherScreen (MainActivity under Robolectric, against the backend replacement). */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LauncherScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
