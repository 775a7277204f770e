package com.mibezo.openhouse

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class CallListener(val context: Context) : PhoneStateListener() {
  override fun onCallStateChanged(state: Int, incomingNumber: String) {
    // Other states, such as ringing, are ignored; the stage is left only once a call goes
    // off-hook.
    when (state) {
      TelephonyManager.CALL_STATE_OFFHOOK -> {
        // A call is active: leave the stage and mute the incoming stream
        OpenHouseSessionManager.leaveStage()
        OpenHouseSessionManager.muteIncomingStream()
      }
      TelephonyManager.CALL_STATE_IDLE -> {
        // Handle phone call ending (either incoming or outgoing)
        OpenHouseSessionManager.unmuteIncomingStream()
      }
    }
  }
}
