/*
 * Lets a user type a base URL, stores it with a trailing slash as the global preference
 * "url_change_test", then shows a toast and ends the process 100 ms later, so the next launch
 * reads the stored value.
 */
package com.quadator.android.screens.production

import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.quadator.R
import com.quadator.android.core.MyApplication
import kotlin.system.exitProcess

class NothingEmpty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nothing_empty)

        val editText = findViewById<EditText>(R.id.editText)
        val saveButton = findViewById<Button>(R.id.saveBt)

        saveButton.setOnClickListener {
            val url = editText.text.toString()
            var message = ""

            if (url.isNotEmpty()) {
                val finalUrl = if (!url.endsWith("/", ignoreCase = true)) "$url/" else url
                MyApplication.instance().setGlobalPreference("url_change_test", finalUrl)
                message += "URL"
            }

            // With an empty field nothing is stored, and the toast text then starts with "
            // changed".
            Toast.makeText(applicationContext, "$message changed congrats!!!", Toast.LENGTH_SHORT).show()

            // Restart the process so the new URL is picked up
            Handler().postDelayed({
                exitProcess(0)
            }, 100)
        }
    }
}
