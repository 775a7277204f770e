/*
 * Supplies an OfflineExecutorCallAdapterFactory that the module assembles from five dependencies:
 * a MainThreadExecutor, two SimpleDiskCache instances, an ActionHandlingInterface and a Context.
 * The constructor and create store the module and the providers. Every get() pulls a value from
 * each provider in declaration order and passes them by position to
 * getOfflineExecutorCallAdapterFactory.
 */
package com.quadator.quadator_model.daggermodules;

import android.content.Context;

import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.offline.OfflineExecutorCallAdapterFactory;
import com.quadator.quadator_model.offline.SimpleDiskCache;
import com.quadator.quadator_model.utils.MainThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LearnerApiModule_GetOfflineExecutorCallAdapterFactoryFactory
    implements Factory<OfflineExecutorCallAdapterFactory> {
  public final LearnerApiModule module;

  public final Provider<MainThreadExecutor> executorProvider;

  /**
   * Both cache providers have the same type, so only their position tells them apart. This one
   * fills the module's second argument and persistentCacheProvider fills the third. Swapping them
   * in create or the constructor would still compile but would hand the module the wrong cache.
   */
  public final Provider<SimpleDiskCache> cacheProvider;

  public final Provider<SimpleDiskCache> persistentCacheProvider;

  public final Provider<ActionHandlingInterface> actionHandlingInterfaceProvider;

  public final Provider<Context> contextProvider;

  public LearnerApiModule_GetOfflineExecutorCallAdapterFactoryFactory(
      LearnerApiModule module,
      Provider<MainThreadExecutor> executorProvider,
      Provider<SimpleDiskCache> cacheProvider,
      Provider<SimpleDiskCache> persistentCacheProvider,
      Provider<ActionHandlingInterface> actionHandlingInterfaceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.cacheProvider = cacheProvider;
    this.persistentCacheProvider = persistentCacheProvider;
    this.actionHandlingInterfaceProvider = actionHandlingInterfaceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineExecutorCallAdapterFactory get() {
    // Nothing is cached here, so what each get() yields depends on the providers and the module. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.getOfflineExecutorCallAdapterFactory(
            executorProvider.get(),
            cacheProvider.get(),
            persistentCacheProvider.get(),
            actionHandlingInterfaceProvider.get(),
            contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineExecutorCallAdapterFactory> create(
      LearnerApiModule module,
      Provider<MainThreadExecutor> executorProvider,
      Provider<SimpleDiskCache> cacheProvider,
      Provider<SimpleDiskCache> persistentCacheProvider,
      Provider<ActionHandlingInterface> actionHandlingInterfaceProvider,
      Provider<Context> contextProvider) {
    return new LearnerApiModule_GetOfflineExecutorCallAdapterFactoryFactory(
        module,
        executorProvider,
        cacheProvider,
        persistentCacheProvider,
        actionHandlingInterfaceProvider,
        contextProvider);
  }
}
