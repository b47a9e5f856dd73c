// A small stand-in for Bakumon's StatusLayoutManager (me.bakumon.statuslayoutmanager.library), written from this
// project's calls; it is not on Maven Central.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps the content view, in its parent and at its place, for a loading view (a spinner), an
 * empty view (its text, which retries when tapped if its click view is visible) or an error view
 * (a line of text that retries when tapped), and back.
 */
public class StatusLayoutManager {
    private final View contentLayout;
    private final OnStatusChildClickListener listener;
    private final int emptyText;
    private final boolean emptyClickViewVisible;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private View current;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        this.listener = builder.listener;
        this.emptyText = builder.emptyText;
        this.emptyClickViewVisible = builder.emptyClickViewVisible;
        this.current = contentLayout;
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            FrameLayout layout = new FrameLayout(contentLayout.getContext());
            layout.addView(new ProgressBar(contentLayout.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingLayout = layout;
        }
        replace(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            // The library's default empty and error layouts hold an image, a text and a separate
            // retry button; this stub builds each as one centred TextView that is itself the tap
            // target.
            TextView text = new TextView(contentLayout.getContext());
            text.setGravity(Gravity.CENTER);
            if (emptyText != 0) {
                text.setText(emptyText);
            }
            // Here the flag only decides whether a tap on the text retries; in the library it
            // shows or hides that separate button.
            if (emptyClickViewVisible) {
                text.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onEmptyChildClick(v);
                    }
                });
            }
            emptyLayout = text;
        }
        replace(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            Context context = contentLayout.getContext();
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("加载失败，点击重试");
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onErrorChildClick(v);
                }
            });
            errorLayout = text;
        }
        replace(errorLayout);
    }

    public void showSuccessLayout() {
        replace(contentLayout);
    }

    private void replace(View view) {
        if (view == current) {
            return;
        }
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(current);
            ViewGroup.LayoutParams params = current.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(view, index, params);
        }
        current = view;
    }

    public static class Builder {
        private final View contentLayout;
        private OnStatusChildClickListener listener;
        private int emptyText;
        private boolean emptyClickViewVisible = true;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /** Whether a tap on the empty layout retries. */
        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            this.emptyClickViewVisible = visible;
            return this;
        }

        public Builder setDefaultEmptyText(int textRes) {
            this.emptyText = textRes;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
