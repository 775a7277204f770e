/*
 * Assembles the AuthInterface binding from six dependencies: the user API service, the token API,
 * auth storage, constants, logging and action handling. The factory keeps one provider per
 * dependency and resolves them only when get() runs, then passes the results to
 * AuthInterfaceModule.getAuthInterface and returns its non-null result.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.apiInterface.AuthApi;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.storage.AuthStorageInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthInterfaceModule_GetAuthInterfaceFactory implements Factory<AuthInterface> {
  public final AuthInterfaceModule module;

  public final Provider<ApiServiceInterface> apiServiceInterfaceProvider;

  public final Provider<AuthApi> authApiProvider;

  public final Provider<AuthStorageInterface> authStorageInterfaceProvider;

  public final Provider<ConstantsInterface> constantsInterfaceProvider;

  public final Provider<LoggingInterface> loggingInterfaceProvider;

  public final Provider<ActionHandlingInterface> actionHandlingInterfaceProvider;

  /**
   * Only stores the providers; no dependency is created here, so constructing the factory never
   * runs any of their code.
   */
  public AuthInterfaceModule_GetAuthInterfaceFactory(
      AuthInterfaceModule module,
      Provider<ApiServiceInterface> apiServiceInterfaceProvider,
      Provider<AuthApi> authApiProvider,
      Provider<AuthStorageInterface> authStorageInterfaceProvider,
      Provider<ConstantsInterface> constantsInterfaceProvider,
      Provider<LoggingInterface> loggingInterfaceProvider,
      Provider<ActionHandlingInterface> actionHandlingInterfaceProvider) {
    this.module = module;
    this.apiServiceInterfaceProvider = apiServiceInterfaceProvider;
    this.authApiProvider = authApiProvider;
    this.authStorageInterfaceProvider = authStorageInterfaceProvider;
    this.constantsInterfaceProvider = constantsInterfaceProvider;
    this.loggingInterfaceProvider = loggingInterfaceProvider;
    this.actionHandlingInterfaceProvider = actionHandlingInterfaceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the six providers are invoked in parameter order,
   * API service first and action handler last; an exception thrown by one provider means the later
   * ones are never called. A null AuthInterface from the module throws NullPointerException with
   * the message below.
   */
  @Override
  public AuthInterface get() {
    return Preconditions.checkNotNull(
        module.getAuthInterface(
            apiServiceInterfaceProvider.get(),
            authApiProvider.get(),
            authStorageInterfaceProvider.get(),
            constantsInterfaceProvider.get(),
            loggingInterfaceProvider.get(),
            actionHandlingInterfaceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor; since every provider has a
   * distinct type, a misordered call fails to compile rather than wiring the wrong dependency.
   */
  public static Factory<AuthInterface> create(
      AuthInterfaceModule module,
      Provider<ApiServiceInterface> apiServiceInterfaceProvider,
      Provider<AuthApi> authApiProvider,
      Provider<AuthStorageInterface> authStorageInterfaceProvider,
      Provider<ConstantsInterface> constantsInterfaceProvider,
      Provider<LoggingInterface> loggingInterfaceProvider,
      Provider<ActionHandlingInterface> actionHandlingInterfaceProvider) {
    return new AuthInterfaceModule_GetAuthInterfaceFactory(
        module,
        apiServiceInterfaceProvider,
        authApiProvider,
        authStorageInterfaceProvider,
        constantsInterfaceProvider,
        loggingInterfaceProvider,
        actionHandlingInterfaceProvider);
  }
}
