/*
 * Ad controller that, on event 76, posts a TimeoutTask on its container to run after 5000 ms.
 * requestAd asks AdLoader2 for an ad on adInfo.extraSlotId through a RequestCallback. addFirstAd
 * renders the first returned item and adds it to the container. The loaded flag stops further
 * requests and timeouts once addFirstAd has run. The static call* methods let those helper objects
 * reach the private methods.
 */
package com.qc.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.open.QcNativeData;

import java.util.List;

/**
 * 信息流广告控制器，收到事件 76 后延时加载附加广告
 */
public class NativeAdView2 extends AdController2 {

    /**
     * Set by addFirstAd even when the list is empty, so any response ends further requests and
     * timeouts.
     */
    public boolean loaded=false;
    public NativeAdView2(AdConfig config, NativeAdView data) {
        super(config, data);

    }

    public static void callRequestAd(NativeAdView2 view) {
        view.requestAd();
    }

    public static void callAddFirstAd(NativeAdView2 view, List list) {
        view.addFirstAd(list);
    }

    private void addFirstAd(List<QcNativeData> list){
        if(container==null){return;}
        // The container's own layout params supply the width and height given to the rendered
        // view.
        ViewGroup.LayoutParams viewLp = container.getLayoutParams();
        loaded=true;
        if(list!=null&&!list.isEmpty()){
            // Removes the first item from the caller's list, so that list is changed.
            QcNativeData data = list.remove(0);
            NativeAdRenderer adRenderer = new NativeAdRenderer(container.getContext());
            View nativeAd = adRenderer.render(container.getContext(), data);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewLp.width, viewLp.height);
            nativeAd.setLayoutParams(lp);
            container.addView(nativeAd);
        }
    }

    private void requestAd(){

        if(container!=null&&!loaded){
            // Only runs while a container exists and nothing has been loaded. It requests
            // adInfo.extraSlotId with argument 1.
            AdLoader2 adLoader=new AdLoader2(container.getContext(),new RequestCallback(this));
            adLoader.loadAd(adInfo.extraSlotId,1);
        }

    }
    private void scheduleTimeout(){
        if(container!=null&&!loaded){
            // The delay is posted on the container view, so it needs the container set. Nothing is
            // posted once loaded is true.
            container.postDelayed(new TimeoutTask(this),5000);
        }
    }

    @Override
    public void onEvent(AdEvent adEvent) {
        // super.onEvent runs before the null check, so the base class also receives null events.
        super.onEvent(adEvent);
        if(adEvent==null){return;}
        if(adEvent.type ==76 ){
            scheduleTimeout();
        }

    }
}
