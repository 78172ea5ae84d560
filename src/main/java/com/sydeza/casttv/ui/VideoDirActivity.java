/*
 * A screen that lists local videos in a three-column grid. initView sets the title from the
 * dirTitle extra, attaches the adapter with this activity as click listener and scrolls to the
 * position stored in MMKV. initData fills the adapter from ConnectionController's local media
 * list. Tapping an item hands the list and tapped position to ConnectionController, opens the
 * video preview and stores that position so the grid returns there next time. The media-scanner
 * callbacks scan scanPath once connected and disconnect when done.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.adapter.LocalVideoAdapter;
import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.utils.media.MediaFile;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDirActivity extends BaseKotlinActivity<ActivityVideoDirBinding> implements RecyclerItemClickListener<MediaFile, LocalVideoAdapter.VideoViewHolder>, MediaScannerConnection.MediaScannerConnectionClient {
    public static final Companion Companion = new Companion(null);
    private LocalVideoAdapter adapter;
    private MediaScannerConnection scanner;
    /**
     * The file path given to the scanner once it connects.
     */
    private String scanPath;

    @Override
    public ActivityVideoDirBinding createBinding() {
        ActivityVideoDirBinding binding = ActivityVideoDirBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void initView() {
        String title = null;
        Intent intent = getIntent();
        if (intent != null)
            title = intent.getStringExtra("dirTitle");
        // Without the extra, the title bar keeps its layout text.
        if (title != null) getBinding().titleBar.titleText.setText(title);
        // 设置网格布局，列数为3
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        adapter = new LocalVideoAdapter(this);
        getBinding().recyclerView.setAdapter(adapter);
        if (adapter != null)
            adapter.setRecyclerItemClickListener(this);
        // 设置当前页面为此前保存的视频位置
        int videoPosition = MMKV.defaultMMKV().decodeInt("videoPosition",0);
        // Defaults to 0, the top, when nothing has been saved; onItemClick writes this value.
        getBinding().recyclerView.scrollToPosition(videoPosition);
        // The back button opens the features screen with the "remote" argument instead of
        // finishing; onClick is the method that finishes.
        getBinding().backButton.setOnClickListener(view -> openRemoteFeatures(this, view));
    }

    @Override
    public void initData() {
        // A null list skips setData.
        ArrayList<MediaFile> list = ConnectionController.getInstance().getLocalMedias();
        if (list != null)
            if (adapter != null)
                adapter.setData(list);
        // The header is tied to the grid with the same column count of 3.
        getBinding().header.setRecyclerView(getBinding().recyclerView, 3);
    }


    private static final void openRemoteFeatures(VideoDirActivity activity, View v) {
        FeaturesActivity.launcher.start(activity, "remote");
    }

    public final void onClick(View v) {
        this.finish();
    }

    @Override
    public void onItemClick(int position, MediaFile data, int viewType, LocalVideoAdapter.VideoViewHolder holder) {
        Integer savedPosition = null;
        if (holder != null) {
            int itemPosition = holder.getAbsoluteAdapterPosition();
            // ConnectionController receives the whole adapter list and the holder's absolute
            // position, not the position argument.
            ConnectionController.getInstance().setLocalMedias(adapter != null ? adapter.getData() : null, itemPosition);
        }
        VideoPreviewActivity.Companion.start(this);
        MMKV mmkv = MMKV.defaultMMKV();
        if (holder != null) {
            savedPosition = holder.getAbsoluteAdapterPosition();
        }
        // The holder must be non-null here; checkNotNull rejects a missing position.
        Intrinsics.checkNotNull(savedPosition);
        // Saved so the next initView scrolls back to this item.
        mmkv.encode("videoPosition", savedPosition.intValue());

    }

    @Override
    public void onMediaScannerConnected() {
        if (this.scanner != null) {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.scanner.scanFile(this.scanPath, null);
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (this.scanner != null) {
            // Each connection serves one scan and is dropped as soon as the scan reports back.
            this.scanner.disconnect();
        }

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * 启动视频列表Activity
         *
         * @param context 上下文
         */
        public static void start(Context context, String title) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(context, VideoDirActivity.class);
            // Stored under dirTitle, the key initView reads back.
            intent.putExtra("dirTitle", title);
            context.startActivity(intent);
        }
    }
}
