/*
 * Keeps an open-house session running as a foreground service. Each start command shows a
 * low-importance notification that opens OpenHouseActivity, takes a partial wake lock and a
 * high-performance Wi-Fi lock, and raises call and music volume when either is below half.
 * onDestroy cancels the notification, releases both locks and asks the session manager to release
 * audio focus. Removing the task stops the service and ends the session through the manager.
 * START_NOT_STICKY means the system does not recreate the service after killing it.
 */
package com.mibezo.openhouse

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.mibezo.R

class OpenHouseService : Service() {
    /**
     * The same id is used by startForeground and by cancel in onDestroy, so a repeated start
     * replaces the notification instead of adding another.
     */
    private val OPEN_HOUSE_NOTIF_ID = 100021
    /**
     * Both locks are null whenever this service does not hold them; releaseLocks resets them to
     * null.
     */
    private var mWakeLock: PowerManager.WakeLock? = null
    private var mWifiLock: WifiManager.WifiLock? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Either value is null when the intent or the extra is missing, and the notification is
        // then built without that text.
        val title = intent?.getStringExtra("title")
        val desc = intent?.getStringExtra("desc")
        val resultIntent = Intent(this, OpenHouseActivity::class.java)
        var flag = 0
        // FLAG_IMMUTABLE exists only from API 23, so older devices pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_IMMUTABLE
        }
        val contentIntent = PendingIntent.getActivity(
                this,0, resultIntent, flag)

        // On API 26 and later the channel must exist before the notification is posted. Creating
        // it again with the same id on each start does not add a duplicate channel.
        createOpenHouseChannel();
        val builder = NotificationCompat.Builder(this, getString(R.string.open_house_channel_id))
        builder.setContentTitle(title)
        builder.setContentText(desc)
        builder.setSmallIcon(R.drawable.ic_notification_logo)
        builder.setColorized(true);
        builder.setColor(Color.parseColor("#2D81F7"));


        builder.setContentIntent(contentIntent)
        val notification = builder.build()
        startForeground(OPEN_HOUSE_NOTIF_ID, notification)

        acquireLocks()

        increaseVolumeIfLow()

        return START_NOT_STICKY
    }

    private fun acquireLocks() {
        // New locks are made only when no wake lock is held. Because the Wi-Fi check is nested
        // inside, a held wake lock also skips acquiring the Wi-Fi lock.
        if (mWakeLock == null || mWakeLock?.isHeld == false) {
            val manager = getSystemService(Context.POWER_SERVICE) as PowerManager
            mWakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, packageName + ":open-house-wake-lock")
            // With reference counting off, a single release frees the lock no matter how many
            // times it was acquired.
            mWakeLock?.setReferenceCounted(false)
            // 60 * 60 * 1000 * 3 = 10,800,000 ms, after which the wake lock releases itself even
            // if releaseLocks never runs.
            mWakeLock?.acquire((60 * 60 * 1000 * 3).toLong()) //Acquire for 3 hrs
            if(mWifiLock == null || mWifiLock?.isHeld == false) {
                val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, packageName + ":open-house-wifi-lock")
                mWifiLock?.setReferenceCounted(false)
                mWifiLock?.acquire()
            }
        }
    }

    /**
     * Clearing the fields lets the next acquireLocks build fresh locks.
     */
    private fun releaseLocks() {
        mWakeLock?.let {
            it.release()
            mWakeLock = null;
        }

        mWifiLock?.let {
            it.release()
            mWifiLock = null;
        }
    }

    private fun createOpenHouseChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.open_house_channel_id)
            val name = getString(R.string.open_house_channel_name)
            val description = getString(R.string.open_house_channel_description)
            // Low importance posts the notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The service is only started, never bound; returning null refuses binding.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null;
    }

    override fun onDestroy() {
        super.onDestroy()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(OPEN_HOUSE_NOTIF_ID)
        releaseLocks()
        OpenHouseSessionManager.releaseAudioFocus(this.applicationContext);
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // stopSelf leads to onDestroy, which releases the locks and audio focus, and the session
        // is then ended through the manager.
        stopSelf()
        OpenHouseSessionManager.endSession(this.applicationContext);
    }

    /**
     * Any exception from AudioManager, such as a SecurityException when volume changes are
     * blocked, is swallowed so the start command still completes.
     */
    private fun increaseVolumeIfLow() {
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            val musicVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxMusicVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val voiceVolume = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            val maxVoiceVolume = manager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL).toDouble()
            // Example: with a max of 15 the threshold is 7.5, so a level of 7 becomes floor(0.8 *
            // 15) = 12.
            if(voiceVolume < 0.5 * maxVoiceVolume) {
                manager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, Math.floor(0.8 * maxVoiceVolume).toInt(), AudioManager.FLAG_SHOW_UI)
            }
            // Music follows the same rule: with a max of 25 the threshold is 12.5, so a level of
            // 12 becomes floor(0.8 * 25) = 20.
            if (musicVolume < 0.5 * maxMusicVolume) {
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.floor(0.8 * maxMusicVolume).toInt(), AudioManager.FLAG_SHOW_UI)
            }
        } catch (exception: Exception) {
        }
    }
}
