/*
 * Shows the installed version and drives an update check through the bound update service,
 * listening for the result as a broadcast. onCreate registers the receiver before binding, so a
 * result cannot arrive unheard, and onDestroy releases both. A check is requested on each onStart
 * and from the start button. When the broadcast reports a newer version, the activity reveals its
 * name and message and opens a confirm dialog whose OK asks the service to download; otherwise it
 * reports that the app is current.
 */
package com.sydeza.casttv.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydeza.casttv.BaseActivity;
import com.sydeza.casttv.R;
import com.sydeza.casttv.update.UpdateServiceInterface;

import common.utils.app.AppInfoUtils;

public class UpdateActivity extends BaseActivity {

	private Context appContext = null;
	ProgressBar progressBar = null;

	private TextView currentVersionText = null;
	private TextView newVersionLabel = null;
	private TextView newVersionText = null;
	private TextView newMessageText = null;
	private Button startButton = null;
	private ImageView backButton = null;
	TextView statusText = null;

	private ServiceConnection serviceConnection = null;
	/**
	 * Package-visible and never assigned in this class, so every use checks for null; until it is
	 * set, onStart and the start button request nothing.
	 */
	UpdateServiceInterface updateService = null;

	private UpdateReceiver updateReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_activity);
		appContext = getApplicationContext();
		initViews();
		registerUpdateReceiver();
		bindUpdateService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindUpdateService();
		unregisterUpdateReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-checks each time the activity becomes visible, pairing with onStop, which hides the
		// new-version rows until a fresh result arrives.
		if (updateService != null) {
			try {
				updateService.checkUpdate();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		hideUpdateViews();
	}

	private void bindUpdateService() {
		serviceConnection = new UpdateServiceConnection(this);
		Intent intent = new Intent("com.sydeza.casttv.update");
		// Pinning the package turns the action-only intent into one resolved inside this app,
		// which bindService requires for implicit intents on Android 5 and later.
		intent.setPackage(getPackageName());
		UpdateActivity.this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}


	private void unbindUpdateService() {
		if (serviceConnection != null)
			unbindService(serviceConnection);
	}

	private void registerUpdateReceiver() {
		updateReceiver = new UpdateReceiver();
		IntentFilter updateFilter = new IntentFilter("com.sydeza.casttv.bc.update");
		// From Android 13 a receiver of the app's own broadcast is registered as not exported.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
			registerReceiver(updateReceiver, updateFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(updateReceiver, updateFilter);
	}

	private void unregisterUpdateReceiver() {
		unregisterReceiver(updateReceiver);
	}

	private void initViews() {
		progressBar = findViewById(R.id.update_check_progress);
		currentVersionText = findViewById(R.id.update_curr_version);
		newVersionLabel = findViewById(R.id.update_new_text);
		newVersionText = findViewById(R.id.update_new_version);
		newMessageText = findViewById(R.id.update_new_message);
		statusText = findViewById(R.id.update_status_msg);
		backButton = findViewById(R.id.update_btn_back);
		startButton = findViewById(R.id.update_start);
		setupBackButton();
		setupStartButton();
		// Version name of the installed app, shown once at creation.
		currentVersionText.setText(AppInfoUtils.getVersionName(appContext));
	}

	private void setupBackButton() {
		backButton.setOnClickListener(view -> finish());
	}

	private void setupStartButton() {
		startButton.setOnClickListener(arg0 -> {
			if (updateService != null) {
				try {
					updateService.checkUpdate();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void hideUpdateViews() {
		newVersionLabel.setVisibility(View.GONE);
		newVersionText.setVisibility(View.GONE);
		newMessageText.setVisibility(View.GONE);
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps, so the user must pick OK or cancel;
	 * only OK with a bound service starts the download and changes the status line.
	 */
	private void showUpdateDialog(String versionName, String versionMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.st_update_title));
		builder.setPositiveButton(getString(R.string.st_ins_dialog_ok), (dialogInterface, which) -> {
			try {
				if (updateService != null) {
					updateService.startDownload();
					statusText.setText(getString(R.string.update_status_downloading));
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			dialogInterface.dismiss();
		});
		builder.setNegativeButton(getString(R.string.st_ins_dialog_cancel), (dialogInterface, which) -> dialogInterface.dismiss());
		// The format string takes the version name, then the update message, in that order.
		builder.setMessage(String.format(getString(R.string.st_ins_dialog_content), versionName, versionMessage));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// getInt returns 0 for a missing key, so a broadcast without NeedUpdate is read as
			// already up to date; only 1 means a newer version.
			if (bundle.getInt("NeedUpdate") == 1) {
				String versionName = bundle.getString("VerName");
				String versionMessage = bundle.getString("VerMsg");
				newVersionText.setText(versionName);
				newMessageText.setText(versionMessage);
				newVersionLabel.setVisibility(View.VISIBLE);
				newVersionText.setVisibility(View.VISIBLE);
				newMessageText.setVisibility(View.VISIBLE);
				showUpdateDialog(versionName, versionMessage);
			} else {
				statusText.setText(getString(R.string.update_msg_latest));
				Toast.makeText(appContext, getString(R.string.update_msg_latest), Toast.LENGTH_SHORT).show();
			}
			// The progress bar is hidden on both outcomes, ending the checking indicator.
			progressBar.setVisibility(View.GONE);
		}
	}
}
