/*
 * Declares one method that returns a list of React packages.
 */
package com.mibezo.openhouse

import com.facebook.react.ReactPackage

interface OpenHousePackageProvider {
  fun getReactNativeModules(): List<ReactPackage>
}
