/*
 * Shows an interstitial ad in a dialog: a video player, or a cover image when there is no video
 * URL, with a top close and mute bar, a bottom action bar and a reward end panel. onCreate sizes
 * the window by displayMode (1 is a centred box, any other value fills the screen), then initViews
 * binds and fills the views and startVideo registers the dialog as the player's callback. The
 * video callbacks drive the reporting methods: they send events to the listener and tracking to
 * adData.traceConfig, show the close button at second five and reveal the reward panel when the
 * video ends or is closed. onStop reports the close, stops the refresh timer and releases adData,
 * setting it to null, which is why most methods check adData first.
 */
package com.qc.sdk.media.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.sdk.R;
import com.qc.sdk.ad.ActionBase;
import com.qc.sdk.ad.AdEvent;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.AdLog;
import com.qc.sdk.ad.AdUtils;
import com.qc.sdk.ad.ResourceCache;
import com.qc.sdk.ad.VideoStateCallback;
import com.qc.sdk.image.ImageSource;
import com.qc.sdk.image.QcImageView;
import com.qc.sdk.sr.vp.player.QcVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StringUtils;

public class InterstitialDialog extends Dialog implements View.OnClickListener, VideoStateCallback {

	/**
	 * Bound to the main looper so that button texts are changed on the UI thread even though the
	 * refresh timer sends its messages from the timer thread; the weak reference keeps queued
	 * messages from holding a dismissed dialog.
	 */
	public static class RefreshHandler extends Handler {

		public WeakReference<InterstitialDialog> dialogRef;

		public RefreshHandler(InterstitialDialog dialog) {
			super(Looper.getMainLooper());
			this.dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialogRef == null)
				return;
			InterstitialDialog dialog = dialogRef.get();
			if (dialog == null)
				return;
			// message 857 triggers a refresh of the button texts from the download state
			if (msg.what == 857) {
				// adData is null once onStop has run, so a message that arrives after that is
				// dropped.
				if (getAdData(dialog) == null)
					return;
				// Each download state sets one fixed text pair on the two buttons. States 0 and 16
				// show the same pair, and state 4 shows the progress, e.g. 42 becomes "42%". Any
				// other state falls to the default text, which is the text startCountdown sets for
				// non-download actions.
				switch (getAdData(dialog).getDownloadState()) {
					case 0:
						getActionButton(dialog).setText("下载");
						getRewardButton(dialog).setText("马上下载");
						break;
					case 1:
						getActionButton(dialog).setText("启动");
						getRewardButton(dialog).setText("启动");
						break;
					case 4:
						getActionButton(dialog).setText(getAdData(dialog).getDownloadProgress() + "%");
						getRewardButton(dialog).setText(getAdData(dialog).getDownloadProgress() + "%");
						break;
					case 8:
						getActionButton(dialog).setText("安装");
						getRewardButton(dialog).setText("安装");
						break;
					case 16:
						getActionButton(dialog).setText("下载");
						getRewardButton(dialog).setText("马上下载");
						break;
					default:
						getActionButton(dialog).setText("浏览");
						getRewardButton(dialog).setText("浏览");
						break;
				}
			}
		}

	}

	/**
	 * Set to null by onStop after release, so every later use has to check for null.
	 */
	public ActionBase adData;
	public AdEventListener listener;

	public ViewGroup container;
	public ViewGroup interLayout;
	public QcVideoPlayer videoPlayer;

	public RelativeLayout topBar;
	public ImageView closeButton;
	public ImageView muteButton;

	public RelativeLayout bottomBar;
	public QcImageView iconView;
	public TextView titleText;
	public TextView descText;
	public TextView actionButton;
	public QcImageView markIcon;

	public RelativeLayout rewardPanel;
	public ImageView rewardCloseButton;
	public QcImageView rewardIcon;
	public TextView rewardTitleText;
	public TextView rewardDescText;
	public TextView rewardButton;

	public RefreshHandler refreshHandler;

	public Timer refreshTimer;
	public TimerTask refreshTask;

	public Context context;
	/**
	 * active turns false in onStop, and firstStart makes show and exposure be reported once per
	 * dialog. closeEnabled turns true at second five of playback, and paused marks a user close or
	 * back that released the player, which stops onWindowFocusChanged from resuming it.
	 */
	public boolean active = true;
	public boolean firstStart = false;
	public boolean closeEnabled = false;
	public boolean paused = false;

	public InterstitialDialog(Context context, ActionBase adData, AdEventListener listener) {
		super(context);
		this.adData = adData;
		this.context = context;
		this.listener = listener;
		this.active = true;
	}

	/**
	 * Static accessors that RefreshHandler uses to reach the dialog's fields through its weak
	 * reference.
	 */
	public static ActionBase getAdData(InterstitialDialog dialog) {
		return dialog.adData;
	}

	public static TextView getActionButton(InterstitialDialog dialog) {
		return dialog.actionButton;
	}

	public static TextView getRewardButton(InterstitialDialog dialog) {
		return dialog.rewardButton;
	}

	public static AdEventListener getListener(InterstitialDialog dialog) {
		return dialog.listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		hideSystemUi();
		setContentView(R.layout.qc_i_c);
		firstStart = true;

		Window dialogWindow = getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.black);

		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		// In windowed mode the width is the shorter screen side minus a 32 dp margin on each side.
		// On a 1080 x 2340 screen where dpToPx gives 96 px, the width is 1080 - 192 = 888. A
		// portrait creative then gets 888 * 16 / 9 = 1578, and a landscape one gets 888 * 9 / 16 =
		// 499, because integer division drops the .5.
		if (adData.config.displayMode == 1) {
			DisplayMetrics metrics = new DisplayMetrics();
			Display defaultDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
			defaultDisplay.getMetrics(metrics);
			attributes.width = Math.min(metrics.widthPixels, metrics.heightPixels) - AdUtils.dpToPx(context, 32.0F) * 2;
			if (adData.getWidth() < adData.getHeight()) {
				attributes.height = attributes.width * 16 / 9;
			} else {
				attributes.height = attributes.width * 9 / 16;
			}
		} else {
			attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
			attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		dialogWindow.setGravity(Gravity.CENTER);

		// Cancelable, so that the back key reaches onBackPressed; touches outside the window do
		// not close it.
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		// initViews must run before startVideo, because startVideo uses videoPlayer and
		// muteButton.
		initViews();
		startVideo();

		// Only full-screen video mode gets the refresh timer and handler. In the other modes
		// refreshHandler stays null, which onStop checks.
		if (adData.config.displayMode != 1 && !TextUtils.isEmpty(adData.getVideoUrl())) {
			refreshHandler = new RefreshHandler(InterstitialDialog.this);
			startCountdown();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		active = false;
		// reportClose runs before adData is released and nulled, because it reads
		// adData.traceConfig.
		reportClose();

		// Stops the timer and removes queued messages, so no refresh touches the views after
		// release.
		cancelTimers();
		if (refreshHandler != null)
			refreshHandler.removeCallbacksAndMessages(null);

		if (adData != null) {
			adData.release();
			adData = null;
		}
	}

	@Override
	public void onBackPressed() {
		// With adData already released, back falls through to the default behaviour.
		if (adData == null) {
			super.onBackPressed();
			return;
		}
		// Windowed or image-only ads close on back, after pausing and releasing a player that is
		// still playing or buffering.
		if (adData.config.displayMode == 1 || TextUtils.isEmpty(adData.getVideoUrl())) {
			if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBuffering())) {
				videoPlayer.pause();
				paused = true;
				videoPlayer.release();
			}
			super.onBackPressed();
		} else if (closeEnabled) {
			if (closeButton.getVisibility() == View.VISIBLE && closeEnabled) {
				if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBuffering())) {
					videoPlayer.pause();
					paused = true;
					videoPlayer.release();
				}
				rewardPanel.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only a player that is actually playing is paused and released; full-screen video shows
		// the reward panel instead of closing.
		if (id == R.id.qc_i_closed) {
			if (videoPlayer != null && videoPlayer.isPlaying()) {
				videoPlayer.pause();
				paused = true;
				videoPlayer.release();
			}
			if (adData.config.displayMode == 1 || TextUtils.isEmpty(adData.getVideoUrl())) {
				dismiss();
			} else {
				rewardPanel.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);
			}
		} else if (id == R.id.qc_i_mute_btn) {
			// The selected state of muteButton mirrors mute: the player gets the inverse of the
			// current state, and then the state flips so both agree. It starts selected, matching
			// the muted controller.
			if (videoPlayer != null)
				videoPlayer.setMute(!muteButton.isSelected());
			muteButton.setSelected(!muteButton.isSelected());
		} else if (id == R.id.qc_rd_c_c) {
			dismiss();
		} else if (id == R.id.qc_rd_c_btn || id == R.id.qc_i_bottom || id == R.id.qc_i_tv_btn) {
			handleAdClick(view);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// After a user close or back has released the player, focus changes must not restart it.
		if (paused)
			return;
		if (hasFocus) {
			if (videoPlayer != null && videoPlayer.isPaused())
				videoPlayer.restart();
			// Only windowed mode also starts a player that is still idle when focus returns.
			if (adData.config.displayMode == 1) {
				if (videoPlayer != null && videoPlayer.isIdle()) {
					videoPlayer.start();
				}
			}
		} else {
			if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBuffering())) {
				videoPlayer.pause();
			}
		}
	}

	@Override
	public void onVideoClick(View v) {
		// For click types 7 and 8, taps on the video are ignored until the close button has been
		// enabled at second five.
		if (!closeEnabled && (adData.getClickType() == 7 || adData.getClickType() == 8)) {
			return;
		}
		handleAdClick(v);
		// After a click on a finished video in windowed mode, the player is released.
		if (videoPlayer != null && videoPlayer.isCompleted()) {
			if (adData.config.displayMode == 1) {
				videoPlayer.release();
			}
		}
	}

	@Override
	public void onVideoStart() {
		if (videoPlayer == null)
			return;
		// Show and exposure are reported only on the first start, while ready and play are
		// reported on every start.
		if (firstStart) {
			reportShow();
			reportExposure();
			firstStart = false;
		}
		reportVideoReady(videoPlayer.getDuration());
		reportPlay();
	}

	@Override
	public void onVideoPrepared() {
		reportCache();
	}

	@Override
	public void onVideoError(int error) {
		reportError();
	}

	@Override
	public void onBufferProgress(int percent) {
	}

	@Override
	public void onVideoComplete() {
		// Full-screen video ends on the reward panel, with the close button and top bar hidden.
		if (adData.config.displayMode != 1) {
			rewardPanel.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);
		}
		reportComplete();
	}

	@Override
	public void onVideoPause() {
		AdLog.log("#9 插屏广告 视频暂停---->");
		if (listener != null) {
			StringUtils.sendEvent(82, listener);
		}
	}

	@Override
	public void onVideoResume() {
		reportPlay();
	}

	@Override
	public void onVideoProgress(int percent, long pos, long dur) {
		if (bottomBar == null || adData == null)
			return;
		// pos is truncated to whole seconds, so every progress callback from 5000 to 5999 ms
		// counts as second 5; the bar below slides in only on the first of them.
		int second = (int) (pos / 1000);
		// The close button appears at second five whatever the action type; the bottom bar below
		// is only for action type 1 in full-screen mode.
		if (second == 5) {
			closeEnabled = true;
			closeButton.setVisibility(View.VISIBLE);
		}
		notifyProgress(percent);
		if (adData.getActionType() != 1)
			return;
		if (second == 5 && adData.config.displayMode != 1 && bottomBar.getVisibility() != View.VISIBLE) {
			bottomBar.setVisibility(View.VISIBLE);
			// The bar starts transparent and shifted down by its own layout height, then slides up
			// and fades in while the action button starts pulsing.
			bottomBar.setAlpha(0f);
			bottomBar.setTranslationY(bottomBar.getLayoutParams().height);
			bottomBar.animate().translationY(0f).alpha(1f).setListener(null);
			AdUtils.startPulseAnimation(actionButton);
		}
	}

	@Override
	public void onVideoRelease() {
	}

	public boolean isActive() {
		return active;
	}

	private void initViews() {
		container = findViewById(R.id.inter_container);
		// Inflated with no parent and added to container only at the end of this method, after its
		// views are bound and filled.
		interLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.qc_i, null);
		videoPlayer = interLayout.findViewById(R.id.qc_i_vd);

		topBar = interLayout.findViewById(R.id.qc_i_top);
		closeButton = interLayout.findViewById(R.id.qc_i_closed);
		muteButton = interLayout.findViewById(R.id.qc_i_mute_btn);

		bottomBar = interLayout.findViewById(R.id.qc_i_bottom);
		iconView = interLayout.findViewById(R.id.qc_i_icon);
		titleText = interLayout.findViewById(R.id.qc_i_tv_title);
		descText = interLayout.findViewById(R.id.qc_i_tv_desc);
		actionButton = interLayout.findViewById(R.id.qc_i_tv_btn);
		markIcon = interLayout.findViewById(R.id.qc_i_mark);

		rewardPanel = interLayout.findViewById(R.id.qc_rd_c);
		rewardCloseButton = interLayout.findViewById(R.id.qc_rd_c_c);
		rewardIcon = interLayout.findViewById(R.id.qc_rd_c_ic);
		rewardTitleText = interLayout.findViewById(R.id.qc_rd_c_n);
		rewardDescText = interLayout.findViewById(R.id.qc_rd_c_d);
		rewardButton = interLayout.findViewById(R.id.qc_rd_c_btn);

		closeButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		rewardCloseButton.setOnClickListener(this);

		// Without ad data only the close button is left usable, and the method returns before
		// filling any texts.
		if (adData == null) {
			closeButton.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			return;
		}
		// Windowed mode shows only the video with the close button, moves the top bar to 8 dp and
		// 9 dp margins, and pins the mark icon to the corner. Full-screen video starts the reward
		// button's pulse here, since its panel is revealed later. Image-only ads show the close
		// button at once.
		if (adData.config.displayMode == 1) {
			closeButton.setVisibility(View.VISIBLE);
			muteButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			rewardPanel.setVisibility(View.GONE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
			params.rightMargin = AdUtils.dpToPx(context, 8.0F);
			params.topMargin = AdUtils.dpToPx(context, 9.0F);
			topBar.setLayoutParams(params);

			RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) markIcon.getLayoutParams();
			markParams.rightMargin = 0;
			markParams.bottomMargin = 0;
			markIcon.setLayoutParams(markParams);
		} else if (!TextUtils.isEmpty(adData.getVideoUrl())) {
			AdUtils.startPulseAnimation(rewardButton);
		} else {
			closeButton.setVisibility(View.VISIBLE);
			muteButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			rewardPanel.setVisibility(View.GONE);
		}
		ResourceCache.getInstance(context).preload(adData.getVideoUrl());
		titleText.setText(adData.getTitle());
		descText.setText(adData.getDesc());
		rewardTitleText.setText(adData.traceConfig.brand);
		rewardDescText.setText(adData.getDesc());
		// Both icons fall back to the image URL when the icon URL is empty, and the reward title
		// shows the brand from traceConfig.
		rewardIcon.loadImage((!TextUtils.isEmpty(adData.getIconUrl()) ? adData.getIconUrl() : adData.getImageUrl()), ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
		iconView.loadImage((!TextUtils.isEmpty(adData.getIconUrl()) ? adData.getIconUrl() : adData.getImageUrl()), ImageSource.ImageSourceType.NET, ImageSource.ImageOptions.ROUND_CORNER);
		iconView.setVisibility(View.VISIBLE);

		// The mark falls back to the default URL from config when the ad has none.
		markIcon.setImageUrl(!TextUtils.isEmpty(adData.getMarkUrl()) ? adData.getMarkUrl() : adData.config.defaultMarkUrl);
		markIcon.setVisibility(View.VISIBLE);

		container.addView(interLayout);
		adData.container = container;
	}

	// refreshes the download state shown on the buttons every second
	public void startCountdown() {
		if (adData == null)
			return;
		// Non-download actions (any action type other than 1) get a fixed button text and no
		// timer.
		if (adData.getActionType() != 1) {
			actionButton.setText("浏览");
			rewardButton.setText("浏览");
		} else {
			// cancelTimers nulls both fields, so a new Timer and task are always built here; a
			// TimerTask that has been cancelled cannot be scheduled again. The first run is
			// immediate and later runs are 1000 ms apart.
			cancelTimers();
			if (refreshTimer == null) {
				refreshTimer = new Timer();
			}
			if (refreshTask == null) {
				refreshTask = new RefreshTimerTask(this);
			}
			refreshTimer.schedule(refreshTask, 0, 1000);
		}
	}

	private void startVideo() {
		if (adData == null)
			return;
		if (context == null)
			return;
		String video = adData.getVideoUrl();
		QVideoController controller = new QSimpleController(context);
		controller.setUrl(video);
		// Playback starts muted, and the mute button is selected to match.
		controller.setMute(true);
		muteButton.setSelected(true);
		// The cover listener is attached only when there is no video, i.e. when the cover image is
		// the whole ad.
		if (TextUtils.isEmpty(video)) {
			controller.getCoverView().setImageLoadListener(new CoverLoadListener(InterstitialDialog.this));
		}
		// The cover falls back to the image URL when the cover URL is empty.
		controller.getCoverView().setImageUrl(!TextUtils.isEmpty(adData.getCoverUrl()) ? adData.getCoverUrl() : adData.getImageUrl());
		controller.getTopContainer().setVisibility(View.GONE);

		// Registers this dialog as the video listener, so every onVideo callback above comes from
		// this controller.
		controller.setOnQcVideoListener(this);
		videoPlayer.setController(controller);
		videoPlayer.start();
	}

	private void hideSystemUi() {
		// Immersive sticky full screen: status and navigation bars are hidden and come back only
		// for a while after a swipe.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public void notifyProgress(int percent) {
		if (adData == null || context == null)
			return;
		// Passes the playback percent on to traceConfig for progress tracking.
		adData.traceConfig.reportProgress(context, percent);
	}

	public void reportVideoReady(long duration) {
		// Each report method logs, sends its event code to the listener when one is set, and calls
		// adData tracking only while adData and context are not null.
		AdLog.log("#9 插屏广告 视频准备好---->" + duration);
		if (listener != null) {
			listener.onEvent(new AdEvent().setType(81).setValue(duration));
		}
	}

	public void reportClose() {
		AdLog.log("#9 插屏广告 关闭---->");
		if (adData != null && context != null) {
			// Called from onStop, so the listener hears the close however the dialog was
			// dismissed.
			adData.traceConfig.reportEventTwo(context);
		}
		if (listener != null) {
			StringUtils.sendEvent(77, listener);
		}
	}

	public void reportExposure() {
		AdLog.log("#9 插屏广告 曝光---->");
		if (listener != null) {
			listener.onEvent(StringUtils.newEvent(76).setPayload(adData));
		}
		if (adData != null && context != null) {
			adData.reportExposure(context);
		}
	}

	public void reportShow() {
		AdLog.log("#9 插屏广告 展示---->");
		if (listener != null) {
			StringUtils.sendEvent(74, listener);
		}
		if (adData != null && context != null) {
			adData.traceConfig.reportInteractEvents(context);
		}
		if (adData != null && context != null) {
			adData.traceConfig.reportEventOne(context);
		}
	}

	public void handleAdClick(View view) {
		AdLog.log("#9 插屏广告 点击---->");
		if (listener != null) {
			listener.onEvent(StringUtils.newEvent(75).setPayload(adData));
		}
		if (adData != null && context != null) {
			// Executes the ad action with the clicked view's context rather than the dialog's
			// stored context.
			adData.execute(view.getContext());
		}
	}

	public void reportPlay() {
		AdLog.log("#9 插屏广告 视频播放---->");
		if (listener != null) {
			StringUtils.sendEvent(83, listener);
		}
	}

	public void reportComplete() {
		AdLog.log("#9 插屏广告 视频完成---->");
		if (adData != null && context != null) {
			adData.traceConfig.reportAppEvents(context);
		}
		if (listener != null) {
			listener.onEvent(StringUtils.newEvent(84).setPayload(adData));
		}
	}

	public void reportError() {
		AdLog.log("#9 插屏广告 错误---->");
		if (listener != null) {
			// Reports a video error with code 5003 and carries adData as the event payload.
			StringUtils.sendError(5003, "视频素材错误 !", StringUtils.newEvent(85).setPayload(adData), listener);
		}
	}

	public void reportCache() {
		AdLog.log("#9 插屏广告 视频缓存---->");
		if (adData != null && context != null) {
			adData.traceConfig.reportBrowseEvent(context);
		}
		if (listener != null) {
			StringUtils.sendEvent(89, listener);
		}
	}

	public void cancelTimers() {
		// Nulls both fields so startCountdown creates fresh ones; it can also be called when
		// nothing is scheduled.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

}
