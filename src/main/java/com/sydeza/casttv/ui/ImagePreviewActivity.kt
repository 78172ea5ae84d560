/*
 * Pages horizontally through a list of local images shared through ConnectionController, one image
 * per swipe, and casts the image on screen. initView copies the list and the start position from
 * the controller, and initData builds the snapping pager over them. The cast button turns the
 * visible page into an index for playMedia. playMedia marks the file as selected, posts a
 * CastEvent and sends a one-item PlayData whose URL points at this device's local server.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.sydeza.casttv.adapter.ImagePreviewAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.utils.media.MediaFile

class ImagePreviewActivity : BaseKotlinActivity<ActivityImagePreviewBinding>(), View.OnClickListener {

    private var adapter: ImagePreviewAdapter? = null
    private var mediaList: MutableList<MediaFile> = ArrayList()
    /**
     * Index of the image to show first; it is replaced from ConnectionController in initView.
     */
    private var currentPosition = 1

    override fun createBinding(): ActivityImagePreviewBinding {
        return ActivityImagePreviewBinding.inflate(layoutInflater)
    }

    private fun getCurrentPage(): Int {
        val layoutManager =
            binding.imagePreviewRecyclerView.layoutManager as LinearLayoutManager
        // Returns a 1-based page number: first visible item 0 gives 1, and item 4 gives 5. When
        // nothing is visible RecyclerView reports -1, so this returns 0.
        return layoutManager.findFirstVisibleItemPosition() + 1
    }

    override fun initData() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imagePreviewRecyclerView.layoutManager = manager
        adapter = ImagePreviewAdapter(this)
        adapter!!.setData(mediaList)
        binding.imagePreviewRecyclerView.adapter = adapter
        binding.imagePreviewRecyclerView.scrollToPosition(currentPosition)
        // PagerSnapHelper settles each fling on exactly one item, which makes the horizontal list
        // behave as a pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.imagePreviewRecyclerView)
    }

    override fun initView() {
        if (ConnectionController.getInstance().localMedias != null) {
            mediaList = ConnectionController.getInstance().localMedias
        }
        currentPosition = ConnectionController.getInstance().currentPosition
        binding.imageCastButton.setOnClickListener(this)
        binding.toolbarBinding.titleText.text = getString(StringResources.ga_rb_title_image)

        binding.remoteControlButton.setOnClickListener { openRemote(it) }
    }

    private fun openRemote(view: View) {
        FeaturesActivity.launcher.start(this, "remote")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.fm_image_cast -> {
                // Turns the 1-based page back into a list index: page 5 becomes 4, while 0
                // (nothing visible) stays 0.
                var i = getCurrentPage()
                if (i > 0) {
                    i -= 1
                }
                playMedia(i)
            }

            ViewIds.icon_back -> {
                finish()
            }

        }
    }

    private fun playMedia(i: Int) {
        // An empty list shows a toast and returns before any indexing.
        if (mediaList.size <= 0) {
            ToastUtils.show(this, "No picture resources")
            return
        }

        val bmp = mediaList[i]
        MediaSelection.INSTANCE.setSelectedFile(bmp)
        val playData = PlayData()

        playData.mName = bmp.name
        // The same mType value is also given to buildUrl below, so the URL and the PlayData carry
        // one type.
        playData.mType = 1
        // Builds the address the receiver fetches the file from, out of this device's local IP,
        // the configured server port, the type and the file path.
        playData.mUrl = StorageFileHelper.buildUrl(
            AppUtils.getLocalIpAddress(
                this
            ), ServerConfig.getPort(),
            playData.mType,
            bmp.path
        )

        val castEvent = CastEvent(uri = bmp.uri, size = bmp.size)
        ConnectionController.getInstance().post(castEvent)

        AppUtils.sendPlayData(
            arrayListOf(playData),
            this, true
        )
    }

    companion object {
        fun start(context: Context) {
            val it = Intent(context, ImagePreviewActivity::class.java)
            context.startActivity(it)
        }
    }
}
