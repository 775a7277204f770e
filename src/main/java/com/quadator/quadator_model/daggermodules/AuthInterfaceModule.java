/*
 * Dagger module that binds AuthInterface to a new AuthModel built from six injected collaborators:
 * ApiServiceInterface, AuthApi, AuthStorageInterface, ConstantsInterface, LoggingInterface and
 * ActionHandlingInterface. The @Provides method carries no scope annotation, so each request for
 * AuthInterface builds a fresh AuthModel with its own state.
 */
package com.quadator.quadator_model.daggermodules;

import com.quadator.quadator_model.AuthModel;
import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.apiInterface.AuthApi;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.interfaces.LoggingInterface;
import com.quadator.quadator_model.storage.AuthStorageInterface;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthInterfaceModule {
    @Provides
    public AuthInterface getAuthInterface(ApiServiceInterface apiServiceInterface, AuthApi authApi, AuthStorageInterface authStorageInterface,
                                          ConstantsInterface constantsInterface, LoggingInterface loggingInterface,
                                          ActionHandlingInterface actionHandlingInterface) {
        return new AuthModel(apiServiceInterface, authApi, authStorageInterface, constantsInterface, loggingInterface, actionHandlingInterface);
    }
}
