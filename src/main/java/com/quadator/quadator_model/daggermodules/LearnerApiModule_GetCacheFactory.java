/*
 * Supplies a SimpleDiskCache by fetching a Context, a LoggingInterface and a ConstantsInterface
 * from their providers on each get() and handing them to the module's getCache. The constructor or
 * create sets the fields once, and they never change. No instance is kept here, so every get()
 * asks the module anew.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.offline.SimpleDiskCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LearnerApiModule_GetCacheFactory implements Factory<SimpleDiskCache> {
  public final LearnerApiModule module;

  public final Provider<Context> contextProvider;

  public final Provider<LoggingInterface> loggingProvider;

  public final Provider<ConstantsInterface> eventStringsProvider;

  public LearnerApiModule_GetCacheFactory(
      LearnerApiModule module,
      Provider<Context> contextProvider,
      Provider<LoggingInterface> loggingProvider,
      Provider<ConstantsInterface> eventStringsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggingProvider = loggingProvider;
    this.eventStringsProvider = eventStringsProvider;
  }

  @Override
  public SimpleDiskCache get() {
    // The result is returned without a null check, so a null from getCache goes to the caller as
    // is.
    return module.getCache(
        contextProvider.get(), loggingProvider.get(), eventStringsProvider.get());
  }

  public static Factory<SimpleDiskCache> create(
      LearnerApiModule module,
      Provider<Context> contextProvider,
      Provider<LoggingInterface> loggingProvider,
      Provider<ConstantsInterface> eventStringsProvider) {
    return new LearnerApiModule_GetCacheFactory(
        module, contextProvider, loggingProvider, eventStringsProvider);
  }
}
