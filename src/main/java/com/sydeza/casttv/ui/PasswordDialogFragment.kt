/*
 * Shows a password prompt dialog with a "remember" checkbox whose state is kept in MMKV under the
 * key passed as passStr. Arguments are read in onCreate. Views are inflated and filled in
 * onCreateView through setupViews and restoreState. The dialog is widened in onStart. Showing the
 * dialog posts a delayed keyboard request, and dismissing it hides the keyboard. Confirm stores
 * the checkbox state, then passes the trimmed text and that flag to the listener before closing.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tencent.mmkv.MMKV

class PasswordDialogFragment : DialogFragment() {
    private lateinit var binding: PasswordDialogBinding
    private var title: String = ""
    private var inputType: Int = 16
    private var passwordStr: String = ""
    private var confirmListener: OnConfirmListener? = null
    private var cancelListener: OnCancelListener? = null
    private var checked: Boolean = false


    companion object {
        /**
         * passStr becomes passwordStr, which serves as the MMKV key for this dialog's remember
         * flag.
         */
        fun newInstance(title: String, passStr: String): PasswordDialogFragment {
            val args = Bundle()

            val fragment = PasswordDialogFragment()
            args.putString("title", title)
            args.putString("passwordStr", passStr)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        arguments?.let {
            title = it.getString("title", "")
            // newInstance puts no "inputType" key, so this reads TYPE_NULL whenever arguments
            // exist.
            inputType = it.getInt("inputType", InputType.TYPE_NULL)
            passwordStr = it.getString("passwordStr", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasswordDialogBinding.inflate(inflater)
        setupViews()
        return binding.root
    }

    private fun restoreState() {
        // The remember flag defaults to false when nothing has been stored under this key yet.
        checked = MMKV.defaultMMKV().decodeBool(passwordStr, false);
        binding.rememberCheck.isChecked = checked;
        if (checked) {
            // When remembered, the field is prefilled from the stored "channelPassword" entry, or
            // with an empty string if none exists.
            val passStr = MMKV.defaultMMKV().decodeString("channelPassword", "");
            binding.passwordEdit.setText(passStr);
        } else {
            binding.passwordEdit.setText("000000")
        }

        // Toggling only updates the field; the value reaches MMKV when confirm is clicked.
        binding.rememberCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            checked = isChecked
        }
    }

    private fun showKeyboard() {
        // The non-null cast needs an attached activity; showKeyboardDelayed checks for one before
        // calling.
        val imm = activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.passwordEdit, 0);
    }

    private fun hideKeyboard() {
        val imm = activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.passwordEdit.windowToken, 0);
    }

    private fun setupViews() {
        // This must run after binding is inflated because it writes to the checkbox and edit
        // field.
        restoreState();

        binding.titleText.text = title
        binding.hintView.hint = title
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        cancelListener?.onCancel()
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Surrounding whitespace is dropped before the password reaches the listener.
        val password = binding.passwordEdit.text.toString().trim()
        // Only the checkbox state is written here, under the passwordStr key, before the listener
        // runs.
        MMKV.defaultMMKV().encode(passwordStr, checked);
        confirmListener?.onConfirm(password, checked)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        adjustDialogWidth()
    }

    private fun adjustDialogWidth() {
        val window = dialog?.window
        val params = dialog?.window?.attributes?.apply {
            // Integer math, e.g. 1080 px screen gives 1080 * 8 / 9 = 960 px; the height is left
            // unchanged.
            width = DensityUtils.getScreenWidth(requireActivity()) * 8 / 9
        }
        window?.setLayout(params!!.width, params.height)
    }

    private fun showKeyboardDelayed(){
        // The delayed call can arrive after dismissal or before the view exists, so it returns
        // early unless the fragment, view and binding are all present.
        if (!isAdded || activity == null || view == null || !this::binding.isInitialized) return
        showKeyboard();
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag);

        // The 300 ms delay on the main looper gives the dialog's view time to be created before
        // the keyboard is requested.
        Handler(Looper.getMainLooper()).postDelayed(Runnable { kotlin.run { showKeyboardDelayed() } }, 300);
    }

    fun setOnCancelListener(listener: OnCancelListener) {
        this.cancelListener = listener
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.confirmListener = listener
    }

    interface OnConfirmListener {
        fun onConfirm(pass: String, pinChecked: Boolean)
    }

    interface OnCancelListener {
        fun onCancel()
    }

    override fun dismiss() {
        // The keyboard is hidden using the edit field's window token before the dialog is torn
        // down.
        hideKeyboard();
        super.dismiss()
    }

}
