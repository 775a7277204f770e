/*
 * Registers the bridge module and the minimized view manager with React Native, creating new
 * instances bound to the given context on every call.
 */
package com.mibezo.openhouse

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class OpenHousePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return mutableListOf(
      OpenHouseModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<out View, *>> {
    return listOf(OpenHouseMinimizedViewManager(reactContext))
  }

}
