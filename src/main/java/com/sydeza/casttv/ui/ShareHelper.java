/*
 * Stateless singleton of casting helpers. It builds PlayData entries and hands them to
 * AppUtils.sendPlayData, and it checks whether a URL can play on a device type. It also deletes
 * history and inserts favorites through AppDatabase, and picks a user agent for a URL. Its bottom
 * popup dims the window to 0.5 alpha, and the popup's dismiss listener restores it.
 */
package com.sydeza.casttv.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sydeza.casttv.R;
import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.database.AppDatabase;
import com.sydeza.casttv.ui.customize.BottomToolbarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();
    
    private ShareHelper() {
    }
    
    /**
     * 下载图片
     */
    public final void downloadPicture(Context context, boolean isWebPic) {
        PlayData entity = new PlayData();
        entity.mName = "WebPicture";
        entity.mType = 1;
        // The file name chosen by isWebPic goes into both the URL and the CastEvent, so both refer
        // to the same file.
        entity.mUrl = StorageFileHelper.buildUrl(AppUtils.getLocalIpAddress(context), ServerConfig.getPort(), entity.mType, isWebPic ? "webPic.jpg" : "downPic.jpg");
        // The CastEvent is posted before the play data is sent.
        ConnectionController.getInstance().post(new CastEvent(true, null, 0L, isWebPic ? "webPic.jpg" : "downPic.jpg"));
        AppUtils.sendPlayData(Arrays.asList(entity), context, true);
    }
    
    /**
     * 检查是否可以播放URL
     */
    public final boolean canPlayUrl(String url, int deviceType) {
        // TextUtils.isEmpty covers both null and "", so either yields false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isYoutube = url.contains("youtube");
        boolean isTiktok = url.contains("tiktok");
        
        // YouTube is blocked on device types 1 and 3, and TikTok on 2 and 3. A "youtube" URL on
        // type 2 returns true, and a URL containing both words on type 1 returns false.
        return !(isYoutube && (deviceType == 1 || deviceType == 3)) && 
               !(isTiktok && (deviceType == 2 || deviceType == 3));
    }
    
    public final boolean deleteHistoryItem(Context context, WebHistoryItem element) {
        AppDatabase.Companion companion = AppDatabase.COMPANION;
        // Always returns true; any exception from the DAO propagates to the caller.
        companion.getDatabase(context).getHistoryDao().delete(element);
        return true;
    }
    
    /**
     * 插入收藏项
     */
    public final void insertFavoriteItem(Activity context, WebBookmarkEntity element) {
        try {
            AppDatabase.COMPANION.getDatabase(context).getFavoriteDao().insert(element);
        } catch (Exception e) {
            // The toast is posted with runOnUiThread so it shows on the main thread whichever
            // thread ran the insert.
            context.runOnUiThread(() -> showIllegalDataToast(context));
        }
    }
    
    /**
     * 获取用户代理字符串
     */
    public final String getUserAgent(String url, Context context) {
        // The first matching branch wins, so a "tv.vidio" URL gets the iPad agent before the
        // broader "vidio" check is reached. The wetv branch needs both "wetv" and "play".
        if (AppUtils.containsAnyFromArray(context, url, R.array.fake_pc_website)) {
            return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36";
        } else if (url.contains("tv.vidio") ||
                (url.contains("wetv") && url.contains("play"))) {
            return "Mozilla/5.0 (iPad; CPU OS 13_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) CriOS/90.0.4430.93 Mobile/15E148 Safari/604.1";
        } else if (url.contains("bilibili")) {
            return "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Safari/605.1.15";
        } else if (url.contains("vidio") || 
                url.contains("pornhub")) {
            return "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) CriOS/90.0.4430.93 Mobile/15E148 Safari/604.1";
        } else {
            // Fallback mobile Android agent for every URL that matched no earlier branch.
            return "Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Mobile Safari/537.36";
        }
    }
    
    /**
     * 恢复窗口透明度
     */
    private static void restoreWindowAlpha(Activity context) {
        // Undoes the 0.5 dimming applied in showPopup.
        DensityUtils.setWindowAlpha(1.0f, context);
    }
    
    /**
     * 显示错误Toast
     */
    private static void showIllegalDataToast(Activity context) {
        ToastUtils.show(context, context.getString(StringResources.illegal_data));
    }
    
    /**
     * 显示弹出窗口
     */
    public final void showPopup(Activity context, View anchorView, PopupWindow popupWindow, 
                              BottomToolbarView toolbarView, BottomToolbarView.OnItemClickListener onItemClickListener) {
        // Each call is guarded separately, so a null toolbar or popup skips only its own steps.
        if (toolbarView != null) {
            toolbarView.setOnCancelListener(new DismissCallback(popupWindow)); // 关闭对话框
        }
        if (toolbarView != null) {
            toolbarView.setOnItemClickListener(onItemClickListener);
        }
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.AnimBottom);
        }
        // Dims the activity window before the popup appears.
        DensityUtils.setWindowAlpha(0.5f, context);
        if (popupWindow != null) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (popupWindow != null) {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
        }
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (popupWindow != null) {
            // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the anchor's
            // window.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
        if (popupWindow != null) {
            // Runs on every dismissal, including one triggered through DismissCallback.
            popupWindow.setOnDismissListener(() -> restoreWindowAlpha(context));
        }
    }

    /**
     * 播放视频列表
     */
    public final void playVideoList(List videoList, Context context) {
        // An empty list sends nothing.
        if (videoList.isEmpty()) {
            return;
        }
        ArrayList<PlayData> playList = new ArrayList<>();
        for (Object item : videoList) {
            PlayData entity = new PlayData();
            // Every element must be a VideoInfo, or the cast throws ClassCastException.
            VideoInfo videoInfo = (VideoInfo) item;
            entity.mName = videoInfo.title;
            entity.mUrl = videoInfo.url;
            // Titles containing "pcradio" get type 3; all others get type 2.
            entity.mType = videoInfo.title.contains("pcradio") ? 3 : 2;
            String header = videoInfo.header;
            // Optional fields are copied only when non-null, so the PlayData defaults remain
            // otherwise.
            if (header != null) {
                entity.mHeader = header;
            }
            String refresh = videoInfo.refresh;
            if (refresh != null) {
                entity.mRefresh = refresh;
            }
            String subtitle = videoInfo.subtitle;
            if (subtitle != null) {
                entity.mSubtitle = subtitle;
            }
            String type = videoInfo.type;
            if (type != null) {
                entity.type = type;
            }
            playList.add(entity);
        }
        // The whole list is sent in a single call.
        AppUtils.sendPlayData(playList, context, true);
    }

    /**
     * 关闭对话框回调
     */
    static class DismissCallback implements BottomToolbarView.OnCancelListener {
        private final PopupWindow popupWindow;
        DismissCallback(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }
        /**
         * Ignores the cancel when it was built with a null popup.
         */
        @Override public void onCancel() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
