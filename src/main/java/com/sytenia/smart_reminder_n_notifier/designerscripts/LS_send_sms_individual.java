/*
 * Lays out a one-column form under a toolbar: mid_panel fills the space below the toolbar, and the
 * other views stack from top to bottom, anchored on label1. Each view reads positions set on the
 * lines just above it, so the steps must keep this order. Every name looked up must be in the map,
 * or get returns null and the call throws.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_send_sms_individual {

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
    views.get("mid_panel").vw.setTop(views.get("toolbar").vw.getHeight());
    views.get("mid_panel").vw.setHeight((int)(1d*height - views.get("toolbar").vw.getHeight()));
    views.get("label1").vw.setLeft((int)(5d * scale));
    // label1 takes a fixed 30 percent of the screen width, whatever its text.
    views.get("label1").vw.setWidth((int)(width*0.3));
    views.get("label1").vw.setTop((int)(5d * scale));
    // edtnumber starts 5 units right of label1 and stretches to 5 units from the right edge: with
    // width 720 and scale 2, label1 is 10 left and 216 wide, so edtnumber is 236 left and
    // 720-236-10 = 474 wide.
    views.get("edtnumber").vw.setLeft((int)(views.get("label1").vw.getLeft() + views.get("label1").vw.getWidth()+5d * scale));
    views.get("edtnumber").vw.setWidth((int)(width*1d - views.get("edtnumber").vw.getLeft() - 5d * scale));
    views.get("edtnumber").vw.setTop(views.get("label1").vw.getTop());
    views.get("label3").vw.setLeft(views.get("label1").vw.getLeft());
    views.get("label3").vw.setWidth((int)(width*1d - 10d *scale));
    // label3 starts the next row, 5 units below label1, spanning the width less a 5 unit margin on
    // each side.
    views.get("label3").vw.setTop((int)(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight() + 5d * scale));
    views.get("msg").vw.setLeft(views.get("label1").vw.getLeft());
    views.get("msg").vw.setWidth(views.get("label3").vw.getWidth());
    // msg follows label3 with no gap, while chk_except and edit_except below it add gaps of 5 and
    // 10 units.
    views.get("msg").vw.setTop(views.get("label3").vw.getTop()+views.get("label3").vw.getHeight());
    views.get("chk_except").vw.setLeft(views.get("label1").vw.getLeft());
    views.get("chk_except").vw.setWidth(views.get("msg").vw.getWidth());
    views.get("chk_except").vw.setTop((int)(views.get("msg").vw.getTop()+views.get("msg").vw.getHeight() + 5d * scale));
    views.get("edit_except").vw.setLeft(views.get("label1").vw.getLeft());
    views.get("edit_except").vw.setWidth(views.get("chk_except").vw.getWidth());
    views.get("edit_except").vw.setTop((int)(views.get("chk_except").vw.getTop()+views.get("chk_except").vw.getHeight() + 10d * scale));
    
}
}
