/*
 * Builds the keyword dialog on the SendKeywordsBinding layout, relabelling its title and hint and
 * hiding its example rows. Confirm trims the entry and, if anything remains, hands a "text"
 * SendPacketModel to PacketSender, which routes it to the selected box.
 */
package com.sydeza.casttv.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sydeza.casttv.R
import com.sydeza.casttv.client.SendPacketModel

/**
 * Sends typed keywords to the selected box (tile "Keywords"), as the box's text input ("text"
 * packet). An empty entry keeps the dialog open.
 */
class KeywordsDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SendKeywordsBinding.inflate(inflater, container, false)
        binding.dialogTitle.text = getString(R.string.send_keywords_to_stb)
        binding.videoLinkEditText.hint = getString(R.string.keywords_input_prompt)
        binding.dialogExample.visibility = View.GONE
        binding.dialogExampleStr.visibility = View.GONE
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // Trimming first means an entry of only spaces counts as empty and leaves the dialog
            // open.
            val keywords = binding.videoLinkEditText.text.toString().trim()
            if (!TextUtils.isEmpty(keywords)) {
                val model = SendPacketModel()
                model.setComKey("text")
                model.setText(keywords)
                PacketSender.getInstance().send(requireContext(), model)
                // The dialog closes once the packet is handed over, even when PacketSender finds
                // no box selected and only shows its hint.
                dismiss()
            }
        }
        return binding.root
    }
}
