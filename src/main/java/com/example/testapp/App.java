/*
 * Stores the Application instance in the static AppHolder.application when the app starts.
 */
package com.example.testapp;

import core.AppHolder;

import android.app.Application;

public final class App extends Application {
    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        AppHolder.application = this;
    }
}
