/*
 * Shows a consultation screen whose content is a web page. It tints a status-bar placeholder, sets
 * the title and reads a patientId extra; when that is present, it fetches the patient's data and
 * loads the returned record URL into the WebView. The result arrives through the RxSubscribe
 * callbacks, so the page is configured and loaded only after a successful response, and an error
 * only shows a toast. Two click targets either close the activity or step back in the web history.
 */
package com.soldatra.beiybdoctor.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.PatientHomeBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MyChronometer;
import com.soldatra.beiybdoctor.utils.ToastUtils;

public class VideoCallNostartActivity extends BaseActivity {

	@Bind(R.id.linear_status_layout)
	LinearLayout mLinearStatusLayout;
	@Bind(R.id.iv_back)
	ImageView mIvBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	@Bind(R.id.tv_time)
	MyChronometer mTvTime;
	@Bind(R.id.linear_time_layout)
	LinearLayout mLinearTimeLayout;
	@Bind(R.id.local_surface)
	LinearLayout mLocalSurface;
	@Bind(R.id.middle_line)
	View mMiddleLine;
	@Bind(R.id.opposite_surface)
	RelativeLayout mOppositeSurface;
	@Bind(R.id.title_back)
	TextView mTitleBack;
	@Bind(R.id.webView)
	WebView mWebView;
	@Bind(R.id.scrollView)
	LinearLayout mScrollView;
	private String patientId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_call_nostart_layout);
		ButterKnife.bind(this);
		// Runs after bind, because initStatus resizes the bound status layout.
		initStatus(R.color.title_black);

		initView();
		initListener();
		initData();

	}

	@Override
	public void init() {

	}

	public void initStatus(int colorid) {
		// From KitKat on, the translucent status flag lets content draw under the status bar. The
		// placeholder is therefore shown at the status bar's height in the given colour to fill
		// that space; older versions hide it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			mLinearStatusLayout.setVisibility(View.VISIBLE);
			// The cast requires the placeholder's parent to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
			layoutParams.height = CustomTools.getStatusBarHeight(this);
			mLinearStatusLayout.setLayoutParams(layoutParams);
			mLinearStatusLayout.setBackgroundColor(getResources().getColor(colorid));

		} else {
			mLinearStatusLayout.setVisibility(View.GONE);
		}

	}


	private void initView() {
		mTvTitle.setText("视频会诊");

	}

	private void initListener() {

	}

	private void initData() {
		// A missing or empty extra skips the request and leaves the web view blank.
		patientId = getIntent().getStringExtra("patientId");
		if (!TextUtils.isEmpty(patientId)) {
			getPatient(patientId);
		}
	}

	private void getPatient(String id) {
		// The response is composed through RxHelper.handleResult before subscribing. _onNext then
		// receives a PatientHomeBean, and _onError receives a code and a message.
		Network.getYaoDXFApi().getPatientInfor("" + id)
				.compose(RxHelper.handleResult())
				.subscribe(new RxSubscribe<PatientHomeBean>(mContext, true) {
					@Override
					protected void _onNext(PatientHomeBean bean) {
						LogUtil.dmsg("或取消息列表成功：");
						// A null bean loads nothing; otherwise its record field is used as the
						// page URL.
						if (bean != null) {
							initWebview(bean.record);
						}
					}

					@Override
					protected void _onError(int code, String msg) {
						ToastUtils.toastShow(VideoCallNostartActivity.this.mContext, msg);
					}
				});
	}

	private void initWebview(String path) {
		// Settings are applied before the client is set and loadUrl is called, so the first load
		// uses them. A wide viewport with overview mode fits the page to the screen width, and
		// zoom is allowed by gesture with the on-screen buttons hidden.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().supportMultipleWindows();
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setNeedInitialFocus(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {

			}

			/**
			 * https证书错误时停止加载
			 */
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default result keeps link navigation inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		mWebView.loadUrl(path);
	}


	@OnClick({R.id.iv_back, R.id.title_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.title_back:
				// The back text steps back in the page history instead of leaving; only the back
				// icon finishes the activity.
				if (mWebView != null) {
					mWebView.goBack();
				}
				break;
		}
	}
}
