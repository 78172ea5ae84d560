/*
 * Shows the device's image folders in a three-column grid and opens a folder screen when one is
 * tapped. Loading waits on a media or storage permission request launched from initData. The
 * callback either loads folders through MediaLoader or shows a permission error. Pull-to-refresh
 * calls initData again, which restores the scroll position from MMKV, re-installs the listeners
 * and launches the permission request again. Tapping a folder stores its images in
 * ConnectionController at index 0 before the folder screen opens.
 */
package com.sydeza.casttv.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.sydeza.casttv.adapter.ImageDirAdapter
import com.sydeza.casttv.utils.media.MediaFile
import com.tencent.mmkv.MMKV

@SuppressLint("ValidFragment")
class LocalImageFragment :
    BaseFragment<FragmentLocalImageBinding>(),
    RecyclerItemClickListener<ImageDirectory, ImageDirAdapter.DirViewHolder> {

    companion object {
    }

    private lateinit var mAdapter: ImageDirAdapter

    /**
     * Registered as a field so the launcher exists before the fragment is started, as the
     * activity-result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

            binding.stateLayout.showContent()

            // From API 33 the READ_MEDIA_IMAGES answer decides; before that only
            // READ_EXTERNAL_STORAGE is checked. A denial stops the refresh spinner and shows an
            // error.
            if (AppUtils.isSdkAtLeast(33)) {
                if (permissions[Manifest.permission.READ_MEDIA_IMAGES] == true) {
                    loadImageDirs()
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.stateLayout.showError(getString(StringResources.no_media_permission))
                }
            } else {
                if (
                    permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                ) {
                    loadImageDirs()
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.stateLayout.showError(getString(StringResources.no_media_permission))
                }
            }
        }

    override fun onItemClick(
        viewType: Int,
        dir: ImageDirectory?,
        flag: Int,
        holder: ImageDirAdapter.DirViewHolder?
    ) {
        // The cast requires the folder's list to be an ArrayList or null, and any other list type
        // throws here. Position 0 makes the folder's first image current.
        ConnectionController.getInstance().setLocalMedias(dir?.images as ArrayList<MediaFile>?, 0)

        // Nothing opens unless both the host activity and the folder name are present, though the
        // media list above has already been stored.
        hostActivity?.let { activity ->
            dir?.name?.let {
                ImageDirActivity.launcher.start(
                    activity,
                    it
                )
            }
        }
    }

    override fun initData() {
        // Reads a position from the default MMKV store under "imagePosition", falling back to 0.
        val position = MMKV.defaultMMKV().decodeInt("imagePosition", 0)
        binding.recyclerView.scrollToPosition(position)

        binding.scrollTopButton.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
        }
        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            binding.stateLayout.showContent()
            // Re-entering initData on each pull repeats the whole setup, including the permission
            // request that triggers the reload.
            initData()
        }
        val permissions =
            if (AppUtils.isSdkAtLeast(33)) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

        permissionLauncher.launch(permissions)

        binding.scrollTopButton.setOnClickListener {
            binding.recyclerView.scrollToPosition(0)
        }

        binding.refreshLayout.setEnableLoadMore(false)

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            binding.stateLayout.showContent()
            initData()
        }
    }

    override fun onStop() {
        super.onStop()
        saveScrollPosition()
    }

    override fun initView() {
        val layoutManager =
            GridLayoutManager(hostActivity, 3, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        mAdapter = ImageDirAdapter(hostActivity as Context)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setRecyclerItemClickListener(this)
    }

    /**
     * Stores the adapter position of the first attached grid cell. Nothing is stored when the grid
     * has no children.
     */
    private fun saveScrollPosition() {
        val mLayoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        val lastView = mLayoutManager.getChildAt(0)
        if (lastView != null) {
            val mCurrentPosition = mLayoutManager.getPosition(lastView)
            ServerConfig.setImagePosition(mCurrentPosition)
        }
    }

    private fun loadImageDirs() {
        MediaLoader.loadImages(
            hostActivity!!,
            object : LoaderResultListener {

                override fun onResult(list: List<ImageDirectory>?) {

                    list?.let {
                        // An empty result shows the empty state with a pull-down hint, and the
                        // adapter still receives the empty list.
                        if (it.isEmpty()) {
                            binding.stateLayout.showEmpty(
                                getString(StringResources.no_data),
                                getString(StringResources.pull_down_to_refresh)
                            )
                        } else {
                            binding.stateLayout.showContent()
                        }

                        binding.refreshLayout.finishRefresh()

                        mAdapter.setData(it)

                        val position = ServerConfig.getImagePosition()
                        // Only positive saved positions cause a scroll, so position 0 leaves the
                        // grid at its top.
                        if (position > 0) {
                            binding.recyclerView.scrollToPosition(position)
                        }
                    }
                    // Runs even when the loader returns null, which leaves the state layout and
                    // the refresh spinner unchanged.
                    MediaLoader.finishImageLoad(hostActivity!!)
                }
            }
        )
    }
}
