/*
 * Dialog that shows a result string from its arguments and, on confirm, sends it as a
 * SendPacketModel through PacketSender. newInstance stores the string and a type in the Bundle,
 * onCreate reads them back, onCreateView inflates the layout and wires the buttons, and onStart
 * widens the window.
 */
package com.sydeza.casttv.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydeza.casttv.client.SendPacketModel;

class ResultDialogFragment : androidx.fragment.app.DialogFragment() {

    lateinit var binding: DialogResultBinding
    private var resultJson: String? = null

    /**
     * Value 0 sets key chan with setYoutubeJson, 1 sets tuser with setTikJson; any other value
     * still sends a model with neither field set.
     */
    private var resultType: Int = 0 // 结果类型：0 发送 chan，1 发送 tuser

    companion object {
        private const val ARG_RESULT_JSON = "ARG_RESULT_JSON"
        private const val ARG_RESULT_TYPE = "ARG_RESULT_TYPE"

        /**
         * Values go into the arguments Bundle rather than fields, so they survive the fragment
         * being recreated and are read back in onCreate.
         */
        fun newInstance(resultStr: String, resultType: Int): ResultDialogFragment {
            val fragment = ResultDialogFragment()
            val args = Bundle()
            args.putString(ARG_RESULT_JSON, resultStr)
            args.putInt(ARG_RESULT_TYPE, resultType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            resultJson = it.getString(ARG_RESULT_JSON)
            resultType = it.getInt(ARG_RESULT_TYPE)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =  DialogResultBinding.inflate(inflater)
        setupListeners()
        return binding.root
    }

    private fun setupListeners() {
        if (TextUtils.isEmpty(resultJson)) {
            // A null or empty result shows the nothing_had_get string instead of blank text.
            binding.contentText.text =getString(StringResources.nothing_had_get)
        } else {
            binding.contentText.text = resultJson
        }
        binding.confirmButton.setOnClickListener{
            // Checked again at click time, so an empty result never reaches PacketSender.
            if (!TextUtils.isEmpty(resultJson)) {
                val model = SendPacketModel()
                when (resultType) {
                    0 -> {
                        model.setComKey("chan")
                        model.setYoutubeJson(resultJson)
                    }
                    1 -> {
                        model.setComKey("tuser")
                        model.setTikJson(resultJson)
                    }
                }
                PacketSender.getInstance().send(context, model)
            }
            // Dismisses on every confirm, whether or not anything was sent.
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }
    override fun onStart() {
        super.onStart()
        adjustDialogWidth()
    }

    private fun adjustDialogWidth() {
        val dialog = this.dialog
        val window = dialog?.window
        val lp = dialog?.window?.attributes
        // Width is eight ninths of the screen width, e.g. 1080 px gives 960, and the height is
        // kept; this runs in onStart because the dialog window exists by then.
        lp?.width = DensityUtils.getScreenWidth(requireActivity()) * 8 / 9
        window?.setLayout(
            lp?.width!!, lp.height
        )
    }

}
