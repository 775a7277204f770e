/*
 * Keeps one process-wide Open House session and a shared React Native instance for
 * OpenHouseActivity. startOrResumeOpenHouseSession launches the activity with bundles built from
 * the lesson and user models, and records them only while the state is NOT_RUNNING.
 * onSessionStarted then marks the session RUNNING, registers a call-state listener, starts
 * OpenHouseService in the foreground, broadcasts an update and takes audio focus. onSessionEnd
 * undoes these steps and destroys and rebuilds the React instance. Commands such as mute or leave
 * stage reach JS as device events, and the stored lesson uid decides whether a new launch joins or
 * conflicts with the running session.
 */
package com.mibezo.openhouse

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * OpenHouseSessionManager is responsible for managing the session of OpenHouse class.
 * It is responsible for starting and stopping the session
 * Also holds a public method to know if there is already an OpenHouse session running and who is educator, goal etc.
 */
object OpenHouseSessionManager {
    /**
     * Moves from NOT_RUNNING to INITIALIZING in startOrResumeOpenHouseSession, to RUNNING in
     * onSessionStarted, and back to NOT_RUNNING in cleanUp; it is public, so other code can also
     * write it.
     */
    var currentState: State = State.NOT_RUNNING
    /**
     * Its uid is the session key returned by currentSession, so a session counts as existing from
     * the first start call, before onSessionStarted runs.
     */
    private var lessonData: IOpenHouseLessonData? = null
    private var userData: IUserModel? = null
    /**
     * Cached single instance returned by buildRnInstance; cleanUp destroys it and builds a new
     * one.
     */
    private var reactInstanceManager: ReactInstanceManager? = null

    /**
     * Registered with TelephonyManager in onSessionStarted and unregistered with LISTEN_NONE in
     * cleanUp.
     */
    private var callListener: CallListener? = null
    /**
     * apiHost and accessToken are kept so that resumeSession can rebuild the launch intent.
     */
    private var apiHost: String? = null
    private var accessToken: String? = null
    /**
     * cleanUp does not reset this, so the last theme carries over into the next session.
     */
    private var theme: String = "light"
    /**
     * Used on API 26 and later; the same object must be passed back to abandonAudioFocusRequest to
     * release focus.
     */
    private var audioFocusRequest: AudioFocusRequest? = null


    /**
     * Passed to the pre-API-26 focus request and abandon calls; it takes no action on focus
     * changes.
     */
    private val afChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->

    }

    /**
     * Returns the cached manager if one exists. Otherwise it builds one from the bundled asset,
     * with the JS module path chosen by package name and developer support off, and starts context
     * creation in the background before any activity attaches.
     */
    fun buildRnInstance(application: Application): ReactInstanceManager {
        if (reactInstanceManager != null) {
            return reactInstanceManager as ReactInstanceManager
        }
        val manager = ReactInstanceManager.builder()
            .setApplication(application)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath(getOpenHouseIndexPath(application))
            .apply {
                // Only an application that implements OpenHousePackageProvider adds extra React
                // packages; any other application gets the builder defaults.
                if (application is OpenHousePackageProvider) {
                    val reactModuleList = application.getReactNativeModules()
                    reactModuleList.forEach { rNModule ->
                        addPackage(rNModule)
                    }
                }
            }
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
            .build()
        // Guards against starting initial context creation a second time on the same manager.
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground()
        }
        reactInstanceManager = manager
        return manager
    }

    /**
     * Decides if a Open House session should start in a particular activity or not. If the Open House session is running
     * the correct activity must display the Open House rooms instead of launching a new activity. If an activity different
     * to the correct one should display the Open House session but a different Open House session is runningg the continue with
     * activity creation process should be cancel/abort
     *
     * @param context              Context
     * @param intent               Intent which started the activity
     * @param continueFunc         function must hold the logic that must be executed if the activity onCreated should continue
     * @param showOpenHouseAbandon function show a warning to the user
     */
    fun checkForOpenHouse(
        context: Context,
        intent: Intent?,
        continueFunc: () -> Unit,
        showOpenHouseAbandon: () -> Unit,
    ) {
        // Decision table: with no session, continue. With a session and an intent aimed at
        // OpenHouseActivity, continue if the lesson uid matches and show the abandon warning if it
        // differs. Any other intent continues. Example: running uid "a" and incoming uid "b" leads
        // to showOpenHouseAbandon.
        if (currentSession() == null) {
            continueFunc()
        } else {
            if (intent != null && isOpenHouseIntent(context, intent)) {
                if (isThisOpenHouseSessionAlreadyRunning(intent)) {
                    continueFunc()
                } else {
                    showOpenHouseAbandon()
                }
            } else {
                continueFunc()
            }
        }
    }

    /**
     * An exact package match or one package prefix gives "index"; any other package gives
     * "index.educate".
     */
    private fun getOpenHouseIndexPath(application: Application): String {
        return when {
            application.packageName == "com.example" -> {
                "index"
            }
            application.packageName.startsWith("com.unacademyapp") -> {
                "index"
            }
            else -> {
                "index.educate"
            }

        }
    }

    /**
     * Builds an explicit intent to OpenHouseActivity, with the lesson and user flattened into
     * nested Bundles.
     */
    private fun newIntent(
        context: Context,
        accessToken: String,
        lessonData: IOpenHouseLessonData,
        user: IUserModel,
        theme: String,
        apiHost: String
    ): Intent {
        return Intent(context, OpenHouseActivity::class.java)
            .apply {
                putExtra("accessToken", accessToken)
                putExtra("lessonData", getLessonDataBundle(lessonData))
                putExtra("user", getUserBundle(user))
                putExtra("theme", theme)
                putExtra("apiHost", apiHost)
                putExtra("moduleName", getModuleName(context))
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, such as a service or the application.
                if ((context is Activity).not()) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
    }

    /**
     * Prefixes are checked in order, and the first match wins; any other package gets "example".
     */
    private fun getModuleName(context: Context): String {
        return when {
            context.packageName.startsWith("com.unacademyapp") -> {
                "QuadatorNativeAndroid"
            }
            context.packageName.startsWith("com.quadator") -> {
                "QuadatorEducate"
            }
            else -> {
                "example"
            }
        }
    }

    fun getSessionDetails(): IOpenHouseLessonData? {
        return lessonData
    }

    /**
     * Returns true only for an intent that explicitly names OpenHouseActivity in this package, so
     * an implicit intent with a null component gives false.
     */
    fun isOpenHouseIntent(context: Context, intent: Intent): Boolean {
        return intent.component != null && intent.component == ComponentName(
            context,
            OpenHouseActivity::class.java
        )
    }

    /**
     * Compares the uid in the "lessonData" extra with the running session's uid. If the extra is
     * missing and no session exists, null equals null and the result is true; checkForOpenHouse
     * only calls this while a session exists.
     */
    fun isThisOpenHouseSessionAlreadyRunning(intent: Intent): Boolean {
        val lessonData = intent.getBundleExtra("lessonData")
        val incomingClassUid = lessonData?.getString("uid")
        return incomingClassUid == currentSession()
    }

    /**
     * A null isVerifiedEducator is stored as false; run returns the filled bundle through this.
     */
    private fun getUserBundle(model: IUserModel): Bundle {
        return Bundle().run {
            putString("firstName", model.firstName)
            putString("lastName", model.lastName)
            putString("avatar", model.avatar)
            putString("uid", model.uid)
            putString("role", model.role)
            putString("username", model.username)
            putBoolean("isVerifiedEducator", model.isVerifiedEducator ?: false)
            putString("subscriptionType", model.subscriptionType)
            putString("bio", model.bio)
            this
        }

    }

    private fun getLessonDataBundle(data: IOpenHouseLessonData): Bundle {
        return Bundle().run {
            putString("title", data.title)
            putString("uid", data.uid)
            putString("description", data.description)
            // Each educator becomes a nested user Bundle (Bundle is Parcelable); an empty educator
            // list gives an empty array.
            putParcelableArrayList(
                "educator",
                ArrayList(data.educator.map { getUserBundle(it) })
            )
            putInt("duration", data.duration)
            putString("startTime", data.startTime)
            putString("id", data.id)
            putString("goalUid", data.goalUid)
            putString("goalName", data.goalName)
            this
        }


    }

    /**
     * Starts a new Open House session or resume existing one.
     */
    fun startOrResumeOpenHouseSession(
        context: Context,
        accessToken: String,
        lesson: IOpenHouseLessonData,
        user: IUserModel,
        theme: String,
        apiHost: String
    ) {
        // The activity is started on every call, even while a session runs; only the stored state
        // below is guarded.
        context.startActivity(
            newIntent(
                context,
                accessToken,
                lesson,
                user,
                theme,
                apiHost
            )
        )
        // Theme is updated on every call, unlike the session data.
        this.theme = theme
        // Only the first start records session data. A later call while INITIALIZING or RUNNING
        // keeps the earlier lesson, user and token, so the session uid does not change.
        if (currentState == State.NOT_RUNNING) {
            currentState = State.INITIALIZING
            userData = user
            this.lessonData = lesson
            this.apiHost = apiHost
            this.accessToken = accessToken
        }
        (context as? Activity)?.overridePendingTransition(0, 0)
    }

    /**
     * Called once the session is live. It marks RUNNING, listens for phone calls, maximizes the
     * sheet, starts the foreground service, notifies local listeners and finally requests audio
     * focus.
     */
    fun onSessionStarted(context: Context) {
        currentState = State.RUNNING
        callListener = CallListener(context)
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(
            callListener,
            PhoneStateListener.LISTEN_CALL_STATE
        )
        maximizeSheet()
        val openHouseService = Intent(context, OpenHouseService::class.java)
        openHouseService.putExtra("title", lessonData?.title)
        // Example: educators "X Y" and "Z" (no last name) give "by X Y, Z"; a null lessonData
        // gives "".
        openHouseService.putExtra("desc", lessonData?.educator?.joinToString(separator = ", ", prefix = "by ") {
            getEducatorName(it)
        } ?: "")
        // ContextCompat uses startForegroundService on API 26 and later and startService below
        // that.
        ContextCompat.startForegroundService(context, openHouseService)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("open_house_session_update"))
        requestAudioFocus(context)
    }

    /**
     * A null or blank last name gives the first name alone; otherwise it gives the first name, a
     * space and the last name.
     */
    internal fun getEducatorName(model: IUserModel) = if (model.lastName.isNullOrBlank()) {
        model.firstName.toString()
    } else {
        "${model.firstName} ${model.lastName}"
    }

    /**
     * The broadcast is sent after cleanUp, so receivers that query the manager see NOT_RUNNING and
     * a null session.
     */
    fun onSessionEnd(context: Context) {
        context.stopService(Intent(context, OpenHouseService::class.java))
        cleanUp(context)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("open_house_session_update"))
        releaseAudioFocus(context)
    }

    /**
     * Removes all data related to Open House sessions from memory
     */
    private fun cleanUp(context: Context) {
        currentState = State.NOT_RUNNING
        lessonData = null
        userData = null
        accessToken = null
        apiHost = null
        // The root view is reset before the React instance it is attached to is destroyed below.
        OpenHouseActivity.resetReactRootView()
        callListener?.also { listener ->
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
            callListener = null
        }
        // The instance is destroyed and rebuilt at once with the application context, so a manager
        // is available again for the next session.
        reactInstanceManager?.destroy()
        reactInstanceManager = null
        buildRnInstance(context.applicationContext as Application)
    }

    fun currentSession(): String? {
        return lessonData?.uid
    }

    fun maximizeSheet() {
        sendEvent("Maximize")
    }

    /**
     * The theme is emitted to JS only while a session exists, but it is always stored, so
     * getCurrentTheme and later launches use it.
     */
    fun updateTheme(theme: String) {
        if (currentSession() != null) {
            val map = WritableNativeMap().apply {
                putString("theme", theme)
            }
            sendEvent("UpdateTheme", map)
        }
        this.theme = theme
    }

    fun getCurrentTheme(): String = theme


    /**
     * Does nothing if there is no manager, no current React context or no emitter module; a null
     * map sends the event without a payload.
     */
    private fun sendEvent(eventName: String, map: WritableMap? = null) {
        reactInstanceManager?.currentReactContext?.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
        )?.emit(eventName, map)
    }

    fun leaveStage() {
        if (currentSession() != null) {
            sendEvent("LeaveStage")
        }
    }

    fun muteIncomingStream() {
        if (currentSession() != null) {
            sendEvent("MuteIncomingStream")
        }
    }

    fun unmuteIncomingStream() {
        if (currentSession() != null) {
            sendEvent("UnmuteIncomingStream")
        }
    }

    /**
     * LeaveSession is emitted before onSessionEnd destroys the React instance; in the reverse
     * order, sendEvent would find no context and drop the event.
     */
    fun endSession(context: Context) {
        sendEvent("LeaveSession")
        onSessionEnd(context)
    }

    /**
     * Relaunches OpenHouseActivity with the stored data, and only when a session, access token and
     * user all exist.
     */
    fun resumeSession(context: Context) {
        currentSession()?.also {
            if (accessToken != null && userData != null) {
                context.startActivity(
                    newIntent(
                        context,
                        accessToken!!,
                        lessonData!!,
                        userData!!,
                        theme,
                        apiHost!!
                    )
                )
            }
        }
    }

    /**
     * On API 26 and later, it abandons any earlier request before building a new GAIN request with
     * voice-communication and speech attributes, so only one request is held. Below that, it
     * abandons and then requests focus for STREAM_VOICE_CALL through afChangeListener. Exceptions
     * are caught and discarded.
     */
    fun requestAudioFocus(context: Context) {
        try {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
                    audioFocusRequest = null
                }
                audioFocusRequest = AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .build()

                audioFocusRequest?.also {
                    audioManager.requestAudioFocus(it)
                }
            } else {
                audioManager.abandonAudioFocus(afChangeListener)
                audioManager.requestAudioFocus(
                    afChangeListener, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        } catch (ex: Exception) {
        }
    }

    fun releaseAudioFocus(context: Context) {
        try {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The audio mode is set back to MODE_NORMAL before focus is released.
            audioManager.mode = AudioManager.MODE_NORMAL
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The stored request is cleared after abandoning it, so a second release call does
                // nothing.
                audioFocusRequest?.also {
                    audioManager.abandonAudioFocusRequest(it)
                    audioFocusRequest = null
                }
            } else {
                audioManager.abandonAudioFocus(afChangeListener)
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * Session lifecycle states held in currentState.
     */
    enum class State {
        INITIALIZING, RUNNING, NOT_RUNNING
    }

}
