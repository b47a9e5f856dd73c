package org.zalrorio.zalrorio.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Runs one piece of work once the user directory is ready: at once when it already is, else when
 * DirectoryInitialization.start finishes. Tied to a lifecycle, the work is dropped when its owner
 * is destroyed first.
 */
public class AfterDirectoryInitializationRunner {
    private Runnable pending;

    public void runWithLifecycle(LifecycleOwner owner, Runnable runnable) {
        if (DirectoryInitialization.areDirectoriesReady()) {
            runnable.run();
            return;
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                cancel();
            }
        });
        runWithoutLifecycle(runnable);
    }

    public void runWithoutLifecycle(Runnable runnable) {
        pending = () -> {
            pending = null;
            runnable.run();
        };
        DirectoryInitialization.runWhenReady(pending);
    }

    public void cancel() {
        if (pending != null) {
            DirectoryInitialization.cancel(pending);
            pending = null;
        }
    }
}
