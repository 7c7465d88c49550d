/*
 * Positions the dismiss and snooze buttons for four fixed screen variants, lining each label up
 * under its button, and centres cv vertically in the general case. Each variant spaces the buttons
 * across a reference width, which is the mp panel width or, in the 480x320 variant, the width left
 * beside ivimg. Only LS_general calls scaleAll; the variant methods move views without scaling
 * them.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_showalarm {

public static void LS_320x480_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
    // Centres btndismiss on the one-third mark of mp: with mp 300 wide and a 60 wide button, left
    // is 100-30 = 70, and btnsnooze on the two-thirds mark gets 200-30 = 170.
    views.get("btndismiss").vw.setLeft((int)(views.get("mp").vw.getWidth()/3d-views.get("btndismiss").vw.getWidth()/2d));
    views.get("lbldismiss").vw.setLeft(views.get("btndismiss").vw.getLeft());
    // btnsnooze is offset by btndismiss's width, not its own, so the pair stay symmetric only
    // while both buttons are equally wide.
    views.get("btnsnooze").vw.setLeft((int)(views.get("mp").vw.getWidth()*2/3d-views.get("btndismiss").vw.getWidth()/2d));
    views.get("lblsnooze").vw.setLeft(views.get("btnsnooze").vw.getLeft());
    
}
public static void LS_480x320_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
    // The reference width here is the screen width minus ivimg's width, so the buttons split the
    // area beside the image at its thirds.
    views.get("btndismiss").vw.setLeft((int)((width*1d-views.get("ivimg").vw.getWidth())/3d-views.get("btndismiss").vw.getWidth()/2d));
    views.get("lbldismiss").vw.setLeft(views.get("btndismiss").vw.getLeft());
    views.get("btnsnooze").vw.setLeft((int)((width*1d-views.get("ivimg").vw.getWidth())*2/3d-views.get("btndismiss").vw.getWidth()/2d));
    views.get("lblsnooze").vw.setLeft(views.get("btnsnooze").vw.getLeft());
    
}
public static void LS_240x320_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
    // These smaller variants put the buttons at a quarter and two thirds of mp, offset by a third
    // of btndismiss's width instead of half.
    views.get("btndismiss").vw.setLeft((int)(views.get("mp").vw.getWidth()/4d-views.get("btndismiss").vw.getWidth()/3d));
    views.get("lbldismiss").vw.setLeft(views.get("btndismiss").vw.getLeft());
    views.get("btnsnooze").vw.setLeft((int)(views.get("mp").vw.getWidth()*2/3d-views.get("btndismiss").vw.getWidth()/3d));
    views.get("lblsnooze").vw.setLeft(views.get("btnsnooze").vw.getLeft());
    
}
public static void LS_320x240_1(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
    views.get("btndismiss").vw.setLeft((int)(views.get("mp").vw.getWidth()/4d-views.get("btndismiss").vw.getWidth()/3d));
    views.get("lbldismiss").vw.setLeft(views.get("btndismiss").vw.getLeft());
    // In this variant each label is also raised to overlap the bottom 15 units of its button.
    views.get("lbldismiss").vw.setTop((int)(views.get("btndismiss").vw.getTop()+views.get("btndismiss").vw.getHeight()-15d*scale));
    views.get("btnsnooze").vw.setLeft((int)(views.get("mp").vw.getWidth()*2/3d-views.get("btndismiss").vw.getWidth()/3d));
    views.get("lblsnooze").vw.setLeft(views.get("btnsnooze").vw.getLeft());
    views.get("lblsnooze").vw.setTop((int)(views.get("btnsnooze").vw.getTop()+views.get("btnsnooze").vw.getHeight()-15d*scale));
    
}
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                 int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
    // cv is centred only when the height exceeds 300 units; on shorter screens it keeps its
    // existing top, and lblabove fills the space above cv in both cases.
    if (1d*height> 300d*scale) {
            views.get("cv").vw.setTop((int)(1d*height/2d - views.get("cv").vw.getHeight()/2d));
            }
    views.get("lblabove").vw.setHeight(views.get("cv").vw.getTop());
    
}
}
