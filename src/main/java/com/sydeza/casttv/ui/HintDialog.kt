/*
 * Shows a two-button confirm dialog whose title and message come from the fragment arguments.
 * newInstance puts both strings into a Bundle, onCreate copies them into fields, and onCreateView
 * sets them on the inflated fragment_point_out layout and wires the two buttons. A caller receives
 * clicks only if it calls setListener; with no listener, a button just dismisses the dialog.
 */
package com.sydeza.casttv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Confirm/cancel dialog on layout fragment_point_out. Either button notifies the listener, then
 * closes the dialog.
 */
class HintDialog : DialogFragment() {
    /**
     * Stays empty until onCreate reads the arguments, so a dialog built without newInstance shows
     * blank text.
     */
    private var title: String = ""
    private var content: String = ""
    /**
     * Held only in this field and not in the arguments Bundle, so it must be set again whenever a
     * new instance of the dialog is created.
     */
    private var listener: HintDialogListener? = null

    interface HintDialogListener {
        fun onConfirm()

        fun onCancel()
    }

    companion object {
        /**
         * The "title" and "content" keys written here must match the ones onCreate reads.
         */
        fun newInstance(title: String, content: String): HintDialog {
            val args = Bundle()
            val fragment = HintDialog()
            args.putString("title", title)
            args.putString("content", content)
            fragment.arguments = args
            return fragment
        }
    }

    fun setListener(listener: HintDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default of "" covers a key that is missing from the Bundle.
            title = it.getString("title", "")
            content = it.getString("content", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutResources.fragment_point_out, container, false)
        view.findViewById<TextView>(ViewIds.point_out_title_tv)?.text = title
        view.findViewById<TextView>(ViewIds.point_out_content_tv)?.text = content
        view.findViewById<View>(ViewIds.point_out_cancel)?.setOnClickListener {
            // The listener runs before dismiss, so it sees the dialog still showing.
            listener?.onCancel()
            dismiss()
        }
        view.findViewById<View>(ViewIds.point_out_confirm)?.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        return view
    }
}
