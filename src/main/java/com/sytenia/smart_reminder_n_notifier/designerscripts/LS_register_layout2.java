package com.sytenia.smart_reminder_n_notifier.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_register_layout2{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
if (LayoutBuilder.getScreenSize() > 6.5) {
//large tablet
views.get("toolbar").vw.setHeight((int)(64d * scale));
}
else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
//phones portrait mode
views.get("toolbar").vw.setHeight((int)(56d * scale));
}
else {
//phones landscape mode
views.get("toolbar").vw.setHeight((int)(48d * scale));
}
// The button's bottom is compared with the height less the toolbar; for example, a top of 650 plus
// a button height of 60 gives 710, which exceeds 800 minus 112, or 688.
int top = views.get("btnregister").vw.getTop();

//move the register button up below the password field when it would fall off screen
if (top + views.get("btnregister").vw.getHeight() > 1d*height - views.get("toolbar").vw.getHeight()) {

// When moved, the button sits 10*scale below edtpassword, whatever the toolbar size.
views.get("btnregister").vw.setTop((int)(views.get("edtpassword").vw.getTop() + views.get("edtpassword").vw.getHeight() + 10*scale));

}
}
}
