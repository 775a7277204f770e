/*
 * Hosts a React Native screen for an open-house session, keeping its React root view in a
 * companion-level weak reference so later activity instances can reuse it. On creation it may show
 * a non-cancelable loader, builds the React instance through OpenHouseSessionManager, and attaches
 * either a new root view or the cached one, pointing its MutableContextWrapper at the current
 * activity. Lifecycle, back, activity-result and permission events are forwarded to the
 * ReactInstanceManager and the stored PermissionListener. onSessionStarted and onSessionEnd,
 * called from outside, dismiss the loader; onSessionEnd also drops the instance manager, so back
 * presses then fall through to the default handler.
 */
package com.mibezo.openhouse

import android.annotation.TargetApi
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.imagepicker.permissions.OnImagePickerPermissionsCallback
import com.mibezo.R
import java.lang.ref.WeakReference

class OpenHouseActivity : AppCompatActivity(),
  DefaultHardwareBackBtnHandler,
  OnImagePickerPermissionsCallback, PermissionAwareActivity {
  /**
   * Null until onCreate builds it and again after onSessionEnd; every forwarding call checks for
   * null first.
   */
  var reactInstanceManager: ReactInstanceManager? = null
  /**
   * Set by either permission entry point; only the most recently set listener receives results.
   */
  private var listener: PermissionListener? = null
  private var progressDialog: AlertDialog? = null

  companion object {
    /**
     * The private setter means only code in this class replaces the cached view, either in
     * initReactView or through resetReactRootView.
     */
    var reactRootView: WeakReference<ReactRootView> = WeakReference(null)
      private set

    fun resetReactRootView() {
      reactRootView = WeakReference(null)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    if (OpenHouseSessionManager.currentState == OpenHouseSessionManager.State.INITIALIZING) {
      // The loader appears only while the session is initializing and not after a recreate,
      // because onSaveInstanceState stores hasSeenLoader as true.
      if (savedInstanceState == null || !savedInstanceState.getBoolean("hasSeenLoader")){
        startDialog()
      }
    }
    // This must run before initReactView, which hands the manager to startReactApplication when it
    // creates a new root view.
    this.reactInstanceManager = OpenHouseSessionManager.buildRnInstance(this.application)
    this.setContentView(initReactView())
    // Change status bar color in dark theme openhouse
    if(intent.getStringExtra("theme") == "dark") {
      window.statusBarColor = Color.parseColor("#202022")
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Clearing the light-status-bar bit draws light icons on the dark bar; that flag exists
        // only from API 23.
        window.decorView.systemUiVisibility =
          window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Without an active session there is nothing to host, so the activity closes right away.
    if (OpenHouseSessionManager.currentSession() == null) {
      this.finish()
    }
  }

  private fun startDialog() {
    // There is no loader for the com.example package, which getLocalPropsForCLX treats as a local
    // build.
    if (packageName != "com.example") {
      progressDialog = AlertDialog.Builder(this, if (isDark()) android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK else android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setView(R.layout.progress_dialog)
        .create()
      progressDialog!!.setCancelable(false)
      val window = progressDialog!!.window
      if (window != null) {
        val windowParam = window.attributes
        // The fade animation style is set on the window attributes before show() is called.
        windowParam.windowAnimations = R.style.Theme_FullScreenDialogAnimatedFade
      }
      progressDialog!!.show()
      // Set the dim amount behind the dialog
      progressDialog?.window?.setDimAmount(0.5f)
      // Transparent background behind the dialog content
      progressDialog?.window?.setBackgroundDrawable(
        ColorDrawable(
          Color.TRANSPARENT
        )
      )
    }
  }

  override fun invokeDefaultOnBackPressed() {
    // React Native calls this when JS does not handle back; calling super directly avoids
    // onBackPressed, which would send the press back to React and loop.
    super.onBackPressed()
  }

  override fun onPause() {
    super.onPause()
    if (reactInstanceManager != null) {
      reactInstanceManager!!.onHostPause(this)
    }
  }

  override fun onResume() {
    super.onResume()
    if (reactInstanceManager != null) {
      // Passing this as the back handler makes invokeDefaultOnBackPressed the fallback when JS
      // does not handle back.
      reactInstanceManager!!.onHostResume(this, this)
    }
    // Maximize sheet when activity comes to foreground
    OpenHouseSessionManager.maximizeSheet()
    // Request audio focus
    OpenHouseSessionManager.requestAudioFocus(applicationContext)
  }

  private fun isDark(): Boolean {
    return intent.getStringExtra("theme") == "dark"
  }

  private fun initReactView(): View {
    val existingReactRootView: ReactRootView? = reactRootView.get()
    return if (existingReactRootView == null) {
      // The MutableContextWrapper lets a later activity swap the view's base context without
      // restarting the React app.
      val rootView = ReactRootView(MutableContextWrapper(this))
      val props = getLocalPropsForCLX()
      rootView.startReactApplication(
        reactInstanceManager,
        intent.getStringExtra("moduleName"),
        props
      )
      reactRootView = WeakReference(rootView)
      // A new view has no parent, so this does nothing here; it matters for a reused view still
      // attached to an older activity's layout.
      detachFromParent(rootView)
      rootView
    } else {
      val contextWrapper = existingReactRootView.context as MutableContextWrapper
      // The cached view's context is pointed at this activity so that context lookups reach the
      // live instance.
      contextWrapper.baseContext = this
      detachFromParent(existingReactRootView)
      existingReactRootView
    }
  }

  private fun detachFromParent(child: View?) {
    // The !! throws on null; both callers pass a non-null view.
    if (child!!.parent != null) {
      (child.parent as ViewGroup).removeView(child)
    }
  }

  private fun getLocalPropsForCLX(): Bundle {
    val props = Bundle()
    val appContext = applicationContext
    // appContext.packageName should be "com.example" when the apk is built locally.
    if (appContext.packageName == "com.example") {
      // isLocal is only ever set to true; for other builds the key is absent.
      props.putBoolean("isLocal", true)
    }
    props.putString("accessToken", intent.getStringExtra("accessToken"))
    props.putBundle("lessonData", intent.getBundleExtra("lessonData"))
    props.putBundle("user", intent.getBundleExtra("user"))
    props.putString("theme", intent.getStringExtra("theme"))
    props.putString("apiHost", intent.getStringExtra("apiHost"))
    props.putString("flowtype", "openhouse")
    return props
  }

  fun onSessionStarted() {
    removeProgressDialog()
  }

  fun onSessionEnd() {
    removeProgressDialog()
    // With the manager cleared, back presses go to the platform handler and lifecycle events are
    // no longer forwarded.
    reactInstanceManager = null
  }

  private fun removeProgressDialog() {
    // Any exception from dismissing is swallowed, so callers such as onDestroy go on with
    // teardown.
    try {
      if (progressDialog != null && progressDialog!!.isShowing) {
        progressDialog!!.dismiss()
      }
    } catch (e: Exception) {
      // Ignore
    }
  }

  override fun onDestroy() {
    removeProgressDialog()
    super.onDestroy()
    val existingReactRootView = reactRootView.get()
    if (existingReactRootView != null) {
      // Disassociate rootView from current activity.
      val contextWrapper =
        existingReactRootView.context as MutableContextWrapper
      // The view goes back to the application context only if this activity still owns it; if a
      // newer instance has claimed it, the view is left alone.
      if (contextWrapper.baseContext === this) {
        contextWrapper.baseContext = this.applicationContext
        detachFromParent(existingReactRootView)
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // onCreate reads this flag to skip the loader after a recreate.
    outState.putBoolean("hasSeenLoader", true)
  }

  override fun setIntent(intent: Intent) {
    super.setIntent(intent)
    // Each new intent also maximizes the sheet, as onResume does.
    OpenHouseSessionManager.maximizeSheet()
  }

  override fun onBackPressed() {
    if (reactInstanceManager != null) {
      reactInstanceManager!!.onBackPressed()
    } else {
      super.onBackPressed()
    }
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      // The menu key opens the React Native dev menu and is always consumed, even when there is no
      // manager.
      reactInstanceManager?.showDevOptionsDialog()
      return true
    }
    return super.onKeyUp(keyCode, event)
  }

  @TargetApi(Build.VERSION_CODES.M)
  override fun requestPermissions(
    permissions: Array<String>,
    requestCode: Int,
    listener: PermissionListener
  ) {
    this.listener = listener
    // This calls the two-argument Activity overload; the result arrives in
    // onRequestPermissionsResult.
    requestPermissions(permissions, requestCode)
  }

  override fun setPermissionListener(listener: PermissionListener) {
    this.listener = listener
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // The listener is not cleared after use, so it also receives any later permission results
    // until it is replaced.
    if (listener != null) listener!!.onRequestPermissionsResult(
      requestCode,
      permissions,
      grantResults
    )
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    reactInstanceManager?.onActivityResult(
      this,
      requestCode,
      resultCode,
      data,
    )
  }

  override fun finish() {
    super.finish()
    // Passing 0, 0 removes the exit transition animation.
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
  }
}
