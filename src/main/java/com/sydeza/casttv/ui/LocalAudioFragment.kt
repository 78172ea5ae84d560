/*
 * Lists every audio file found on the device in one vertical list and opens the media player on
 * the tapped track. Loading is gated by a storage or media permission request. initData launches
 * it, and the launcher's callback either loads files through MediaLoader or shows a permission
 * error. Pull-to-refresh goes through the same launcher. After a load the adapter gets a flat list
 * built from all directories, and the list scrolls back to a position that onStop saved in
 * ServerConfig. Tapping a row copies the adapter's data and the row position into
 * ConnectionController before the player starts.
 */
package com.sydeza.casttv.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.adapter.LocalAudioAdapter
import com.sydeza.casttv.utils.media.MediaFile

@SuppressLint("ValidFragment")
class LocalAudioFragment :
    BaseFragment<FragmentLocalAudioBinding>(),
    RecyclerItemClickListener<MediaFile, LocalAudioAdapter.AudioViewHolder>,
    MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Created in initView; the load callback and the click handler reach it through safe calls, so
     * they do nothing while it is still null.
     */
    private var audioAdapter: LocalAudioAdapter? = null
    private var mediaScanner: MediaScannerConnection? = null
    /**
     * Updated by the scroll listener with the layout position of the first attached child.
     */
    private var scrollPosition = 0
    private var scanPath = ""

    /**
     * Registered as a field initializer because activity-result launchers have to be registered
     * before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->

            if (AppUtils.isSdkAtLeast(33)) {
                // On API 33 and later only READ_MEDIA_AUDIO decides. On older versions only
                // READ_EXTERNAL_STORAGE decides, and the WRITE_EXTERNAL_STORAGE answer is not
                // checked. A denial ends the refresh spinner and shows the error state.
                if (result[Manifest.permission.READ_MEDIA_AUDIO] == true) {
                    loadAudioFiles()
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.stateLayout.showError(getString(StringResources.no_media_permission))
                }
            } else {
                if (
                    result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                ) {
                    loadAudioFiles()
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.stateLayout.showError(getString(StringResources.no_media_permission))
                }
            }
        }


    override fun initData() {

        // Matches the permissions the callback checks: the media-audio permission from API 33, and
        // the external-storage pair before that.
        val permissions =
            if (AppUtils.isSdkAtLeast(33)) {
                arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

        permissionLauncher.launch(permissions)

        binding.refreshLayout.setEnableLoadMore(false)

        // Pull-to-refresh repeats the permission request, so the load repeats through
        // the launcher.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            binding.stateLayout.showContent()
            permissionLauncher.launch(permissions)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Runs only when rows are attached; with an empty list scrollPosition keeps its
                // old value.
                if (recyclerView.childCount > 0) {
                    val firstVisiblePos =
                        recyclerView.getChildAt(0).layoutParams as RecyclerView.LayoutParams
                    val firstVisibleItemPosition: Int =
                        firstVisiblePos.viewLayoutPosition
                    scrollPosition = firstVisibleItemPosition
                }
            }
        })
        binding.fastScroller.setRecyclerView(
            binding.recyclerView,
            1
        )
    }

    override fun initView() {

        val layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        audioAdapter = LocalAudioAdapter(hostActivity as Context)
        binding.recyclerView.adapter = audioAdapter
        audioAdapter?.setRecyclerItemClickListener(this)

        binding.stateLayout.setLoadingEnabled(true)
    }

    override fun onItemClick(
        viewType: Int,
        file: MediaFile?,
        flag: Int,
        holder: LocalAudioAdapter.AudioViewHolder?
    ) {
        // A null holder skips this update, so the player then starts with whatever
        // ConnectionController already held.
        holder?.absoluteAdapterPosition?.let {
            ConnectionController.getInstance()
                .setLocalMedias(audioAdapter?.data, it)
        }
        MediaPlayerActivity.start(hostActivity!!, 3, null)
    }

    override fun onMediaScannerConnected() {
        // Once the connection is up, scans scanPath with no MIME type; onScanCompleted then
        // disconnects after this single scan.
        mediaScanner?.scanFile(scanPath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        mediaScanner?.disconnect()
    }

    override fun onStop() {
        super.onStop()
        saveScrollPosition()
    }

    /**
     * Saves the adapter position of the first attached row. When no rows are attached nothing is
     * saved and the previous value remains.
     */
    private fun saveScrollPosition() {
        val mLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val lastView = mLayoutManager.getChildAt(0)
        if (lastView != null) {
            val mCurrentPosition = mLayoutManager.getPosition(lastView)
            ServerConfig.setAudioPosition(mCurrentPosition)
        }
    }

    private fun loadAudioFiles() {
        MediaLoader.loadAudios(
            requireActivity(),
            object : LoaderResultListener {

                override fun onResult(list: List<ImageDirectory>?) {
                    list?.let {
                        // An empty result shows the empty state with a pull-to-refresh hint, and
                        // the empty list is still handed to the adapter below.
                        if (it.isEmpty()) {
                            binding.stateLayout.showEmpty(
                                getString(StringResources.no_data),
                                getString(StringResources.pull_down_to_refresh)
                            )
                        } else {
                            binding.stateLayout.showContent()
                        }
                        binding.refreshLayout.finishRefresh()

                        val allAudio = ArrayList<MediaFile>()
                        // Flattens every directory's files into one list, in directory order,
                        // because this screen does not group by folder.
                        for (dir in it) {
                            allAudio.addAll(dir.images)
                        }

                        audioAdapter?.setData(allAudio)

                        val position = ServerConfig.getAudioPosition()
                        // Position 0 is already the top, so only larger saved positions trigger a
                        // scroll.
                        if (position > 0) {
                            binding.recyclerView.scrollToPosition(position)
                        }
                    }
                    // Called even when the list is null; in that case the state layout and the
                    // refresh spinner are left as they were.
                    MediaLoader.finishAudioLoad(requireActivity())
                }
            }
        )
    }
}
