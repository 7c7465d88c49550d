/*
 * Sizes the toolbar by screen size and orientation, then places ulv directly below it so that it
 * fills the rest of the height.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_ulv_empty_full_activity {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
 LayoutBuilder.scaleAll(views);
    // Screens over 6.5 get 64 units, otherwise 56 in portrait and 48 in landscape, each times
    // scale; with height 800, scale 1.5 and portrait, the toolbar is 84 and ulv is 716 tall.
    if (LayoutBuilder.getScreenSize() > 6.5) {
             views.get("toolbar").vw.setHeight((int)(64d * scale)); } 
else {
 if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
                views.get("toolbar").vw.setHeight((int)(56d * scale)); }
            else {
                views.get("toolbar").vw.setHeight((int)(48d * scale)); } }
    views.get("ulv").vw.setTop(views.get("toolbar").vw.getHeight());
    views.get("ulv").vw.setHeight((int)(1d*height - views.get("toolbar").vw.getHeight()));
    
}
}
