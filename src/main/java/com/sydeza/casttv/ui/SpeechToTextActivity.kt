/*
 * Voice input for the remote. The recognizer launcher is registered as a property, so it exists
 * before the activity starts. onCreate launches the system speech screen only on a fresh start.
 * The result callback sends the first match and finishes the activity in every case. If no app can
 * recognize speech, a toast explains and the activity finishes.
 */
package com.sydeza.casttv.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.sydeza.casttv.R
import com.sydeza.casttv.client.SendPacketModel

/**
 * Voice input of the remote: asks the system speech recognizer for one phrase and sends the best
 * match to the selected box as a "text" packet, then closes.
 */
class SpeechToTextActivity : AppCompatActivity() {
    /**
     * registerForActivityResult must run before the activity is STARTED, and a property
     * initializer meets that.
     */
    private val recognizer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val text = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        // A cancel, a missing result list or an empty phrase sends nothing.
        if (result.resultCode == Activity.RESULT_OK && !text.isNullOrEmpty()) {
            PacketSender.getInstance().sendPacket(this, SendPacketModel().apply {
                comKey = "text"
                this.text = text
            })
        }
        // Finishes whatever the outcome, so the screen never stays open after the recognizer
        // returns.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_speech_to_text)
        // After a recreation the launch is already pending, and launching again would open a
        // second recognizer.
        if (savedInstanceState == null) {
            try {
                recognizer.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
            } catch (e: ActivityNotFoundException) {
                // ActivityNotFoundException means no installed app handles
                // ACTION_RECOGNIZE_SPEECH.
                ToastUtils.show(this, getString(R.string.speech_to_text) + ": " + e.message)
                finish()
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SpeechToTextActivity::class.java))
        }
    }
}
