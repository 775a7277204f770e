/*
 * Exposes OpenHouseMinimizedView to React Native under the name "OpenHouseMinimizedView". Every
 * view it creates shares one observer, which converts the pixel sizes to DIPs and sends them to
 * JavaScript as a "topChange" event. The exported event constants map that event to the bubbled
 * onChange prop, and the "theme" prop is forwarded to updateTheme.
 */
package com.mibezo.openhouse

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mibezo.openhouse.OpenHouseMinimizedView.DimensionsObserver

class OpenHouseMinimizedViewManager(
  callerContext: ReactApplicationContext
) : SimpleViewManager<OpenHouseMinimizedView>() {

  /**
   * The viewId is used as the React target tag, so each event reaches the component that owns that
   * view. For example, at a density of 2, a height of 112 px is sent as 56.
   */
  private val dimensionsObserver: DimensionsObserver = object : DimensionsObserver {
    override fun onChange(height: Float, width: Float, viewId: Int) {
      val event: WritableMap = Arguments.createMap()
      val pixelHeightInDIPs: Float = PixelUtil.toDIPFromPixel(height)
      val pixelWidthInDIPs: Float = PixelUtil.toDIPFromPixel(width)

      event.putDouble("height", pixelHeightInDIPs.toDouble())
      event.putDouble("width", pixelWidthInDIPs.toDouble())
      callerContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
        viewId, "topChange", event
      )
    }
  }

  override fun getName() = REACT_CLASS

  override fun createViewInstance(reactContext: ThemedReactContext) = OpenHouseMinimizedView(reactContext, null, dimensionsObserver)

  @ReactProp(name = "theme")
  fun setTheme(view: OpenHouseMinimizedView, theme: String?) {
    // When the prop is null, for example after it has been removed in JavaScript, the light theme
    // is used.
    view.updateTheme(theme ?: "light")
  }

  /**
   * Registers "topChange" as a bubbling event, so JavaScript receives it through the component's
   * onChange handler.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? {
    return MapBuilder.builder<String, Any>()
      .put(
        "topChange",
        MapBuilder.of(
          "phasedRegistrationNames",
          MapBuilder.of("bubbled", "onChange")
        )
      )
      .build()
  }

  companion object {
    const val REACT_CLASS: String = "OpenHouseMinimizedView"
  }
}
