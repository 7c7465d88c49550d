/*
 * Holds two scripts: LS_general scales every view, while LS_320x480_1 sets the scale rate without
 * calling scaleAll and splits btninconversationmsgtone and btnicmtclear into equal halves.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_options_sms{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("btninconversationmsgtone").vw.setLeft((int)(10*scale));
views.get("btninconversationmsgtone").vw.setWidth((int)(width*0.5-(5*scale)-(10*scale)));
views.get("btnicmtclear").vw.setLeft((int)(width*0.5+(5*scale)));
// Same split as the tone buttons elsewhere; width 480 and scale 1.5 give widths of 232 each, with
// a 15 gap and 15 margins.
views.get("btnicmtclear").vw.setWidth((int)(1d*width - (10*scale) - (width*0.5+(5*scale))));
}
}
