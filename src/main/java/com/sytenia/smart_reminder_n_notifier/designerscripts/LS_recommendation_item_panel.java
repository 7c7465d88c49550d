/*
 * Scales the recommendation item, then gives more_button and action_button equal widths, each
 * close to half of mcv, with action_button in the right half.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_recommendation_item_panel{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// mcv width 600 and scale 2 give more_button a width of 290 and action_button a left edge of 302;
// more_button keeps its layout left edge.
views.get("more_button").vw.setWidth((int)((views.get("mcv").vw.getWidth())/2d  - (5*scale)));
views.get("action_button").vw.setWidth(views.get("more_button").vw.getWidth());
views.get("action_button").vw.setLeft((int)((views.get("mcv").vw.getWidth())/2d  + (1*scale)));
}
}
