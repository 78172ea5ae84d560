/*
 * Shows a three-column grid of website and tool entries, lets the user reorder them by long-press
 * drag, and routes a tapped entry either to a built-in screen or dialog or to a web page. The
 * screen or dialog is chosen by a fixed keyword in the entry's url. initView loads the entries
 * into the shared websites list; the drag callback reorders that list in place, hands it back to
 * the adapter and saves it as a serial-number string. initListener wires the search bar, the QR
 * scan and a feature hint that keeps returning until it is confirmed. The scroll position is saved
 * in onStop and restored by the next initView, and scanned QR codes are parsed and shown in
 * another activity.
 */
package com.sydeza.casttv.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.WebBrowserAdapter
import com.sydeza.casttv.client.NewVersionHint
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.client.gsonmodel.WebsiteModel
import com.sydeza.casttv.communication.IptvSendService
import com.sydeza.ipcamera.CameraListActivity
import com.sydeza.upnp.dvb2ip.DeviceServerActivity
import com.sydeza.upnp.mediabrowser.ContentServerListActivity
import com.sydeza.upnp.sat2ip.BoxListActivity
import com.tencent.mmkv.MMKV
import java.util.Collections

@SuppressLint("ValidFragment")
class WebBrowserFragment : BaseFragment<WebBrowserBinding>() {
    private var adapter: WebBrowserAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Read from the "hideAction" argument. When true, the top bar is hidden and a tapped plain
     * website is returned to the host activity instead of being opened.
     */
    private var hideAction = false

    /**
     * Single backing list shared by the adapter and the drag callback. Its order is the on-screen
     * order and the order saved under "webSortNum".
     */
    private val websites: MutableList<WebsiteModel> = mutableListOf()

    override fun initView() {
        binding.recyclerView.layoutManager =
            GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false)
        adapter = WebBrowserAdapter(mActivity as Context)
        binding.recyclerView.adapter = adapter
        adapter?.setRecyclerItemClickListener { position, data, tag, holder ->
            val model = data as WebsiteModel?
            openWebsite(model)
        }

        // The progress bar is shown and then hidden within this same call, because the repository
        // load returns its result directly here.
        binding.webListProgress.visibility = View.VISIBLE
        websites.clear()
        val repository = WebsiteRepository.load(mActivity)
        websites.addAll(repository)
        adapter?.setData(websites)
        // A stored position of 0 is skipped, since the grid already starts at the top.
        if(ServerConfig.getScrollPosition() > 0){
            binding.recyclerView.scrollToPosition(ServerConfig.getScrollPosition())
        }
        if(binding.webListProgress.visibility == View.VISIBLE){
            binding.webListProgress.visibility = View.INVISIBLE
        }
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                // Dragging is allowed in all four directions. The swipe flags are 0, so no swipe
                // is ever reported and onSwiped can stay empty.
                return makeMovementFlags(
                    (ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT),
                    0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                //得到当拖拽的viewHolder的Position
                val fromPosition = viewHolder.absoluteAdapterPosition
                //拿到当前拖拽到的item的viewHolder
                val toPosition = target.absoluteAdapterPosition
                // Items can only be moved onto entries whose serial number is above 100
                if(websites[toPosition].serial_num <= 100)
                    // The list is left unchanged here. Only the target's serial number is checked,
                    // not the dragged item's.
                    return true
                // The move is done by adjacent swaps, so the dragged item lands on toPosition and
                // the items in between shift one place. For example, moving from 2 to 5 swaps
                // (2,3), (3,4), (4,5), so the old items 3..5 end up at 2..4.
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(websites, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(websites, i, i - 1)
                    }
                }
                // Only the move itself is announced here. The full data reset happens once, in
                // clearView, when the drag ends.
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder

            ) {
                // Runs when the drag settles. It re-sends the reordered list to the adapter and
                // saves the serial numbers in list order. For example, serials 3, 101 and 102 give
                // "3,101,102," with a trailing comma.
                super.clearView(recyclerView, viewHolder)
                adapter?.setData(websites)
                val strBuilder = StringBuilder()
                websites.map {
                    strBuilder.append(it.serial_num.toString()+",")
                }
                MMKV.defaultMMKV().encode("webSortNum", strBuilder.toString())
            }

            // Dragging starts on long press, so a plain tap still reaches the item click listener
            // set above.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

        })
        // The callback has no effect until it is attached to the grid.
        itemTouchHelper!!.attachToRecyclerView(binding.recyclerView)
    }

    override fun onStop() {
        super.onStop()
        // Saving here means the position survives leaving the screen, for the next initView to
        // restore.
        saveScrollPosition()
    }

    override fun initListener() {
        // arguments is null when the fragment was created without newInstance, which leaves
        // hideAction false.
        if (arguments != null) hideAction = requireArguments().getBoolean("hideAction")
        if (hideAction) binding.topBar.visibility = View.GONE
        binding.searchButton.setOnClickListener {
            // The pattern and the trimmed input go to AppUtils.buildSearchUrl, and its result is
            // opened directly in WebActivity without further checks here.
            val reg = AppUtils.buildSearchUrl(
                "^(http(s)?:\\/\\/)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:[0-9]{1,5})?[-a-zA-Z0-9()@:%_\\\\\\+\\.~#?&//=]*$",
                binding.searchInput.text.toString().trim()
            )
            WebActivity.start(mActivity as FragmentActivity, reg, false, false)
        }

        binding.clearButton.setOnClickListener {
            binding.searchInput.setText("")
        }
        binding.scanButton.setOnClickListener {
            scanLauncher.launch(null)
        }
        // The keyboard's Go action takes the same path as the search button. Other actions return
        // false, so their default handling continues.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                binding.searchButton.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        val hint = MMKV.defaultMMKV().decodeParcelable(
            "newVersionHint", NewVersionHint::class.java
        )
        // The hint shows unless a stored hint has isHint false and versionId 1292, which only
        // NewVersionHintCallback.onConfirm writes. Cancelling stores nothing, so the hint returns
        // the next time initListener runs.
        if (hint == null || hint.isHint || hint.versionId != 1292) {
            showHintDialog(
                getString(R.string.string_tips), getString(
                    R.string.new_version_features_hint
                ), NewVersionHintCallback()
            )
        }
    }

    /**
     * Each url compared below is a fixed keyword, not a web address. Every matched branch returns,
     * so only unmatched urls reach the plain-website handling at the end. The ApiKey and
     * ScreenLive branches, and every branch going through startBox, first require a box selected
     * in BoxSelector.
     */
    fun openWebsite(data: WebsiteModel?) {
        val url = data?.url
        // A null entry and an entry with a null or empty url both end here with a toast.
        if (url.isNullOrEmpty()) {
            Toast.makeText(mActivity, R.string.not_find_website, Toast.LENGTH_SHORT).show()
            return
        }
        if (url == "M3U-STB") {
            val cls = IptvEditActivity::class.java
            startBox(cls.name)
            return
        } else if (url == "Upgrade") {
            // Sends an "update" packet whose signal parameter is the literal text "null", and only
            // while the fragment is attached to an activity.
            activity?.let {
                val info = SendPacketModel()
                info.setComKey("update")
                info.setSignalParameter("null")
                PacketSender.instance().send(it, info)
            }
            return
        } else if (url == "Youtube Subscription") {
            // data cannot be null here, because a non-empty url was read from it.
            WebActivity.start(mActivity as FragmentActivity, url, true, data!!.filter)
            return
        } else if (url == "ScanQRCode") {
            scanLauncher.launch(null)
            return
        } else if (url == "Keywords") {
            val keywordsDialog = KeywordsDialog()
            keywordsDialog.show(parentFragmentManager, "")
            return
        } else if (url == "Channel Edit") {
            SatelliteEditActivity.start(mActivity!!)
            return
        } else if (url == "MyUI") {
            AboutActivity.start(mActivity!!, "https://www.portal.example/MyUI/", "MyUI")
            return
        } else if (url == "ApiKey") {
            if (BoxSelector.instance().getSelectedBox(mActivity) == null) {
                Toast.makeText(mActivity, getString(R.string.hint_select_the_box), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val apiKeyDialog = ApiKeyDialog()
            apiKeyDialog.listener = object : ApiKeyDialog.ApiKeyListener {
                override fun onApiKey(apiKey: String) {
                    IptvSendService.startApiKey(mActivity, apiKey)
                    Toast.makeText(mActivity, getString(R.string.save_successfully), Toast.LENGTH_SHORT).show()
                }
            }
            apiKeyDialog.show(parentFragmentManager, "")
            return
        } else if (url == "sat2ip") {
            val cls = BoxListActivity::class.java
            startBox(cls.name)
            return
        } else if (url == "supports") {
            AboutActivity.start(
                mActivity!!,
                "http://www.vendor.example/support/",
                getString(R.string.support)
            )
            return
        } else if (url == "DVB-T2 Meter") {
            SignalSearchActivity.start(mActivity!!)
            return
        } else if (url == "DVB-S2 Meter") {
            S2MeterActivity.start(mActivity!!)
            return
        } else if (url == "Joystick") {
            JoystickActivity.start(mActivity!!)
            return
        } else if (url == "Dhammapada") {
            SutraActivity.start(mActivity!!)
            return
        } else if (url == "dvb2ip") {
            val cls = DeviceServerActivity::class.java
            startBox(cls.name)
            return
        } else if (url == "History") {
            WebHistoryActivity.start(mActivity!!)
            return
        } else if (url == "Speech") {
            context?.let {
                WebTestActivity.start(it)
            }
            return
        } else if (url == "DLNA") {
            val cls = ContentServerListActivity::class.java
            startBox(cls.name)
            return
        } else if (url == "My OKList") {
            SatelliteProgramActivity.start(mActivity!!)
            return
        } else if (url == "Bookmark") {
            WebCollectActivity.start(mActivity!!)
            return
        } else if (url == "Quick-Link") {
            val quickLinkDialog = QuickLinkDialog()
            quickLinkDialog.listener = object : QuickLinkDialog.QuickLinkListener {
                override fun onSelected(dataList: ArrayList<*>) {
                    AppUtils.sendPlayData(dataList, mActivity, true)
                }
            }
            quickLinkDialog.show(parentFragmentManager, "")
            return
        }
        else if (url == "Text Input") {
            showTextInputDialog()
            return
        } else if (url == "IP-Camera") {
            val cls = CameraListActivity::class.java
            startBox(cls.name)
            return
        } else if (url == "Downloader") {
            VideoDownloadListActivity.start(mActivity!!, null)
            return
        } else if (url == "ScreenLive") {
            if (BoxSelector.instance().getSelectedBox(mActivity) == null) {
                Toast.makeText(mActivity, getString(R.string.hint_select_the_box), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            val screenLiveFragment = ScreenLiveFragment()
            screenLiveFragment.show(parentFragmentManager, "")
            return
        }
        // With hideAction set, the url goes back to the calling activity as the "webUrl" extra
        // with RESULT_OK, and that activity finishes. Otherwise the url opens in WebActivity with
        // the entry's filter.
        if (data != null) {

            if (hideAction) {
                val intent = Intent()
                intent.putExtra("webUrl", url)
                mActivity?.setResult(Activity.RESULT_OK, intent)
                mActivity?.finish()
            } else {
                WebActivity.start(
                    mActivity as FragmentActivity, url, true, data.filter
                )
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and empty text only shows a toast while keeping it open. So
     * it closes only after some text has been sent to the box.
     */
    private fun showTextInputDialog() {
        val title = getString(R.string.input_dialog_title)
        val dialog = AddDeviceDialog.newInstance(title, -1, false)
        dialog.setCancelable(false)
        dialog.setInputListener { text, isNext ->
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(
                    mActivity, getString(R.string.input_text_not_null), Toast.LENGTH_SHORT
                ).show()
            } else {
                sendTextToBox(text)
                dialog.dismiss()
            }
        }
        mActivity.let {
            if (it != null) {
                dialog.show(it.supportFragmentManager, "")
            }
        }
    }

    /**
     * Confirming stores versionId 1292 with isHint false, the one stored value that makes
     * initListener skip the hint. Cancelling leaves the stored value as it was.
     */
    class NewVersionHintCallback : HintDialog.HintDialogListener {
        override fun onCancel() {

        }

        override fun onConfirm() {
            MMKV.defaultMMKV().encode(
                "newVersionHint", NewVersionHint(
                    1292, false
                )
            )
        }
    }

    /**
     * Starts the named activity class from this app's own package, after a box has been selected.
     * The sat2ip, dvb2ip, DLNA, IP-Camera and M3U-STB entries use it.
     */
    private fun startBox(clazz: String) {
        if (BoxSelector.instance().getSelectedBox(mActivity) == null) {
            Toast.makeText(
                mActivity, getString(R.string.hint_select_the_box), Toast.LENGTH_SHORT
            ).show()
            return
        }
        AppUtils.startComponent(mActivity, mActivity?.packageName, clazz)
    }

    /**
     * Sends a "text" packet carrying the input, then hides the keyboard from the search field,
     * which the dialog flow may have left open.
     */
    private fun sendTextToBox(text: String?) {

        val info = SendPacketModel()
        info.setComKey("text")
        info.setText(text)

        PacketSender.instance().send(mActivity, info)
        DensityUtils.hideKeyboard(mActivity!!, binding.searchInput)
    }

    /**
     * Stores the adapter position of the first visible item, so the next initView can scroll back
     * to it.
     */
    private fun saveScrollPosition() {
        // Nothing is stored when no item view is laid out, which keeps the earlier saved value.
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        // Nothing is stored when no item view is laid out.
        val firstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
        if (firstVisibleView != null) {
            val position = layoutManager.getPosition(firstVisibleView)
            ServerConfig.setScrollPosition(position)
        }
    }

    companion object Factory {

        /** Use this factory method to create a new instance  */
        fun newInstance(hideAction: Boolean): WebBrowserFragment {
            val fragment = WebBrowserFragment()
            val args = Bundle()
            args.putBoolean("hideAction", hideAction)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. Both the scan button and the ScanQRCode entry launch
     * it.
     */
    private val scanLauncher = registerForActivityResult(QrScanContract(), ::scanResult)


    /**
     * Failed or cancelled scans, and scans that finish after the fragment has detached, are
     * ignored. A successful result is parsed by Launcher.parse and passed to DisplayActivity as
     * "SCAN_RESULT".
     */
    private fun scanResult(result: ScanResult) {
        val context = activity
        if (context != null && result is ScanResult.Success) {
            val parsed = Launcher.parse(result.content)

            val intent = Intent(context, DisplayActivity::class.java)
            intent.putExtra("SCAN_RESULT", parsed)
            context.startActivity(intent)
        }
    }
}
