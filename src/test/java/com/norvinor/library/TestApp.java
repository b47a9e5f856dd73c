package com.norvinor.library;

import android.app.Activity;

import app.util.ImageLoaderImpl;
import overlay.ImageLoader;

/** The overlay library's App as a test application: App.onCreate sets the context and OkGo up as the program does. */
public class TestApp extends App<Activity> {
    @Override
    public ImageLoader getImageLoader() {
        return new ImageLoaderImpl();
    }
}
