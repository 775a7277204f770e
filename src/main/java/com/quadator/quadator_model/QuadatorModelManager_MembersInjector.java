/*
 * Gives the component a way to set a QuadatorModelManager's dependencies from outside that class,
 * one static setter per injected field. injectQuadatorModelManager calls all seven in a fixed
 * order, reading each value from a memoized provider.
 */
package com.quadator.quadator_model;

import com.quadator.quadator_model.apiInterface.ApiServiceInterface;
import com.quadator.quadator_model.apiInterface.UserApi;
import com.quadator.quadator_model.interfaces.AuthInterface;
import com.quadator.quadator_model.interfaces.AuthMigrationInterface;
import com.quadator.quadator_model.interfaces.BuildUtilsInterface;
import com.quadator.quadator_model.interfaces.ConstantsInterface;
import com.quadator.quadator_model.websocket.WsSubscriptionManager;

/**
 * Each method writes one public field of QuadatorModelManager, with no null check. A null
 * argument is stored as null, overwriting any earlier value.
 */
public final class QuadatorModelManager_MembersInjector {
  public static void injectAuthenticatedApiService(QuadatorModelManager instance,
      ApiServiceInterface authenticatedApiService) {
    // Works only because the target field is public; the same holds for the six methods below.
    instance.authenticatedApiService = authenticatedApiService;
  }

  public static void injectUserApiService(QuadatorModelManager instance,
      UserApi userApiService) {
    instance.userApiService = userApiService;
  }

  public static void injectMBuildUtils(QuadatorModelManager instance,
      BuildUtilsInterface mBuildUtils) {
    // This field and mConstants (442) are the two that getBaseWebUrl reads, so both must be
    // injected before that method is called.
    instance.mBuildUtils = mBuildUtils;
  }

  public static void injectMConstants(QuadatorModelManager instance,
      ConstantsInterface mConstants) {
    instance.mConstants = mConstants;
  }

  public static void injectAuthInterface(QuadatorModelManager instance,
      AuthInterface authInterface) {
    // The AuthInterface stored here is the component's memoized one, built on both the learner and
    // auth API services.
    instance.authInterface = authInterface;
  }

  public static void injectAuthMigrationInterface(QuadatorModelManager instance,
      AuthMigrationInterface authMigrationInterface) {
    instance.authMigrationInterface = authMigrationInterface;
  }

  public static void injectWsSubscriptionManager(QuadatorModelManager instance,
      WsSubscriptionManager wsSubscriptionManager) {
    // Written last by injectQuadatorModelManager, from a provider that is memoized per component.
    instance.wsSubscriptionManager = wsSubscriptionManager;
  }
}
