package com.qc.sdk.media.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qc.sdk.ad.AdConfig;
import com.qc.sdk.ad.AdEvent;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.AdItem;
import com.qc.sdk.ad.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiImgTextBannerTest {

    @Test
    public void bannerShowsReportsClickOpensPageAndCloseReports77() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdItem item = new AdItem();
        item.title = "Title";
        item.desc = "Desc";
        item.clickUrl = "http://127.0.0.1/landing";
        final List<Integer> events = new ArrayList<>();
        ApiImgTextBanner banner = new ApiImgTextBanner(activity, container, new AdConfig(), item);
        banner.setActionListener(new AdEventListener() {
            public void onEvent(AdEvent event) { events.add(event.type); }
            public void setListener(AdEventListener listener) { }
        });
        banner.render();
        assertEquals(banner, container.getChildAt(0));

        banner.performClick();
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ViewGroup row = (ViewGroup) banner.getChildAt(0);
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("[74, 75, 77]", events.toString());
    }
}
