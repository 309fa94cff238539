/*
 * Hosts a web page inside an activity. The constructor inflates the layout and wires the web view
 * to an address bar bridge and to view and chrome clients. handleIntent reads page data from a
 * JSON extra and loads it, and the lifecycle methods pause, resume and tear down the web view and
 * an optional receiver. Back handling first leaves fullscreen and then defers to the bridge's
 * history. After onDestroy the activity and clients are nulled, so the page cannot be reused.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qc.sdk.R;
import com.qc.sdk.media.widget.QWebView;
import com.qc.sdk.mc.QH5Receiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Page implements PageHost{
	public ViewGroup rootView;
	public QWebView webView;
	public AddressBar jsBridge;
	public H5ViewClient viewClient;
	public H5ChromeClient chromeClient;
	/**
	 * Extra request headers for loadUrl; loadPage puts an empty X-Requested-With entry here before
	 * every load.
	 */
	public Map<String, String> extraHeaders = new HashMap<String, String>();

	public Activity activity;
	public ViewGroup fullscreenContainer;// 全屏
	public ViewGroup noWebContainer;
	public ViewGroup webBackContainer;

	// 界面控件
	public TextView backButton;
	public ProgressBar progressBar;

	// 页面数据
	public String url;// 网页地址
	public String tag;
	public String position;
	public String title;
	public String description;
	public String imageUrl;
	public String packageName;
	public String versionCode;
	public String reportData;
	public long createTime = 0;

	public QH5Receiver h5Receiver;

	public DownloadListener downloadListener = new DownloadCallbackImpl(this);

	public H5Page(Activity activity) {
		this.activity = activity;
		this.createTime = System.currentTimeMillis();
		initViews();
	}
	/**
	 * Detaches the web view from its parent before stopping and destroying it, then drops the
	 * references to it, the activity, the bridge and both clients; any failure is printed and
	 * otherwise ignored.
	 */
	private void releaseWebView(){
		try {
			if(webView==null){
				return;
			}
			ViewParent parent=webView.getParent();
			if(parent!=null){
				ViewGroup parentGroup=(ViewGroup)parent;
				parentGroup.removeView(webView);
			}		
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.setOnScrollChangedCallback(null);
			webView.destroy();
			webView = null;
			activity=null;
			chromeClient=null;
			jsBridge=null;
			viewClient=null;
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	private void configWebSettings() {
		if (webView == null) {
			return;
		}
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setGeolocationEnabled(false);
		settings.setLoadWithOverviewMode(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		settings.setBlockNetworkImage(true);
		if(!TextUtils.isEmpty(url)&&url.startsWith("file://")){
			settings.setJavaScriptEnabled(false);
		}else{
			settings.setJavaScriptEnabled(true);
		}
		
		settings.setMediaPlaybackRequiresUserGesture(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		settings.setLightTouchEnabled(false);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
	}

	/**
	 * Wires nothing if the web view, bridge, activity or either container is missing; otherwise it
	 * applies settings, binds the bridge and attaches the clients, scroll callback and download
	 * listener.
	 */
	private void bindWebView() {
		try {
			if (webView == null || this.jsBridge == null || activity == null
					|| noWebContainer == null || fullscreenContainer == null) {
				return;
			}
			configWebSettings();
			if (jsBridge != null) {
				jsBridge.bindWebView(webView);
			}
			viewClient = new H5ViewClient(this.activity, jsBridge);
			chromeClient = new H5ChromeClient(this.activity, jsBridge, noWebContainer, fullscreenContainer, webView);
			webView.setWebViewClient(viewClient);
			webView.setWebChromeClient(chromeClient);
			webView.requestFocusFromTouch();
			webView.setOnScrollChangedCallback(new ScrollListener(H5Page.this)); 
			webView.setDownloadListener(this.downloadListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void loadPage() {
		if (this.webView == null || TextUtils.isEmpty(url)) {
			return;
		}
		extraHeaders.put("X-Requested-With", "");
		// With tag htmldata the url field holds the HTML markup itself, loaded as text/html with
		// no base URL; any other tag fetches url as an address with extraHeaders.
		if ("htmldata".equals(tag)) {
			webView.loadDataWithBaseURL(null, url,
					"text/html", "utf-8", null);
		} else {
			webView.loadUrl(url, extraHeaders);
		}
	}

	@Override
	public void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String json = intent.getStringExtra("json");
		if (json == null) {
			return;
		}
		try {
			JSONObject o = new JSONObject(json);
			// Missing keys become empty strings; malformed JSON is swallowed and leaves the
			// earlier values in place, and settings and loading still run.
			url = o.optString("url", "");
			tag = o.optString("tag", "");
			position = o.optString("p", "");
			title = o.optString("t", "");
			description = o.optString("d", "");
			imageUrl = o.optString("i","");
			packageName = o.optString("pn","");
			versionCode = o.optString("vc","");
			reportData = o.optString("rpt","");	
		} catch (JSONException e) {
			
		}
		configWebSettings();
		loadPage();
	}

	/**
	 * True means the back press was consumed: leaving fullscreen counts, otherwise the bridge
	 * decides; with no chrome client the result is always false.
	 */
	@Override
	public boolean canGoBack(){
		if (chromeClient != null) {
			if(chromeClient.exitFullScreen()){
				return true;
			}
			if (jsBridge != null) {
				return jsBridge.goBack();
			}
		}
		return false;
	}

	/**
	 * 初始化页面
	 */
	public void initViews() {
		// The bridge is created ahead of the early return so it exists even when the layout was
		// already inflated.
		if (jsBridge == null) {
			jsBridge = new AddressBar(activity);
		}
		if (rootView != null) {
			return;
		}
		
		rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.qc_h5_normal, null);
		backButton = (TextView) rootView.findViewById(R.id.web_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CloseClickListener(H5Page.this));

		webView = (QWebView) rootView.findViewById(R.id.web);
		webBackContainer = (ViewGroup) rootView.findViewById(R.id.web_back_container);
		noWebContainer = (ViewGroup) rootView.findViewById(R.id.no_web_container);
		// Inserting at index 1 needs the no-web container to already hold at least one child from
		// the layout.
		noWebContainer.addView(jsBridge.titleView, 1);
		fullscreenContainer = (ViewGroup) rootView.findViewById(R.id.fullscreen_container);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		bindWebView();
	}
	
	@Override
	public View getView() {
		return rootView;
	}
	
	/**
	 * Pausing unregisters the receiver and onResume registers it again, so it listens only while
	 * the page is in the foreground.
	 */
	@Override
	public void onPause(){
		if (webView != null) {
			webView.onPause();
		}
		if(h5Receiver!=null){
			h5Receiver.unregister();
		}
	}
	
	@Override
	public void onResume(){
		if(chromeClient!=null){
			chromeClient.exitFullScreen();
		}
		if (webView != null) {
			webView.onResume();
		}
		if(h5Receiver!=null){
			h5Receiver.register();
		}
	}
	@Override
	public void onDestroy(){
		// releaseWebView catches its own failures, so the receiver is unregistered even if the
		// release went wrong.
		releaseWebView();
		if(h5Receiver!=null){
			h5Receiver.unregister();
		}
	}
	/**
	 * Empty: back behaviour in this class lives in canGoBack.
	 */
	@Override
	public void onBackPressed() {
	}
}
