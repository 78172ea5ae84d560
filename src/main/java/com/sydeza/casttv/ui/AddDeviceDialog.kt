/*
 * newInstance stores title, type and showRemember in the fragment arguments. onViewCreated reads
 * them back to set the title, limit the field to digits and dots for type 2, and show or hide the
 * remember row. Cancel dismisses at once, while confirm only reports to the listener set last and
 * leaves closing to it.
 */
package com.sydeza.casttv.ui

import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * One-line input dialog (fragment_my_dialog): a box's IP in the device list (type 2, with the
 * "remember" switch), or text for the box (type -1). OK hands the trimmed text and the switch to
 * the listener, which dismisses the dialog when it accepts the input.
 */
class AddDeviceDialog : DialogFragment() {

    fun interface InputDialogListener {
        fun onInput(content: String, remember: Boolean)
    }

    /**
     * The listener lives only in this field, not in the arguments. A dialog recreated by the
     * fragment manager has no listener, and confirm does nothing until one is set again.
     */
    private var listener: InputDialogListener? = null
    private var outsideCancelable = true

    fun setInputListener(listener: InputDialogListener) {
        this.listener = listener
    }

    /**
     * Same effect as setInputListener: both overwrite the one listener, so the later call wins.
     */
    fun setOnConfirmListener(listener: InputDialogListener) {
        this.listener = listener
    }

    fun setOutsideCancelable(cancelable: Boolean) {
        outsideCancelable = cancelable
    }

    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    fun dismissDialog() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // outsideCancelable is read only here, so setOutsideCancelable must be called before the
        // view is created. dialog is null when the fragment is not shown as a dialog, and the call
        // is then skipped.
        dialog?.setCanceledOnTouchOutside(outsideCancelable)
        return inflater.inflate(LayoutResources.fragment_my_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the dialog was built without newInstance or create.
        val args = requireArguments()
        val input = ViewCompat.requireViewById<EditText>(view, ViewIds.dialog_edit_text)
        val rememberSwitch = ViewCompat.requireViewById<SwitchCompat>(view, ViewIds.remember_switch)
        ViewCompat.requireViewById<TextView>(view, ViewIds.dialog_title).text = args.getString(KEY_TITLE)
        if (args.getInt(KEY_TYPE) == TYPE_IP) {
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.keyListener = DigitsKeyListener.getInstance("0123456789.")
        }
        ViewCompat.requireViewById<View>(view, ViewIds.remember_layout).visibility =
            if (args.getBoolean(KEY_REMEMBER)) View.VISIBLE else View.GONE
        ViewCompat.requireViewById<View>(view, ViewIds.input_dia_cancel).setOnClickListener { dismiss() }
        ViewCompat.requireViewById<View>(view, ViewIds.input_dia_confirm).setOnClickListener {
            // The text is trimmed, so input of only spaces arrives as an empty string. Nothing
            // here rejects it or dismisses the dialog.
            listener?.onInput(input.text.toString().trim(), rememberSwitch.isChecked)
        }
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TYPE = "type"
        private const val KEY_REMEMBER = "remember"
        private const val TYPE_IP = 2

        @JvmStatic
        fun newInstance(title: String, type: Int, showRemember: Boolean): AddDeviceDialog {
            val dialog = AddDeviceDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putInt(KEY_TYPE, type)
                putBoolean(KEY_REMEMBER, showRemember)
            }
            return dialog
        }

        fun create(title: String, type: Int, showRemember: Boolean): AddDeviceDialog =
            newInstance(title, type, showRemember)
    }
}
