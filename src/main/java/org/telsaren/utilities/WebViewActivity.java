/*
 * Shows a web page full screen in landscape: the URL comes from the launching intent's url extra,
 * and a progress dialog stays up until the page finishes loading. Cancelling the dialog, tapping
 * the close image or pressing back ends the activity. Orientation follows the sensor when the
 * system auto-rotate setting is on; otherwise it is locked to the landscape side matching the
 * current display rotation, and this choice is made again each time window focus changes.
 */
package org.telsaren.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class WebViewActivity extends Activity {
	WebView mWebView;
	ProgressDialog mProgressDialog;
	DownloadWebPageTask task;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why these two calls
		// come first.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_webview);

		// getExtras() returns null when the intent carries no extras, so the launcher must supply
		// the url extra.
		String url = getIntent().getExtras().getString("url");

		mWebView = findViewById(R.id.web_view_id);
		try {
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.loadUrl(url);

			task = new DownloadWebPageTask();

			// Indeterminate and not cancelable when created; the next two lines then allow
			// back-key cancellation but not outside touches, and a cancellation fires the cancel
			// listener below.
			mProgressDialog = ProgressDialog.show(WebViewActivity.this,
					"", "Loading..", true, false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);

			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Errr in loading  " + e);
			Toast.makeText(getApplicationContext(), "Err " + e,
					Toast.LENGTH_SHORT).show();
		}

		mWebView.setWebViewClient(new WebViewClient() {
			// Dismissal, unlike cancellation, does not trigger the cancel listener, so the
			// activity stays open once the page is shown.
			public void onPageFinished(WebView view, String url) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}

			}
		});

		ImageView iv = findViewById(R.id.closeTutorial);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				if (mProgressDialog != null)
					mProgressDialog.cancel();
			}
		});

		// A back press while loading cancels the dialog, and this listener then closes the
		// activity.
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
				if (mProgressDialog != null)
					mProgressDialog.cancel();
			}
		});
		// ACCELEROMETER_ROTATION is 1 when auto-rotate is on; a missing value reads as 0 and takes
		// the locked path.
		int value = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,0);
		if(value == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			setRequestedOrientation(getScreenOrientation());
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		if (mProgressDialog != null)
			mProgressDialog.cancel();
		super.onBackPressed();
	}

	private class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			WebViewActivity.this.setProgress(newProgress * 100);
		}
	}

	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

		}

		public void onProgress(String progress) {

		}

		public void onCancel(DialogInterface dialog) {

		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		int value = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,0);
		if(value == 1) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			setRequestedOrientation(getScreenOrientation());
		}
	}

	/**
	 * Maps the current display rotation to a fixed landscape orientation, with the mapping
	 * inverted for tablets from the matched manufacturer.
	 */
	public int getScreenOrientation() {
		int rotation = this.getWindowManager().getDefaultDisplay()
				.getRotation();
		int orientation;
		boolean isTab = Cocos2dxActivity.isTablet(this);

		// Amazon tablets report rotation relative to a different natural orientation.
		if (isTab && Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
			System.out.println("rotation = " + rotation);
			// Example: ROTATION_180 gives SCREEN_ORIENTATION_LANDSCAPE here but REVERSE_LANDSCAPE
			// in the other branch.
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
		} else {
			// Rotations 0 and 90 lock to landscape and 180 and 270 to reverse landscape; any other
			// value falls back to landscape.
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
		}
		System.out.println("LastDebug: " + orientation);
		return orientation;
	}
}
