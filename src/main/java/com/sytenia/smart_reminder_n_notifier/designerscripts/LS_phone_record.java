/*
 * Scales every view, then lays out a row of three buttons below lbmsg and a full-width label just
 * above btcancel.
 */
package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_phone_record {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The row starts 5*scale below lbmsg's bottom edge, and btncall and btnmsg copy this top.
views.get("btadd").vw.setTop((int)(views.get("lbmsg").vw.getTop()+views.get("lbmsg").vw.getHeight()+5.0*scale));
// The three buttons are centred on a quarter, half and three quarters of the width, and each uses
// btadd's width. With width 800 and btadd 100 wide, the lefts are 150, 350 and 550.
views.get("btadd").vw.setLeft((int)(1.0*width*0.25-views.get("btadd").vw.getWidth()/2.0));
views.get("btncall").vw.setTop(views.get("btadd").vw.getTop());
views.get("btncall").vw.setLeft((int)(1.0*width*0.5-views.get("btadd").vw.getWidth()/2.0));
views.get("lbsch").vw.setLeft((int)(0));
views.get("lbsch").vw.setWidth((int)(1.0*width));
// lbsch ends 5*scale above btcancel, whose top is never changed here.
views.get("lbsch").vw.setTop((int)(views.get("btcancel").vw.getTop()-views.get("lbsch").vw.getHeight()-5.0*scale));
views.get("btnmsg").vw.setTop(views.get("btncall").vw.getTop());
views.get("btnmsg").vw.setLeft((int)(1.0*width*0.75-views.get("btadd").vw.getWidth()/2.0));
}
}
