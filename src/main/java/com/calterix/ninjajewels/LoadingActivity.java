/*
 * Shows the loading layout for one second, then opens AppActivity and finishes itself so Back does
 * not return here. The timer fires on a background thread and switches to the UI thread to start
 * the activity.
 */
package com.calterix.ninjajewels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.AppActivity;

public class LoadingActivity extends Activity {
	private final static int WAIT_TIME = 1000;
	private Timer waitTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startMainActivity();
					}
				});
			}
		}, WAIT_TIME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling drops a launch that is still pending if this screen is destroyed within the
		// second.
		waitTimer.cancel();
	}

	private void startMainActivity() {
		Intent intent = new Intent(this, AppActivity.class);
		startActivity(intent);
		finish();
	}
}
