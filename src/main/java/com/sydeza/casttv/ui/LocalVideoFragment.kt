/*
 * Shows the device's video directories in a three-column grid, gated by a runtime media
 * permission. requestMediaPermission picks the permission set by SDK level and launches the
 * request, and its callback handlePermissionResult either calls loadVideos or shows an error
 * state. loadVideos hands the directory list from VideoRepository to the adapter and restores the
 * scroll position kept in ServerConfig, which onStop writes back. setupRecyclerView has to run
 * before loadVideos delivers a result, because the lateinit adapter throws if it is read before
 * assignment. Tapping a directory passes its media list to ConnectionController and opens
 * VideoDirActivity for its path.
 */
package com.sydeza.casttv.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.adapter.VideoDirAdapter

@SuppressLint("ValidFragment")
class LocalVideoFragment : BaseFragment<FragmentLocalVideoBinding>(), OnRecyclerItemClickListener<ImageDirectory, VideoDirAdapter.DirViewHolder> {

    private lateinit var videoDirAdapter: VideoDirAdapter

    /**
     * Declared as a property initializer so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            handlePermissionResult(map)
        }

    /**
     * Only the one permission matching the SDK branch decides the outcome, and a missing map entry
     * counts as denied because null == true is false.
     */
    private fun handlePermissionResult(
        map: Map<String, Boolean>
    ) {
        // Clears any earlier error or empty state before the outcome is known.
        binding.stateView.showContent()

        if (AppUtils.isSdkAtLeast(33)) {
            if (map[Manifest.permission.READ_MEDIA_VIDEO] == true) {
                loadVideos()
            } else {
                // No load follows on this path, so the pull-to-refresh spinner has to be stopped
                // here.
                binding.refreshLayout.finishRefresh()
                binding.stateView.showError(getString(StringResources.no_media_permission))
            }
        } else {
            if (map[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                loadVideos()
            } else {
                binding.refreshLayout.finishRefresh()
                binding.stateView.showError(getString(StringResources.no_media_permission))
            }
        }
    }

    /**
     * Load videos after permission granted
     */
    private fun loadVideos() {
        // hostActivity!! throws if the fragment is detached when this runs.
        VideoRepository.load(hostActivity!!, object : LoaderResultListener {
            override fun onResult(list: List<ImageDirectory>?) {

                // A null list leaves the current state and adapter data untouched, and only the
                // refresh call below still runs.
                if (list != null) {
                    if (list.isEmpty()) {
                        binding.stateView.showEmpty(
                            getString(StringResources.no_data),
                            getString(StringResources.pull_down_to_refresh)
                        )
                    } else {
                        binding.stateView.showContent()
                    }

                    binding.refreshLayout.finishRefresh()
                    videoDirAdapter.setData(list)

                    // Position 0 is skipped because the list already starts at the top; a saved 12
                    // scrolls to the fifth row of three columns, since 12 / 3 = 4.
                    if (ServerConfig.getLastPosition() > 0) {
                        binding.recyclerView.scrollToPosition(ServerConfig.getLastPosition())
                    }
                }

                // Runs for null and non-null results alike, after the list has been applied.
                VideoRepository.refresh(hostActivity!!)
            }
        })
    }

    /**
     * Stores the adapter position of the first laid-out child; with no children, as with an empty
     * list, nothing is saved and the previous value stays.
     */
    private fun saveScrollPosition() {
        val lm = binding.recyclerView.layoutManager as GridLayoutManager
        val view = lm.getChildAt(0)
        if (view != null) {
            val position = lm.getPosition(view)
            ServerConfig.saveLastPosition(position)
        }
    }

    private fun onRefreshFromEmpty() {
        binding.stateView.showContent()
        requestMediaPermission()
    }

    private fun onRefreshFromList() {
        binding.stateView.showContent()
        requestMediaPermission()
    }

    /**
     * ConnectionController receives the directory's media list starting at index 0 even when
     * directory is null, in which case null is passed; navigation happens only when both the
     * directory and its path are non-null.
     */
    override fun onItemClick(
        position: Int,
        directory: ImageDirectory?,
        itemId: Int,
        holder: VideoDirAdapter.DirViewHolder?
    ) {
        /*
        *
        Set the video list to connectionController
        *
        * */
        ConnectionController.getInstance().setLocalMedias(directory?.images, 0)

        if (directory != null) {
            val dirPath = directory.path
            if (dirPath != null) {
                hostActivity?.let { VideoDirActivity.Companion.start(it, dirPath) }
            }
        }
    }


    /**
     * launch only starts the request, and the result arrives later in handlePermissionResult; the
     * listener set last, onRefreshFromList, is the one in place once this returns, and both
     * refresh routes show content and request again.
     */
    override fun requestMediaPermission() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefreshFromEmpty() }

        // Below API 33 both storage permissions are requested, though handlePermissionResult
        // checks only the read one.
        val permissions = if (AppUtils.isSdkAtLeast(33)) {
            arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        permissionLauncher.launch(permissions)

        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { onRefreshFromList() }
    }

    /**
     * Saving on stop lets the next loadVideos bring the grid back to where the user left it.
     */
    override fun onStop() {
        super.onStop()
        saveScrollPosition()
    }

    override fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(hostActivity, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // The fragment registers itself as click listener so taps reach onItemClick.
        videoDirAdapter = VideoDirAdapter(hostActivity as Context)
        videoDirAdapter.setRecyclerItemClickListener(this)
        binding.recyclerView.adapter = videoDirAdapter
    }

}
