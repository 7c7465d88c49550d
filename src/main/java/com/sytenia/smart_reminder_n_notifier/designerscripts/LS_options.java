/*
 * Scales the option views, then splits the width between btnalarmtone and btnmessagetone with
 * 10*scale outer margins and a 10*scale gap.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_options{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnalarmtone").vw.setLeft((int)(10*scale));
views.get("btnalarmtone").vw.setWidth((int)(width*0.5-(5*scale)-(10*scale)));
views.get("btnmessagetone").vw.setLeft((int)(width*0.5+(5*scale)));
// Width 720 and scale 2 give alarm tone left 20 and width 330, message tone left 370 and width
// 330.
views.get("btnmessagetone").vw.setWidth((int)(1d*width - (10*scale) - (width*0.5+(5*scale))));
}
}
