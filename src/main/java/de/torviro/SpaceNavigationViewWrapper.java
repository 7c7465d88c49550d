/*
 * Wraps a SpaceNavigationView bottom bar so B4A code can create it, place it from the designer and
 * receive its clicks as events. _initialize builds the view and attaches one long-click listener
 * and one click listener. Each listener turns a callback into a B4A sub name, made of the
 * lowercased event prefix plus a fixed suffix, and raises it only when that sub exists. The
 * remaining methods forward straight to the wrapped view, so they need _initialize to have set the
 * object first.
 */
package de.torviro;

import android.graphics.Typeface;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.luseen.spacenavigation.SpaceOnLongClickListener;

@BA.Author("Sample Dev (wrapper)")
@BA.ShortName("SpaceNavigationView")
@BA.Version(1.30f)
public class SpaceNavigationViewWrapper extends ViewWrapper<SpaceNavigationView> implements Common.DesignerCustomView {
  /**
   * Stored lowercased, matching the lowercase sub names the listeners build.
   */
  private String eventName;
  private BA ba;
  @Override
  public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
    CustomViewWrapper.replaceBaseWithView(base, getObject());
  }
  @Override
  public void Initialize (BA ba, String eventname) {
    _initialize(ba,null,eventname);
  }
  @Override
  @BA.Hide
  public void _initialize(BA ba, Object type ,String EventName2 ) {
    this.eventName = EventName2.toLowerCase(BA.cul);
    this.ba = ba;
    final SpaceNavigationView view = new SpaceNavigationView(ba.context);
    // Captured by the anonymous listeners below. With the event name "Nav", a tap on an item
    // raises nav_onitemclick.
    final String EventName = EventName2.toLowerCase(BA.cul);
    setObject(view);
    // Each listener method raises its event only when the sub exists and otherwise just logs the
    // missing name, so a missing handler never throws.
    this.getObject().setSpaceOnLongClickListener(new SpaceOnLongClickListener() {
	@Override 
	public void onCentreButtonLongClick(){ 
		if (ba.subExists(EventName + "_oncentrebuttonlongclick")) { 
			BA.Log("lib:Raising.. " + EventName + "_oncentrebuttonlongclick()"); 
			// Raised with an empty argument array, so the handler sub takes no parameters, and the
			// listener itself is passed as the sender.
			ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_oncentrebuttonlongclick", true, new Object[] {}); 
		} else { 
			BA.Log("lib: NOTFOUND '" + EventName + "_oncentrebuttonlongclick"); 
		}; 
	} 
	@Override 
	public void onItemLongClick(int itemIndex, String itemName){ 
		if (ba.subExists(EventName + "_onitemlongclick")) { 
			BA.Log("lib:Raising.. " + EventName + "_onitemlongclick()"); 
			// The handler sub receives two arguments: the int index of the item, then its String
			// name.
			ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_onitemlongclick", true, new Object[] {itemIndex, itemName}); 
		} else { 
			BA.Log("lib: NOTFOUND '" + EventName + "_onitemlongclick"); 
		}; 
	} 
    });
    this.getObject().setSpaceOnClickListener(new SpaceOnClickListener() { 
	@Override 
	public void onCentreButtonClick(){ 
		if (ba.subExists(EventName + "_oncentrebuttonclick")) { 
			BA.Log("lib:Raising.. " + EventName + "_oncentrebuttonclick()"); 
			ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_oncentrebuttonclick", true, new Object[] {}); 
		} else { 
			BA.Log("lib: NOTFOUND '" + EventName + "_oncentrebuttonclick"); 
		}; 
	} 
	@Override 
	public void onItemClick(int itemIndex, String itemName){ 
		if (ba.subExists(EventName + "_onitemclick")) { 
			BA.Log("lib:Raising.. " + EventName + "_onitemclick()"); 
			// Uses the same two arguments as the long-click handler, index first and then item
			// name.
			ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_onitemclick", true, new Object[] {itemIndex, itemName}); 
		} else { 
			BA.Log("lib: NOTFOUND '" + EventName + "_onitemclick"); 
		}; 
	} 
	@Override 
	public void onItemReselected(int itemIndex, String itemName){ 
		if (ba.subExists(EventName + "_onitemreselected")) { 
			BA.Log("lib:Raising.. " + EventName + "_onitemreselected()"); 
			// Raised for a tap on the item that is already selected, with the same index and name
			// arguments.
			ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_onitemreselected", true, new Object[] {itemIndex, itemName}); 
		} else { 
			BA.Log("lib: NOTFOUND '" + EventName + "_onitemreselected"); 
		}; 
	} 
    });
    // Called last, after the object is set and both listeners are attached, with the lowercased
    // event name.
    innerInitialize(ba, EventName, true);
  }
	/**
	 * Forwards the bundle to the view; use it together with onSaveInstanceState on the same view.
	 */
	public void initWithSaveInstanceState(Bundle savedInstanceState) {
	  getObject().initWithSaveInstanceState(savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
	  getObject().onSaveInstanceState(outState);
	}

	public void setCentreButtonColor(int color) {
	  getObject().setCentreButtonColor(color);
	}

	public void setSpaceBackgroundColor(int color) {
	  getObject().setSpaceBackgroundColor(color);
	}

	public void setCentreButtonIcon(String icon) {
	  // Resolves a drawable by its resource name in the app package, such as "ic_add", and passes
	  // the resulting resource id to the view.
	  int iconRes = BA.applicationContext.getResources().getIdentifier(icon, "drawable", BA.packageName);
	  getObject().setCentreButtonIcon(iconRes);
	}

	public void setActiveSpaceItemColor(int color) {
	  getObject().setActiveSpaceItemColor(color);
	}

	public void setInActiveSpaceItemColor(int color) {
	  getObject().setInActiveSpaceItemColor(color);
	}

	public void setSpaceItemIconSize(int size) {
	  getObject().setSpaceItemIconSize(size);
	}

	public void setSpaceItemIconSizeInOnlyIconMode(int setSpaceItemIconSizeInOnlyIconMode) {
	  getObject().setSpaceItemIconSizeInOnlyIconMode(setSpaceItemIconSizeInOnlyIconMode);
	}

	public void setSpaceItemTextSize(int size) {
	  getObject().setSpaceItemTextSize(size);
	}

	public void showTextOnly() {
	  getObject().showTextOnly();
	}

	public void showIconOnly() {
	  getObject().showIconOnly();
	}

	public void addSpaceItem(SpaceItem item) {
  	  getObject().addSpaceItem(item);
	}

	public void changeCurrentItem(int index) {
	  getObject().changeCurrentItem(index);
	}

	/**
	 * Forwards the index, badge count and color unchanged to the view.
	 */
	public void showBadgeAtIndex(int imadeIndex, int count, int color) {
	  getObject().showBadgeAtIndex(imadeIndex, count, color);
	}

	public void hideBudgeAtIndex(int index) {
	  getObject().hideBudgeAtIndex(index);
	}

	public void hideAllBadges() {
	  // Delegates to the view's hideAllBudges method.
	  getObject().hideAllBudges();
	}

	public void changeBadgeTextAtIndex(int index, int count) {
	  getObject().changeBadgeTextAtIndex(index, count);
	}

	public void setFont(Typeface typeface) {
	  getObject().setFont(typeface);
	}
}
