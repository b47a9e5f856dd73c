/*
 * Hosts the emulator overlay in a bare FrameLayout and forwards fragment lifecycle events to one
 * AiWuEmulatorOverlayHelper. The fragment lifecycle supplies the order the helper needs. onAttach
 * sets the activity and registers callbacks, and onViewCreated then fills the container. onDestroy
 * unregisters the callbacks and releases the screen translator.
 */
package com.norvinor.library;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.screenshot.ScreenTranslator;

public class OperateFragment extends Fragment {
    /**
     * One helper per fragment instance, created together with the fragment.
     */
    private final AiWuEmulatorOverlayHelper overlayHelper = new AiWuEmulatorOverlayHelper();

    private FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frameLayout = new FrameLayout(getContext());
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        overlayHelper.attachToContainer(frameLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity != null){
            overlayHelper.attachActivity(fragmentActivity);
        }
        overlayHelper.registerCallbacks();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the pause dialog can filter its pages again after a rotation.
        overlayHelper.handleConfigurationChange(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayHelper.unregisterCallbacks();
        // Released here, after the helper's callbacks are removed, since unregisterCallbacks does
        // not release the translator.
        ScreenTranslator.getInstance().release();
    }
}
