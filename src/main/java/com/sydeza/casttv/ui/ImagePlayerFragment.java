/*
 * Displays one image with Glide in one of two modes, chosen in initData. With a DlnaSingleMedia in
 * the arguments it shows that item's URL and hides the previous and next buttons. Without one it
 * reads the local list and current position from ConnectionController, and the buttons step
 * through it with wrap-around. The play button casts the current image through
 * AppUtils.sendPlayData, and the remote button opens the remote-control screen.
 */
package com.sydeza.casttv.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sydeza.casttv.client.DlnaSingleMedia;
import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.utils.media.MediaFile;

import java.util.ArrayList;

public final class ImagePlayerFragment extends BaseFragment<ImagePlayerBinding> {
    /**
     * Index into mediaList in local mode; DLNA mode does not use it.
     */
    private int currentIndex;

    /**
     * A non-null value selects DLNA mode in initData and castImage.
     */
    private DlnaSingleMedia dlnaMedia;

    private ArrayList<MediaFile> mediaList = new ArrayList<>();
    /**
     * Title and url are what castImage sends; local mode refreshes them from currentMedia before
     * each cast, because stepping changes only currentMedia and the image.
     */
    private String title = "";

    private String url = "";

    private MediaFile currentMedia;

    public static final Factory launcher = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the media under "mediaData", the key initData reads back.
         */
        public final com.sydeza.casttv.ui.ImagePlayerFragment createFragment(DlnaSingleMedia media) {
            com.sydeza.casttv.ui.ImagePlayerFragment fragment = new com.sydeza.casttv.ui.ImagePlayerFragment();
            Bundle args = new Bundle();
            args.putParcelable("mediaData", media);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Steps back one image, wrapping from the first to the last: with 5 items, index 2 becomes 1
     * and index 0 becomes 4.
     */
    private static final void showPrevious(ImagePlayerFragment imagePlayerFragment, View view) {
        if (imagePlayerFragment.currentIndex >= 1) {
            imagePlayerFragment.currentIndex--;
            imagePlayerFragment.currentMedia = imagePlayerFragment.mediaList.get(imagePlayerFragment.currentIndex);
        } else {
            imagePlayerFragment.currentIndex = imagePlayerFragment.mediaList.size() - 1;
            imagePlayerFragment.currentMedia = imagePlayerFragment.mediaList.get(imagePlayerFragment.currentIndex);
        }
        RequestManager requestManager = Glide.with(imagePlayerFragment);
        MediaFile mediaFile = imagePlayerFragment.currentMedia;
        requestManager.load(mediaFile != null ? mediaFile.getPath() : null).into(imagePlayerFragment.getBinding().image);
    }

    /**
     * Steps forward one image, wrapping from the last to the first: with 5 items, index 3 becomes
     * 4 and index 4 becomes 0.
     */
    private static final void showNext(ImagePlayerFragment imagePlayerFragment, View view) {
        if (imagePlayerFragment.currentIndex < imagePlayerFragment.mediaList.size() - 1) {
            imagePlayerFragment.currentIndex++;
            imagePlayerFragment.currentMedia = imagePlayerFragment.mediaList.get(imagePlayerFragment.currentIndex);
        } else {
            imagePlayerFragment.currentIndex = 0;
            imagePlayerFragment.currentMedia = imagePlayerFragment.mediaList.get(imagePlayerFragment.currentIndex);
        }
        RequestManager requestManager = Glide.with(imagePlayerFragment);
        MediaFile mediaFile = imagePlayerFragment.currentMedia;
        requestManager.load(mediaFile != null ? mediaFile.getPath() : null).into(imagePlayerFragment.getBinding().image);
    }

    private static final void castImage(com.sydeza.casttv.ui.ImagePlayerFragment imagePlayerFragment, View view) {
        // Casts the image currently shown, including after prev or next in local mode.
        if (imagePlayerFragment.dlnaMedia == null && imagePlayerFragment.currentMedia != null) {
            imagePlayerFragment.title = imagePlayerFragment.currentMedia.getName();
            imagePlayerFragment.url = String.valueOf(imagePlayerFragment.currentMedia.getPath());
        }
        PlayData playData = new PlayData();
        playData.mType = 1;
        playData.mName = imagePlayerFragment.title;
        playData.mUrl = imagePlayerFragment.url;
        AppUtils.sendPlayData(kotlin.collections.CollectionsKt.listOf(playData), imagePlayerFragment.getHostActivity(), true);
    }

    private static final void openRemote(ImagePlayerFragment imagePlayerFragment, View view) {
        FeaturesActivity.Launcher featuresLauncher = FeaturesActivity.launcher;
        FragmentActivity hostActivity = imagePlayerFragment.getHostActivity();
        featuresLauncher.start(hostActivity, "remote");
    }

    @Override
    public void initListeners() {
        getBinding().previousButton.setOnClickListener(view -> {
            showPrevious(ImagePlayerFragment.this, view);
        });
        getBinding().nextButton.setOnClickListener(view -> {
            showNext(ImagePlayerFragment.this, view);
        });
        getBinding().playButton.setOnClickListener(view -> {
            castImage(ImagePlayerFragment.this, view);
        });
        getBinding().remoteButton.setOnClickListener(view -> {
            openRemote(ImagePlayerFragment.this, view);
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            this.dlnaMedia = getArguments() != null ? getArguments().getParcelable("mediaData") : null;
        }
        if (this.dlnaMedia == null) {
            // Local mode: the position comes from the controller, and the list is replaced only if
            // the controller holds one; currentMedia stays null for an empty list.
            this.currentIndex = ConnectionController.getInstance().getCurrentPosition();
            if (ConnectionController.getInstance().getLocalMedias() != null) {
                ArrayList<MediaFile> localMedias = ConnectionController.getInstance().getLocalMedias();
                this.mediaList = localMedias;
            }
            if (mediaList.size() > 0) {
                currentMedia = mediaList.get(currentIndex);
            }
            MediaFile mediaFile = this.currentMedia;
            this.url = String.valueOf(mediaFile != null ? mediaFile.getPath() : null);
            MediaFile mediaFile2 = this.currentMedia;
            this.title = mediaFile2 != null ? mediaFile2.getName() : null;
        } else {
            DlnaSingleMedia dlnaSingleMedia = this.dlnaMedia;
            this.title = dlnaSingleMedia != null ? dlnaSingleMedia.getTitle() : null;
            DlnaSingleMedia dlnaSingleMedia2 = this.dlnaMedia;
            this.url = dlnaSingleMedia2 != null ? dlnaSingleMedia2.getUrl() : null;
            // DLNA mode shows a single item, so the stepping buttons are hidden.
            getBinding().nextButton.setVisibility(View.GONE);
            getBinding().previousButton.setVisibility(View.GONE);
        }
        // Both modes end by loading url into the image view.
        Glide.with(this).load(this.url).into(getBinding().image);
    }
}
