/*
 * Dagger module that hands out the Context passed to its constructor wherever a binding needs a
 * Context.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {
    public Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context getApplicationContext() {
        return context;
    }
}
