/*
 * Sizes the toolbar by screen size and orientation, fits ulv1 between the toolbar and editsendmsg,
 * then places jumptobottom 10 units above whichever view ends that area. The later steps read the
 * toolbar height and ulv1's bounds, so they must run after those are set.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_thread_viewer2 {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(views);
    // 64 units on screens over 6.5, otherwise 56 in portrait or 48 in landscape, each times scale.
    if (LayoutBuilder.getScreenSize() > 6.5) {
             views.get("toolbar").vw.setHeight((int)(64d * scale)); } 
else {
 if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
                views.get("toolbar").vw.setHeight((int)(56d * scale)); }
            else {
                views.get("toolbar").vw.setHeight((int)(48d * scale)); } }
    views.get("ulv1").vw.setTop(views.get("toolbar").vw.getHeight());
    // ulv1 ends exactly where editsendmsg begins; editsendmsg is not moved here, so its top comes
    // from scaleAll.
    views.get("ulv1").vw.setHeight(views.get("editsendmsg").vw.getTop()-views.get("toolbar").vw.getHeight());
    // When svautoreplypnl is visible, jumptobottom sits above that panel instead of above ulv1's
    // bottom edge.
    if (BA.ObjectToBoolean(String.valueOf(views.get("svautoreplypnl").vw.getVisible()))) {
            views.get("jumptobottom").vw.setTop((int)(views.get("svautoreplypnl").vw.getTop()-10d*scale-views.get("jumptobottom").vw.getHeight()));
            }
        else {
            views.get("jumptobottom").vw.setTop((int)(views.get("ulv1").vw.getTop()+views.get("ulv1").vw.getHeight()-10d*scale-views.get("jumptobottom").vw.getHeight()));
            }
    
}
}
