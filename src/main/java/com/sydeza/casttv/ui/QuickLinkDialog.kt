package com.sydeza.casttv.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sydeza.casttv.R
import com.sydeza.casttv.client.PlayData

/**
 * Asks for a video link (tile "Quick-Link") and hands it on as a one-item play list for the box.
 * An empty link closes the dialog without a call.
 */
class QuickLinkDialog : DialogFragment() {
    interface QuickLinkListener {
        fun onSelected(dataList: ArrayList<*>)
    }

    var listener: QuickLinkListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSendVideoLinkBinding.inflate(inflater, container, false)
        binding.dialogTitle.text = getString(R.string.send_video_link_to_stb)
        binding.dialogExampleStr.text = getString(R.string.quick_link_example)
        binding.cancel.setOnClickListener { dismiss() }
        binding.confirm.setOnClickListener {
            val link = binding.videoLinkEditText.text.toString().trim()
            if (!TextUtils.isEmpty(link)) {
                val data = PlayData()
                data.mName = "QuickLink"
                data.mType = 2
                data.mUrl = link
                listener?.onSelected(arrayListOf(data))
            }
            dismiss()
        }
        return binding.root
    }
}
