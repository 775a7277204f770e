/*
 * Supplies a SimpleDiskCache through the module's getPersistentCache, fed with a Context, a
 * LoggingInterface and a ConstantsInterface fetched from their providers on each get(). It takes
 * the same three dependencies as the getCache factory but calls getPersistentCache instead. No
 * instance is kept here.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.offline.SimpleDiskCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LearnerApiModule_GetPersistentCacheFactory implements Factory<SimpleDiskCache> {
  public final LearnerApiModule module;

  public final Provider<Context> contextProvider;

  public final Provider<LoggingInterface> loggingProvider;

  public final Provider<ConstantsInterface> eventStringsProvider;

  public LearnerApiModule_GetPersistentCacheFactory(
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
    // No null check is applied, so whatever getPersistentCache returns, null included, goes
    // straight to the caller.
    return module.getPersistentCache(
        contextProvider.get(), loggingProvider.get(), eventStringsProvider.get());
  }

  public static Factory<SimpleDiskCache> create(
      LearnerApiModule module,
      Provider<Context> contextProvider,
      Provider<LoggingInterface> loggingProvider,
      Provider<ConstantsInterface> eventStringsProvider) {
    return new LearnerApiModule_GetPersistentCacheFactory(
        module, contextProvider, loggingProvider, eventStringsProvider);
  }
}
