/*
 * Reuses the send-video-link layout as a single key field. The title and hint are replaced, both
 * example views are hidden, and confirm passes the trimmed key to listener before dismissing.
 */
package com.sydeza.casttv.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sydeza.casttv.R

/** Asks for a YouTube API key for the box (tile "ApiKey"); an empty key keeps the dialog open. */
class ApiKeyDialog : DialogFragment() {
    interface ApiKeyListener {
        fun onApiKey(apiKey: String)
    }

    var listener: ApiKeyListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSendVideoLinkBinding.inflate(inflater, container, false)
        binding.dialogTitle.text = getString(R.string.send_ytb_key_title)
        binding.videoLinkEditText.hint = getString(R.string.enter_apikey_hint)
        binding.dialogExample.visibility = View.GONE
        binding.dialogExampleStr.visibility = View.GONE
        binding.cancel.setOnClickListener { dismiss() }
        binding.confirm.setOnClickListener {
            val key = binding.videoLinkEditText.text.toString().trim()
            // Because the text is trimmed first, input of only whitespace counts as empty: the
            // dialog stays open and the listener is not called. With a null listener, a non-empty
            // key still dismisses the dialog.
            if (!TextUtils.isEmpty(key)) {
                listener?.onApiKey(key)
                dismiss()
            }
        }
        return binding.root
    }
}
