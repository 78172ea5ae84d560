/*
 * Runs update checks and downloads for the app as a bound service. Clients call the binder, which
 * only posts message codes 1 and 3 to the handler. runUpdateCheck starts UpdateCheckTask with a
 * callback that compares the version code parsed from the fetched text with the installed one. The
 * callback stores a newer UpdateInfo in updateState and sends a code-2 message, and
 * handleUpdateMessage turns its arg1 into the update broadcast the activity listens for.
 * downloadUpdate fetches from the stored UpdateInfo's URL, so it needs an earlier check that found
 * a newer version.
 */
package com.sydeza.casttv.update;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sydeza.casttv.R;

import org.json.JSONException;

import common.utils.app.AppInfoUtils;

/*
 TV 自动更新服务

 */
public class AutoUpdateService extends Service {

	//更新回调
	private UpdateCallback updateCallback = null;
	//上下文
	private Context appContext = null;
	private UpdateState updateState = new UpdateState();

	public class UpdateBinder extends UpdateServiceInterface.UpdateServiceStub {

		@Override
		public void checkUpdate() {
			handler.sendEmptyMessage(1);
		}

		@Override
		public void startDownload() {
			handler.sendEmptyMessage(3);
		}

		@Override
		public int getState() {
			return 0;
		}

	}


	@SuppressLint("HandlerLeak") 
	private Handler handler = new UpdateHandler(this);
	

	@Override
	public IBinder onBind(Intent intent) {
		return new UpdateBinder();
	}


	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	final void checkForUpdate() {
		AppUpdater updater = new AppUpdater(appContext);
		updater.run(appContext);
	}
	final void runUpdateCheck() {
		createUpdateCallback();
		UpdateCheckTask task = new UpdateCheckTask(appContext, updateCallback);
		task.execute("start");
	}
	final void downloadUpdate() {

		UpdateDownloader downLoader = new UpdateDownloader(appContext);
		downLoader.setSavePath(AppInfoUtils.getDownloadPath());
		downLoader.setStartOffset(0);
		downLoader.setFileName(AppInfoUtils.getApkFileName());
		downLoader.setCallback(state -> {
			// Only state 1 from the downloader posts code 4; other states are ignored.
			if (state == 1)
				handler.sendEmptyMessage(4);
		});

		downLoader.setUrl(updateState.info.getDownloadUrl());
		downLoader.start();
	}

	private void createUpdateCallback() {
		updateCallback = (mode, success, inString) -> {

			Message msg = new Message();
			msg.what = 2;
			// arg1 defaults to 0, meaning no update, and is raised to 1 only for a newer version.
			msg.arg1 = 0;

			if (success) {
				UpdateInfo info;
				try {
					info = new UpdateInfo().parse(inString);
					// For example, a fetched version code 12 against an installed 11 sets arg1 to
					// 1; an equal 11 reports the latest-version text instead.
					if (info.getVersionCode() > AppInfoUtils.getVersionCode(appContext)) {
						msg.arg1 = 1;
						updateState.info = info;
					} else {
						// obj carries a message text, but handleUpdateMessage reads only arg1.
						msg.obj = getString(R.string.st_is_last_version);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg.obj = getString(R.string.st_connect_failed);
				}
			} else {
				msg.obj = getString(R.string.st_connect_failed);
			}

			handler.sendMessage(msg);
		};
	}


	final void handleUpdateMessage(Message msg) {
		boolean updateFound = (msg.arg1 == 1);
		broadcastUpdateResult(updateFound);
	}

	private void broadcastUpdateResult(boolean updateFound) {
		Bundle bundle;
		Intent intent = new Intent();
		intent.setAction("com.sydeza.casttv.bc.update");
		bundle = new Bundle();
		// Version name and message are added only when an update was found, since updateState.info
		// may otherwise still be null.
		if (updateFound) {
			bundle.putString("VerName", updateState.info.getVersionName());
			bundle.putString("VerMsg", updateState.info.getUpdateMessage());
		}

		bundle.putInt("NeedUpdate", updateFound ? 1 : 0);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}


	public class UpdateState {
		public UpdateInfo info = null;
		public int status = 0;
	}
}
