/*
 * Scales the guide views, then places btn_close in the space between prev_btn and next_btn.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_guide{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
int left = views.get("prev_btn").vw.getLeft();
views.get("btn_close").vw.setLeft((int)(left + views.get("prev_btn").vw.getWidth() + 2*scale));
// Replaces the left edge set on the line above, leaving btn_close 2*scale left of next_btn;
// next_btn left 600, scale 2 and width 100 give 496.
views.get("btn_close").vw.setLeft((int)(views.get("next_btn").vw.getLeft() - 2*scale - views.get("btn_close").vw.getWidth()));
}
}
