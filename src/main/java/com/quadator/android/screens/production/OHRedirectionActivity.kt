/*
 * Handles a deep link that names an open house session by uid. It requires an access token,
 * fetches the session info and the private user in parallel, waits two seconds, then finishes,
 * warns or launches the session. The result passes from fetchOHDetailsAndRedirect through a
 * start-time and status check and a RECORD_AUDIO permission check. It then goes to
 * runOHIfNotAlreadyRunning, which asks before replacing a different running session, and on to
 * startOHSession, which maps the responses onto the library's lesson and user models. The pair is
 * stored in ohInfoResponse while the permission dialog is pending, and compositeDisposable is
 * disposed in onDestroy.
 */
package com.quadator.android.screens.production

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mibezo.openhouse.IOpenHouseLessonData
import com.mibezo.openhouse.IUserModel
import com.mibezo.openhouse.OpenHouseSessionManager
import com.quadator.R
import com.quadator.android.core.BaseActivity
import com.quadator.android.views.OpenHouseExitConfirmBs
import com.quadator.quadator_model.QuadatorModelManager
import com.quadator.quadator_model.apiInterface.ApiServiceInterface
import com.quadator.quadator_model.interfaces.AuthInterface
import com.quadator.quadator_model.interfaces.ConstantsInterface
import com.quadator.quadator_model.models.OHInfoResponse
import com.quadator.quadator_model.models.PrivateUser
import com.quadator.quadator_model.models.UserDetails
import com.quadator.quadator_model.utils.DateTimeFormatUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class OHRedirectionActivity : BaseActivity() {
    lateinit var apiService: ApiServiceInterface
    lateinit var authInterface: AuthInterface
    lateinit var urlConstants: ConstantsInterface
    val compositeDisposable = CompositeDisposable()

    /**
     * Request code that onRequestPermissionsResult matches to recognise this audio request.
     */
    val OH_PERMISSIONS_RECORD_AUDIO = 1001
    /**
     * Assigned only just before the permission request, so it can stay uninitialised;
     * onRequestPermissionsResult checks isInitialized before using it.
     */
    lateinit var ohInfoResponse: Pair<OHInfoResponse, PrivateUser>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiService = QuadatorModelManager.getInstance().apiService
        urlConstants = QuadatorModelManager.getInstance().constants
        authInterface = QuadatorModelManager.getInstance().authInterface

        // startOHSession passes this token to the library, so without it the activity closes at
        // once.
        if (authInterface.accessToken?.access_token == null) {
            finish()
            return
        }

        // Only launches flagged as deep links go on; any other start, or a deep link with a blank
        // uid, finishes without a network call.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val uid = intent.extras!!.getString("uid", "")
            if (uid.isNullOrBlank()) {
                finish()
            } else {
                fetchOHDetailsAndRedirect(uid)
            }
        } else {
            finish()
        }
    }

    /**
     * Zips the session info and private user fetches so that both finish before the result is
     * handled. Each source swaps its errors for a fallback value instead of reaching the error
     * callback directly. The combined result is delayed 2000 ms, runs on the io scheduler and is
     * observed on the main thread.
     */
    fun fetchOHDetailsAndRedirect(uid: String) {
        val disposable = Single.zip(
                apiService.fetchOpenHouseInfo(uid)
                        .onErrorResumeNext {
                            try {
                                // Reads the HTTP error body as JSON, and only error code E19017
                                // gets the not-authorised toast. A non-HTTP error or a body
                                // without that field ends in the empty catch.
                                val body = (it as? retrofit2.HttpException)?.response()?.errorBody()?.string()
                                if (body != null && JSONObject(body).getString("error_code") == "E19017") {
                                    // The fallback can run off the main thread, so the toast is
                                    // posted to the main looper.
                                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                                        Toast.makeText(this@OHRedirectionActivity, R.string.oh_user_not_authorised, Toast.LENGTH_LONG).show()
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            Single.just(null)
                        },
                Single.fromCallable {
                    // fromCallable defers the user lookup, so it runs on the io scheduler together
                    // with the info fetch.
                    QuadatorModelManager.getInstance().authInterface.getPrivateUser()
                }.onErrorResumeNext {
                    Single.just(null)
                },
                BiFunction { ohResponse: OHInfoResponse, user: PrivateUser ->
                    Pair(ohResponse, user)
                }
        ).delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.first == null || it.second == null) {
                                finish()
                            } else {
                                // Milliseconds until the start, or 0 when parsing fails. For
                                // example, a start 6 minutes ahead gives 360000, which is above
                                // 300000, so the toast shows and the activity finishes; 4 minutes
                                // ahead gives 240000 and goes on.
                                if (try {
                                            val startTimeMs = DateTimeFormatUtil.getTimestampFromMillisecondISODate(it.first.start_time)
                                            startTimeMs - System.currentTimeMillis()
                                        } catch (e: Exception) {
                                            0L
                                        } > 5 * 60 * 1000) {//is it 5 mins before start time
                                    //show toast for not in time
                                    Toast.makeText(this@OHRedirectionActivity, R.string.oh_session_in_future, Toast.LENGTH_LONG).show()
                                    finish()
                                    return@subscribe
                                }
                                // Status 15 or 25 gives the session-ended toast; any other status
                                // goes on to the audio permission check.
                                if (it.first.status == 15 || it.first.status == 25) {
                                    Toast.makeText(this@OHRedirectionActivity, R.string.oh_session_ended, Toast.LENGTH_LONG).show()
                                    finish()
                                } else {
                                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                        // Permission is not granted
                                        ohInfoResponse = it
                                        // The answer arrives in onRequestPermissionsResult, which
                                        // continues from the stored pair.
                                        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.RECORD_AUDIO), OH_PERMISSIONS_RECORD_AUDIO)
                                    } else {
                                        runOHIfNotAlreadyRunning(it)
                                    }
                                }
                            }

                        }, {
                    // An error from the zipped stream closes the activity without a message.
                    finish()
                }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * If the library reports a non-empty current session with a different uid, a confirm sheet
     * decides: confirm starts this session, cancel finishes. With no session, or the same uid, it
     * starts and finishes at once.
     */
    fun runOHIfNotAlreadyRunning(ohInfo: Pair<OHInfoResponse, PrivateUser>) {
        if (!OpenHouseSessionManager.currentSession().isNullOrEmpty() && !OpenHouseSessionManager.currentSession().equals(ohInfo.first.uid)) {
            OpenHouseExitConfirmBs.show(supportFragmentManager, { startOHSession(ohInfo) }, { finish() })
        } else {
            startOHSession(ohInfo)
            finish()
        }
    }

    fun startOHSession(ohInfo: Pair<OHInfoResponse, PrivateUser>) {
        // The goal uid and name come from the first topology, or are empty strings when there is
        // none.
        val goalUid = ohInfo.first.topologies.getOrNull(0)?.topology?.uid ?: ""
        // onCreate has already finished the activity when this token was null.
        val authToken = authInterface.accessToken.access_token!!
        val ohLessonData = object : IOpenHouseLessonData {
            override val id = ""
            override val uid = ohInfo.first.uid
            override val goalUid = goalUid
            override val goalName = ohInfo.first.topologies.getOrNull(0)?.topology?.name ?: ""
            override val title = ohInfo.first.title
            override val startTime = ohInfo.first.start_time
            override val duration = ohInfo.first.duration
            override val description = ohInfo.first.description
            // Every listed user is mapped with the publisher role, while the current user below
            // joins as a listener.
            override val educator = ohInfo.first.users.map { it.user.toIUserModel("publisher") }
        }
        val userData = object : IUserModel {

            override val uid = ohInfo.second.uid
            override val username = ohInfo.second.username
            override val firstName = ohInfo.second.first_name
            override val lastName = ohInfo.second.last_name
            override val bio = ohInfo.second.bio
            override val avatar = ohInfo.second.avatar
            override val role = "listener"
            override val subscriptionType: String? = null
            override val isVerifiedEducator: Boolean? = null
        }
        OpenHouseSessionManager.startOrResumeOpenHouseSession(this, authToken, ohLessonData, userData, theme = "light", apiHost = urlConstants.getProductionServerUrl())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == OH_PERMISSIONS_RECORD_AUDIO) {
            // Checks the actual permission state instead of grantResults, so a denial or a
            // dismissed dialog finishes. A recreated activity can get the answer before its own
            // fetch ends; that fetch then goes on with the permission granted.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                if (::ohInfoResponse.isInitialized) runOHIfNotAlreadyRunning(ohInfoResponse)
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels the pending delayed fetch, so its callbacks do not run after
        // destruction.
        compositeDisposable.dispose()
    }
}


/**
 * Adapts a session user to the library's user model with the given role, leaving bio empty and the
 * subscription and verification fields null.
 */
fun UserDetails.toIUserModel(role: String) = object : IUserModel {
    override val uid = this@toIUserModel.uid
    override val username = this@toIUserModel.username
    override val firstName = this@toIUserModel.first_name
    override val lastName = this@toIUserModel.last_name
    override val bio = ""
    override val avatar = this@toIUserModel.avatar
    override val role = role
    override val subscriptionType: String? = null
    override val isVerifiedEducator: Boolean? = null
}
