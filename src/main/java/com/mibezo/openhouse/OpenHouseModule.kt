/*
 * Bridges JavaScript calls to the native open-house session: it starts or resumes sessions, relays
 * started and stopped events, ends sessions, changes the theme and reports the current session.
 * Each method that acts on the session manager or an activity posts that work to the main looper
 * and resolves its promise at once, so JavaScript learns only that the request was queued, not
 * that it finished. Lesson and user maps are wrapped in anonymous interface objects whose getters
 * read the underlying map on every access. proceedIfOpenHouseNotRunning is the only method whose
 * promise can be rejected, and then only through the abandon dialog.
 */
package com.mibezo.openhouse

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule

/**
 * Registered under NAME, which getName also returns, so JavaScript finds the module by that exact
 * string.
 */
@ReactModule(name = OpenHouseModule.NAME)
class OpenHouseModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  @ReactMethod
  public fun startOrResumeOpenHouseSession(
    accessToken: String,
    lessonData: ReadableMap,
    userData: ReadableMap,
    theme: String,
    apiHost: String,
    promise: Promise
  ) {
    // The session starts later on the main thread, and the promise below has already resolved by
    // then, so a failure inside this block never reaches the promise.
    Handler(Looper.getMainLooper()).post {
      // Uses the foreground activity when one is attached and falls back to the application
      // context otherwise, for example when the app is in the background.
      val context = currentActivity ?: reactApplicationContext
      OpenHouseSessionManager.startOrResumeOpenHouseSession(context, accessToken, this.getLessonData(lessonData), this.getUserData(userData), theme, apiHost)
    }
    promise.resolve(null)
  }

  /**
   * Optional keys fall back to defaults when absent: empty strings, false for isVerifiedEducator,
   * and "listener" for role. uid, firstName and lastName have no hasKey check.
   */
  private fun getUserData(userData: ReadableMap): IUserModel {
    return object : IUserModel {
       override val uid: String?
         get() = userData.getString("uid")
       override val firstName: String?
         get() = userData.getString("firstName")
       override val lastName: String?
         get() = userData.getString("lastName")
       override val bio: String?
         get() = if(userData.hasKey("bio")) userData.getString("bio") else ""
       override val isVerifiedEducator: Boolean?
         get() = if(userData.hasKey("isVerifiedEducator")) userData.getBoolean("isVerifiedEducator") else false
       override val subscriptionType: String?
         get() = if(userData.hasKey("subscriptionType")) userData.getString("subscriptionType") else ""
       override val username: String?
         get() = if(userData.hasKey("username")) userData.getString("username") else ""
       override val avatar: String?
         get() = if(userData.hasKey("avatar")) userData.getString("avatar") else ""
       override val role: String?
         get() = if(userData.hasKey("role")) userData.getString("role") else "listener"
     }
  }

  /**
   * id, uid, startTime, goalUid and goalName go through !!, which throws when the value is null.
   * Because the getters are lazy, that failure surfaces in whichever code reads the property, not
   * here.
   */
  private fun getLessonData(lessonData: ReadableMap): IOpenHouseLessonData {
    return object : IOpenHouseLessonData {
      override val id: String
        get() = lessonData.getString("id")!!
      override val uid: String
        get() = lessonData.getString("uid")!!
      override val title: String?
        get() = lessonData.getString("title")
      override val startTime: String
        get() = lessonData.getString("startTime")!!
      override val duration: Int
        get() = lessonData.getInt("duration")
      override val description: String?
        get() = lessonData.getString("description")
      override val educator: List<IUserModel>
        get() {
          // Every read of educator rebuilds the list, so two reads return two separate lists of
          // fresh wrappers.
          val educatorList = lessonData.getArray("educator")!!
          return toEducatorList(educatorList)
        }
      override val goalUid: String
        get() = lessonData.getString("goalUid")!!
      override val goalName: String
        get() = lessonData.getString("goalName")!!
    }
  }

  /**
   * Keeps array order. An array of two maps yields two IUserModel wrappers, and a null entry
   * throws through !!.
   */
  private fun toEducatorList(array: ReadableArray): List<IUserModel> {
    val educatorList = ArrayList<IUserModel>()
    for (i in 0 until array.size()) {
      val educatorMap = array.getMap(i)!!
      educatorList.add(this.getUserData(educatorMap))
    }

    return educatorList
  }

  /**
   * The manager is told first, using the application context. The activity is notified only when
   * the foreground one is an OpenHouseActivity.
   */
  @ReactMethod
  public fun onOpenHouseStarted(promise: Promise) {
    Handler(Looper.getMainLooper()).post {
      OpenHouseSessionManager.onSessionStarted(reactApplicationContext.applicationContext)
      val activity = currentActivity as? OpenHouseActivity
      activity?.onSessionStarted()
    }
   promise.resolve(null)
  }

  /**
   * Order is the activity's onSessionEnd, then finish, then the manager's onSessionEnd. Whatever
   * activity is in front is finished, even if it is not an OpenHouseActivity.
   */
  @ReactMethod
  public fun onOpenHouseStopped(promise: Promise) {
    Handler(Looper.getMainLooper()).post {
      if(currentActivity != null) {
        if(currentActivity is OpenHouseActivity)
          (currentActivity as OpenHouseActivity).onSessionEnd()
        currentActivity?.finish()
      }
      OpenHouseSessionManager.onSessionEnd(reactApplicationContext.applicationContext)
    }
    promise.resolve(null)
  }

  @ReactMethod
  public fun currentSession(promise: Promise) {
    // Runs on the calling bridge thread with no main-thread hop and resolves with whatever the
    // manager returns, including null.
    promise.resolve(OpenHouseSessionManager.currentSession())
  }

  @ReactMethod
  public fun endSession(promise: Promise) {
    Handler(Looper.getMainLooper()).post {
      OpenHouseSessionManager.endSession(reactApplicationContext.applicationContext)
    }
    promise.resolve(null)
  }

  @ReactMethod
  public fun updateTheme(theme: String, promise: Promise) {
    Handler(Looper.getMainLooper()).post {
      OpenHouseSessionManager.updateTheme(theme)
    }
    promise.resolve(null)
  }

  /**
   * Resolves at once when there is no session or the foreground activity is not an
   * OpenHouseExitProvider. Otherwise the promise stays pending until the dialog calls its first
   * callback (resolve) or its second (reject).
   */
  @ReactMethod
  public fun proceedIfOpenHouseNotRunning(promise: Promise) {
    val session = OpenHouseSessionManager.currentSession()
    if(session != null) {
      val activity = currentActivity
      if(activity is OpenHouseExitProvider) {
        Handler(Looper.getMainLooper()).post {
          activity.showOpenHouseAbandonDialog({
            promise.resolve(null)
          }, {
            promise.reject("User denied Open house closure", "")
          })
        }
      } else {
        promise.resolve(null)
      }
    } else {
      promise.resolve(null)
    }
  }

  companion object {
    const val NAME = "OpenHouseModule"
  }

  override fun getName(): String {
    return NAME
  }
}
