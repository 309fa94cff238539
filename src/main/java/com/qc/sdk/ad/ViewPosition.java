/*
 * Records where a view is visible on screen at construction time and exposes the left and top of
 * that area.
 */
package com.qc.sdk.ad;

import android.graphics.Rect;
import android.view.View;

public class ViewPosition {

    /**
     * visibility rect
     */
    public Rect visibleRect = new Rect();

    /**
     * getGlobalVisibleRect fills the rect in global screen coordinates; a null view leaves the
     * rect empty, so both getters return 0. The rect is not updated afterwards.
     */
    public ViewPosition(View yourView) {
        if(null != yourView){
            yourView.getGlobalVisibleRect(visibleRect);
        }
    }

    public int getLeft() {
        return visibleRect.left;
    }

    public int getTop() {
        return visibleRect.top;
    }

}
