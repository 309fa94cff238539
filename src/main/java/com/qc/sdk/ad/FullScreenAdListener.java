package com.qc.sdk.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.List;

import unnamed.StringUtils;

/**
 * Forwards full-screen video load results to the holder's listener adRef.listener. With it null, results
 * are only logged.
 */
public class FullScreenAdListener extends EmptyFullScreenVideoListener{
    public final InterstitialAdHolder adRef;
    public FullScreenAdListener(InterstitialAdHolder ad){
        this.adRef = ad;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        AdLog.log("#5 inter full 错误---->" + code + " msg->" + msg);
        if (adRef.listener != null) {
            StringUtils.sendError(code, msg, StringUtils.newEvent(71), adRef.listener);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        super.onFullScreenVideoAdLoad(adList);
        // A null or empty list is reported as error 4013 rather than as a success.
        if (adList == null || adList.size() <= 0) {
            AdLog.log("#5 inter full 错误---->");
            if (adRef.listener != null) {
                StringUtils.sendError(4013, "广告返回为空！", StringUtils.newEvent(71), adRef.listener);
            }
            return;
        }
        // loading is cleared only on a successful load, before the first ad of the list is stored on the
        // holder.
        adRef.loading = false;
        if (adList != null && adList.size() > 0) {
            InterstitialAdHolder.setFullScreenVideoAd(adRef, adList.get(0));
            AdLog.log("#5 inter full 加载成功---->");

            if (adRef.listener != null) {
                StringUtils.sendEvent(70, adRef.listener);
            }
        }
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
        super.onFullScreenVideoResult(adList);
        // adList must be non-null here, since isEmpty is called on it unchecked.
        AdLog.log(StringUtils.newBuilder("#5 inter full请求填充个数---->").append(adList.isEmpty() ? 0 : adList.size()).toString());
    }
}
