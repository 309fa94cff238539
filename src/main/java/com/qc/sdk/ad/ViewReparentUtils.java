/*
 * Moves a window's content children into a wrapper group and back. wrapContentInto moves every
 * child of the android.R.id.content group into the wrapper, tags the wrapper with the given view
 * and adds it full-size to that content group; moveChildrenToContent returns the children to the
 * content group of the wrapper's root and detaches the wrapper. Wrong argument types or a missing
 * content group leave things unchanged, and thrown exceptions or errors are caught and ignored.
 */
package com.qc.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewReparentUtils {

	public static void wrapContentInto(Object scene, Object obj) {
		if(scene==null||obj==null||!(scene instanceof View)||!(obj instanceof ViewGroup)){
			return;
		}
		try{
			View view = (View) scene;
			ViewGroup wrapView = (ViewGroup) obj;
			ViewGroup contentView = (ViewGroup) view.findViewById(android.R.id.content);
			if(contentView==null||contentView.getChildCount() == 0){
				return;
			}
			// Children are copied to a list first, since removing them from their parent while
			// indexing it would shift positions and skip views.
			ArrayList<View> tmpList = new ArrayList<View>();
			for (int i = 0; i < contentView.getChildCount(); i++) {
				tmpList.add(contentView.getChildAt(i));
			}
			wrapView.setTag(view);
			for (int i = 0; i < tmpList.size(); i++) {
				View child = tmpList.get(i);
				if (child.getParent() != null) {
					ViewGroup vp = (ViewGroup) child.getParent();
					vp.removeView(child);
				}
				wrapView.addView(child);
			}
			ViewGroup.LayoutParams wrapperParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			contentView.addView(wrapView, wrapperParams);
		}catch(Exception|Error e){

		}
	}

	public static void moveChildrenToContent(Object obj) {
		if(obj==null||!(obj instanceof ViewGroup)){
			return;
		}
		try{
			ViewGroup wrapView = (ViewGroup) obj;
			View rootView = wrapView.getRootView();
			if(rootView==null||wrapView.getChildCount()==0){
				return;
			}
			ViewGroup contentView = (ViewGroup) rootView.findViewById(android.R.id.content);
			if(contentView==null){
				return;
			}
			ArrayList<View> tmpList = new ArrayList<View>();
			for (int i = 0; i < wrapView.getChildCount(); i++) {
				tmpList.add(wrapView.getChildAt(i));
			}
			for (int i = 0; i < tmpList.size(); i++) {
				View child = tmpList.get(i);
				if (child.getParent() != null) {
					ViewGroup vp = (ViewGroup) child.getParent();
					vp.removeView(child);
				}
				contentView.addView(child);
			}
			if(wrapView.getParent()!=null){
				ViewGroup vp = (ViewGroup) wrapView.getParent();
				vp.removeView(wrapView);
			}
		}catch(Exception|Error e){

		}
	}
}
