/*
 * Shows a three-column grid of local images taken from ConnectionController's shared media list
 * and opens the preview on a tap. A tap hands the list and position to ConnectionController and
 * saves the position in MMKV, which initView reads on the next open to scroll back there. It also
 * opens the remote-control screen and handles media scanner connection callbacks.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.adapter.LocalImageAdapter;
import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.utils.media.MediaFile;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public final class ImageDirActivity extends BaseKotlinActivity<ImageDirBinding> implements RecyclerItemClickListener<MediaFile, LocalImageAdapter.ImageViewHolder>, MediaScannerConnection.MediaScannerConnectionClient {

    public static final Launcher launcher = new Launcher();

    private LocalImageAdapter adapter;

    private MediaScannerConnection scanner;

    private String dirTitle;

    private String scanPath;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Passes only the title; the images come from ConnectionController in initData.
         */
        public final void start(Context context, String title) {
            Intent intent = new Intent(context, ImageDirActivity.class);
            intent.putExtra("dirTitle", title);
            context.startActivity(intent);
        }
    }

    /**
     * Opens FeaturesActivity with the remote tag, which shows KeyboardFragment.
     */
    private static final void onRemoteClick(ImageDirActivity imageDirActivity, View view) {
        FeaturesActivity.Launcher featuresLauncher = FeaturesActivity.launcher;
        featuresLauncher.start(imageDirActivity, "remote");
    }

    @Override
    public ImageDirBinding createBinding() {
        ImageDirBinding binding = ImageDirBinding.inflate(getLayoutInflater());
        return binding;
    }

    public final void onClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(int itemId, MediaFile data, int position, LocalImageAdapter.ImageViewHolder holder) {
        if (holder != null) {
            // Uses the holder's current adapter position, so the index matches the adapter's data
            // handed over with it.
            int positionInList = holder.getAbsoluteAdapterPosition();
            ConnectionController.getInstance().setLocalMedias(adapter != null ? adapter.getData() : null, positionInList);
        }

        ImagePreviewActivity.Companion.start(this);

        MMKV mkv = MMKV.defaultMMKV();
        Integer imagePosition = holder != null ? Integer.valueOf(holder.getAbsoluteAdapterPosition()) : null;
        // Saved under imagePosition, which initView reads to scroll back to this image.
        mkv.encode("imagePosition", imagePosition.intValue());
    }

    @Override
    public void initData() {
        ArrayList<MediaFile> data = ConnectionController.getInstance().getLocalMedias();
        // The list is applied only when the shared list and the adapter both exist; the adapter is
        // created in initView.
        if (data != null && adapter != null) {
            adapter.setData(data);
        }
        getBinding().recyclerLayout.setRecyclerView(getBinding().recyclerView, 3);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        dirTitle = intent != null ? intent.getStringExtra("dirTitle") : null;
        if (dirTitle != null) {
            getBinding().toolbarLayout.titleText.setText(dirTitle);
        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(mLayoutManager);
        adapter = new LocalImageAdapter(this);
        getBinding().recyclerView.setAdapter(adapter);

        if (adapter != null) {
            adapter.setRecyclerItemClickListener(this);
        }

        // Defaults to 0, the top of the grid, when no position was saved.
        int position = MMKV.defaultMMKV().decodeInt("imagePosition", 0);
        getBinding().recyclerView.scrollToPosition(position);

        getBinding().remoteButton.setOnClickListener(view -> {
            onRemoteClick(ImageDirActivity.this, view);
        });
    }

    @Override
    public void onMediaScannerConnected() {
        // Scanning waits until the connection is up, and onScanCompleted disconnects it. A null
        // MIME type lets the scanner infer the type from the file extension.
        if (this.scanner != null) {
            this.scanner.scanFile(this.scanPath, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (this.scanner != null) {
            this.scanner.disconnect();
        }
    }
}
