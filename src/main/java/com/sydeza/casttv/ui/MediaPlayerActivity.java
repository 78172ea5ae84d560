/*
 * Hosts one media player fragment chosen from intent extras. Companion.start packs a mediaType and
 * an optional DlnaSingleMedia into the intent. initView reads them back, installs a back handler,
 * and adds an image, video or audio fragment to fragment_container_view for mediaType 1, 2 or 3.
 * When the container already holds a fragment, for example one restored by the fragment manager,
 * no new one is added.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.client.DlnaSingleMedia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayerActivity extends BaseKotlinActivity<ActivityMediaPlayerBinding> {

    public static final Companion Companion = new Companion(null);
    /**
     * Defaults to 1, so an intent whose extras lack "mediaType" shows the image player.
     */
    private int mediaType = 1;
    /**
     * Null when the intent carried no "dlnaMedia". Each branch then adds its fragment class with
     * no arguments.
     */
    private DlnaSingleMedia media;

    /** Kotlin callers reach Companion.start through this (Kotlin resolves Companion to the class). */
    public static void start(Context context, int mediaType, DlnaSingleMedia media) {
        Companion.start(context, mediaType, media);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The bundle always holds "mediaType", so initView's extras check passes for intents built
         * here. "dlnaMedia" is put only when media is non-null.
         */
        public final void start(Context context, int mediaType, DlnaSingleMedia media) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MediaPlayerActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", mediaType);
            if (media != null) {
                bundle.putParcelable("dlnaMedia", media);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public ActivityMediaPlayerBinding createBinding() {
        ActivityMediaPlayerBinding binding = ActivityMediaPlayerBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void initView() {
        // Registered as enabled, so this callback takes every back press before the default
        // handling.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back goes to the fragment at index 0 of getFragments(). Only a VideoPlayerFragment can
                // keep the activity open, by returning true from handleBackPressed; anything else
                // closes the activity.
                Fragment fragment = getSupportFragmentManager().getFragments().isEmpty() ? null : getSupportFragmentManager().getFragments().get(0);
                if (!(fragment instanceof VideoPlayerFragment) || !((VideoPlayerFragment) fragment).handleBackPressed()) {
                    finish();
                }
            }
        });

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            Object parcelable = null;
            // getInt falls back to 1 for a missing key, but checkNotNull throws when the intent
            // has no extras at all.
            Integer mediaTypeExtra = extras != null ? Integer.valueOf(extras.getInt("mediaType", 1)) : null;
            Intrinsics.checkNotNull(mediaTypeExtra);
            mediaType = mediaTypeExtra.intValue();

            Bundle bundleExtra = getIntent().getExtras();
            if (bundleExtra != null) {
                parcelable = bundleExtra.getParcelable("dlnaMedia");
            }
            // The stored parcelable is cast, so an object of another type under "dlnaMedia" throws
            // ClassCastException here.
            media = (DlnaSingleMedia) parcelable;
        }

        // Skips adding when a fragment is already in the container, so a restored activity does
        // not stack a second player.
        if (getSupportFragmentManager().findFragmentById(ViewIds.fragment_container_view) != null) {
            return;
        }
        Fragment fragment;
        // Any mediaType other than 1, 2 or 3 adds no fragment and leaves the container empty.
        switch (mediaType) {
            case 1:
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                FragmentTransaction imageTransaction = supportFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(imageTransaction, "beginTransaction()");
                imageTransaction.setReorderingAllowed(true);
                if (media != null) {
                    // The image branch builds its fragment through launcher.createFragment, while
                    // the video and audio branches use a Companion newInstance.
                    ImagePlayerFragment.Factory companion = ImagePlayerFragment.launcher;
                    DlnaSingleMedia singleMedia = media;
                    Intrinsics.checkNotNull(singleMedia);
                    fragment = companion.createFragment(singleMedia);
                    imageTransaction.add(ViewIds.fragment_container_view, fragment);
                } else {
                    // With no media, the fragment is created from its class with null arguments
                    // and no tag. The check only asserts that add returned a transaction.
                    Intrinsics.checkNotNullExpressionValue(imageTransaction.add(
                            ViewIds.fragment_container_view,
                            ImagePlayerFragment.class, null, null),
                            "add(containerViewId, F::class.java, args, tag)"
                    );
                }
                // commit schedules the add rather than running it immediately.
                imageTransaction.commit();
                break;
            case 2:
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "getSupportFragmentManager(...)");
                FragmentTransaction videoTransaction = supportFragmentManager2.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(videoTransaction, "beginTransaction()");
                videoTransaction.setReorderingAllowed(true);

                if (media != null) {
                    VideoPlayerFragment.Companion companion = VideoPlayerFragment.Companion;
                    DlnaSingleMedia singleMedia = media;
                    Intrinsics.checkNotNull(singleMedia);
                    fragment = companion.newInstance(singleMedia);
                    videoTransaction.add(ViewIds.fragment_container_view, fragment);
                } else {
                    Intrinsics.checkNotNullExpressionValue(videoTransaction.add(
                            ViewIds.fragment_container_view,
                            VideoPlayerFragment.class, null, null),
                            "add(containerViewId, F::class.java, args, tag)"
                    );
                }
                videoTransaction.commit();

                break;
            case 3:
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "getSupportFragmentManager(...)");
                FragmentTransaction audioTransaction = supportFragmentManager3.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(audioTransaction, "beginTransaction()");
                audioTransaction.setReorderingAllowed(true);
                if (media != null) {
                    AudioPlayerFragment.Companion companion = AudioPlayerFragment.Companion;
                    DlnaSingleMedia singleMedia = media;
                    Intrinsics.checkNotNull(singleMedia);
                    Fragment audioFragment = companion.newInstance(singleMedia);
                    audioTransaction.add(ViewIds.fragment_container_view, audioFragment);
                } else {
                    Intrinsics.checkNotNullExpressionValue(audioTransaction.add(
                            ViewIds.fragment_container_view,
                            AudioPlayerFragment.class, null, null),
                            "add(containerViewId, F::class.java, args, tag)"
                    );
                }
                audioTransaction.commit();
                break;
        }

    }

    /**
     * All setup happens in initView.
     */
    @Override
    public void initData() {
    }
}
