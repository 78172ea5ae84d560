/*
 * Builds a one-field input dialog in code rather than from a layout. newInstance stores the title,
 * input type and isRes flag in the arguments. onCreateView builds a vertical layout of title, edit
 * field and OK button from those arguments. OK passes the trimmed text and the flag to the
 * listener but does not close the dialog, so the listener decides when to call dismiss. Without a
 * listener, OK does nothing.
 */
package com.sydeza.casttv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Asks for one value: a title, an edit field of the given input type and an OK button. OK hands
 * the text (and the isRes flag given at creation) to the listener, which dismisses the dialog
 * itself once the value is good.
 */
class InputDialog : DialogFragment() {
    interface InputDialogListener {
        fun onInput(content: String, isRes: Boolean)
    }

    /**
     * Kept only in this field and not in the arguments, so it must be set again on every new
     * instance.
     */
    private var listener: InputDialogListener? = null

    fun setInputListener(listener: InputDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws IllegalStateException if the dialog was created without newInstance, since there
        // are no arguments.
        val args = requireArguments()
        val ctx = requireContext()
        // 16 dp converted to pixels. At a density of 2.0, pad is 32 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(ctx)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(pad, pad, pad, pad)
        val title = TextView(ctx)
        // The views get resource ids so that other code can find them with findViewById.
        title.id = ViewIds.dialog_title
        title.text = args.getString(TITLE)
        val edit = EditText(ctx)
        edit.id = ViewIds.dialog_edit_text
        // Falls back to 0 if the key is missing, which gives a field with no input-type flags.
        edit.inputType = args.getInt(INPUT_TYPE)
        val ok = Button(ctx)
        ok.id = ViewIds.confirm
        ok.text = getString(android.R.string.ok)
        // Only leading and trailing spaces are trimmed. Empty text is still passed on, so checking
        // it is left to the listener.
        ok.setOnClickListener { listener?.onInput(edit.text.toString().trim(), args.getBoolean(IS_RES)) }
        layout.addView(title)
        layout.addView(edit)
        layout.addView(ok)
        return layout
    }

    companion object {
        private const val TITLE = "title"
        private const val INPUT_TYPE = "inputType"
        private const val IS_RES = "isRes"

        @JvmStatic
        fun newInstance(title: String, inputType: Int, isRes: Boolean): InputDialog {
            val dialog = InputDialog()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putInt(INPUT_TYPE, inputType)
            args.putBoolean(IS_RES, isRes)
            dialog.arguments = args
            return dialog
        }
    }
}
