package com.valvoza.shop.webcore.zxing.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Scans a QR code and returns its text under EXTRA_RESULT. The camera and the decoding are the
 * device's: the scan is handed to the scanner app installed on it, through the scan intent that
 * such apps answer; without one the result is cancelled.
 */
public class CaptureActivity extends Activity
{
	public static final int REQUEST_CODE_SCAN = 1004;
	public static final String EXTRA_RESULT = "codedContent";

	private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	private static final String SCAN_RESULT = "SCAN_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			return;
		Intent scan = new Intent(SCAN_ACTION);
		scan.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try
		{
			startActivityForResult(scan, REQUEST_CODE_SCAN);
		}
		catch (ActivityNotFoundException e)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getStringExtra(SCAN_RESULT) != null)
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, data.getStringExtra(SCAN_RESULT)));
		else
			setResult(RESULT_CANCELED);
		finish();
	}
}
