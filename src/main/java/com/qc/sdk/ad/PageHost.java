package com.qc.sdk.ad;

import android.content.Intent;
import android.view.View;

/**
 * 页面接口
 *
 */
public interface PageHost {
	/**
	 * 处理启动参数
	 */
	void handleIntent(Intent intent);
	
	/**
	 * 是否可以返回，true可以，false不可以
	 */
	boolean canGoBack();
	
	/**
	 * 获取显示视图
	 */
	View getView();
	
	/**
	 * 按下监听
	 */
	void onBackPressed();
	
	/**
	 * 暂停监听
	 */
	void onPause();
	/**
	 * 销毁监听
	 */
	void onDestroy();
	/**
	 * 唤醒监听
	 */
	void onResume();
}
