/*
 * Hosts one feature screen chosen by the featureTag extra. initView maps the tag to a toolbar
 * title and a fragment placed in the container, and initData makes the toolbar's navigation icon
 * finish the activity. Launcher.start sets the extra and opens the activity with a center
 * transition.
 */
package com.sydeza.casttv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydeza.casttv.base.BaseKotlinActivity;

public final class FeaturesActivity extends BaseKotlinActivity<ActivityFeaturesBinding> {

    public static final Launcher launcher = new Launcher();

    private String featureTag;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The context must be an Activity, because it is cast for the transition animation; any
         * other context throws ClassCastException after startActivity.
         */
        public final void start(Context context, String featureTag) {
            Intent intent = new Intent(context, FeaturesActivity.class);
            intent.putExtra("featureTag", featureTag);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(AnimResources.push_center_in, AnimResources.push_center_out);
        }
    }

    private static final void onNavigationClick(FeaturesActivity featuresActivity, View view) {
        featuresActivity.finish();
    }

    private void showFragment(Fragment fragment) {
        // replace removes any fragment already in the container, so fragments don't stack.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragment_container_view, fragment).commit();
    }

    @Override
    public ActivityFeaturesBinding createBinding() {
        ActivityFeaturesBinding binding = ActivityFeaturesBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {
        getBinding().toolbar.setNavigationOnClickListener(view -> {
            onNavigationClick(FeaturesActivity.this, view);
        });
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        featureTag = intent != null ? intent.getStringExtra("featureTag") : null;
        String tag = this.featureTag;
        if (tag != null) {
            switch (tag) {
                case "media":
                    getBinding().toolbar.setTitle(StringResources.local_media_files);
                    showFragment(new LocalMediaFragment());
                    return;
                case "program":
                    getBinding().toolbar.setTitle(StringResources.rd_name_web);
                    WebBrowserFragment webFragment = WebBrowserFragment.Factory.newInstance(true);
                    showFragment(webFragment);
                    return;
                case "remote":
                    getBinding().toolbar.setTitle(StringResources.rd_name_keyboard);
                    showFragment(new KeyboardFragment());
                    return;
                // The device screen hides this toolbar and relies on DeviceListFragment's own back
                // button, which the true argument turns on.
                case "device":
                    getBinding().toolbar.setVisibility(View.GONE);
                    DeviceListFragment deviceFragment = DeviceListFragment.newInstance(true);
                    showFragment(deviceFragment);
                    return;
                // An unknown or missing tag leaves the container empty with an untitled toolbar.
                default:
                    return;
            }
        }
    }
}
