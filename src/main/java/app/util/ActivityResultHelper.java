/*
 * Starts an activity for a result from any Activity by adding a ResultFragment with no view, which
 * launches the Intent once attached and receives the result. startForResult gives each call a new
 * request code. It wraps the caller's callback so the fragment removes itself after delivering,
 * then commits the add. If the launch throws, the failure Runnable runs and the fragment removes
 * itself.
 */
package app.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultHelper {
    /**
     * Incremented before each use, so the first request code is 1.
     */
    private static int requestCodeCounter;

    public static class ResultFragment extends Fragment {
        private ResultCallback callback;
        private Intent intent;
        private Runnable onFailure;
        /**
         * Stays -1 until setup() runs.
         */
        private int requestCode = -1;
        /**
         * Guards against a second launch, since both onAttach overloads can fire for one attach.
         */
        private boolean started = false;

        private void startPendingActivity() {
            try {
                if (!this.started) {
                    // Set before launching, so a failed launch is not retried on a later attach.
                    this.started = true;
                    Intent pendingIntent = this.intent;
                    if (pendingIntent != null) {
                        startActivityForResult(pendingIntent, this.requestCode);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Runnable runnable = this.onFailure;
                if (runnable != null) {
                    runnable.run();
                }
                // Allowing state loss lets removal proceed even after the host activity has saved
                // its state.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /**
         * Must run before the fragment is added, because the launch happens on attach.
         */
        public void setup(int requestCode, Intent intent, ResultCallback callback, Runnable onFailure) {
            this.requestCode = requestCode;
            this.intent = intent;
            this.callback = callback;
            this.onFailure = onFailure;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results carrying any other request code are ignored.
            if (requestCode == this.requestCode) {
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(resultCode, data);
                }
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            startPendingActivity();
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            startPendingActivity();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Dropping these means a detached fragment no longer references the wrapped callback,
            // which captures the activity.
            this.intent = null;
            this.callback = null;
        }
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * A null activity makes this a no-op; the failure Runnable may be null.
     */
    public static void startForResult(Activity activity, Intent intent, ResultCallback resultCallback, Runnable runnable) {
        if (activity != null) {
            final ResultFragment resultFragment = new ResultFragment();
            int requestCode = requestCodeCounter + 1;
            requestCodeCounter = requestCode;
            // Forwards the result and then removes the helper fragment.
            ResultCallback wrappedCallback = new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    ResultCallback callback = resultCallback;
                    if (callback != null) {
                        callback.onResult(resultCode, data);
                    }
                    // The fragment is removed after every delivered result, whether or not the
                    // caller gave a callback.
                    activity.getFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
                }
            };
            resultFragment.setup(requestCode, intent, wrappedCallback, runnable);
            // Every call uses the same tag, so pending requests are told apart only by request
            // code.
            activity.getFragmentManager().beginTransaction().add(resultFragment, ResultFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }
}
