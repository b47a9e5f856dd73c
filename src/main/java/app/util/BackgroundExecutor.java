/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread shared
 * across the process through a lazily created singleton.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static abstract class BackgroundExecutorHolder {
        static final BackgroundExecutor instance = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutorHolder.instance;
    }

    public void execute(Runnable runnable) {
        Executor currentExecutor = this.executor;
        if (currentExecutor != null) {
            // Tasks queue behind whatever is already running on the one thread.
            currentExecutor.execute(runnable);
        }
    }

    private BackgroundExecutor() {
    }
}
