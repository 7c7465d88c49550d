/*
 * Exposes Android's ShortcutManager to B4A code. Initialize fetches the manager once from the
 * activity context, and every later call delegates to it. Shortcuts are built by createShortcut
 * and passed around inside B4A Lists. The list-taking methods copy those Lists element by element
 * into java.util.Lists before calling the manager, and the query methods copy the manager's
 * results back into fresh B4A Lists. Initialize must run first, because the manager and ba fields
 * stay null until then.
 */
package de.torviro;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.Map;

@BA.ShortName("ShortcutHelper")
@BA.Version(1.00f)
@BA.ActivityObject
public class ShortcutHelperwrapper {
    private String eventName;
    private BA ba;
	/**
	 * Obtained once in Initialize and used by every manager-backed method below.
	 */
	private ShortcutManager manager;

    public void Initialize(BA ba,String eventname) {
        this.eventName = eventname.toLowerCase(BA.cul);
        this.ba = ba;
		manager = ba.context.getSystemService(ShortcutManager.class);
    }
	/**
	 * The icon is looked up by its drawable resource name in the application package, so pass the
	 * name without an extension, for example "ic_star". The id comes from the short label, so two
	 * shortcuts whose short labels differ only in whitespace or case get the same id.
	 */
	public ShortcutInfo createShortcut(CharSequence shortlabel, CharSequence longlabel, String icon, Intent intent) {
		int iconRes = BA.applicationContext.getResources().getIdentifier(icon, "drawable", BA.packageName);
		// Removes every whitespace run, lowercases the result and appends a suffix, so "Open Map"
		// becomes "openmap_shortcut". This is the id that reportShortcutUsed,
		// removeDynamicShortcuts and the enable and disable methods expect.
		String id = shortlabel.toString().replaceAll("\\s+","").toLowerCase()+"_shortcut";
		// The builder is given ba.activity, so this needs a B4A object that is bound to an
		// activity.
		final ShortcutInfo shortcut = new ShortcutInfo.Builder(ba.activity, id)
		.setShortLabel(shortlabel)
		.setLongLabel(longlabel)
		.setIcon(Icon.createWithResource(ba.context, iconRes))
		.setIntent(intent)
		.build();
		
		return shortcut;
	}
	@BA.Hide
	public void createShortcut2(CharSequence shortlabel, CharSequence longlabel, String icon, Intent[] intent) {
		int iconRes = BA.applicationContext.getResources().getIdentifier(icon, "drawable", BA.packageName);
	}
	 /**
	  * Returns the object wrapped by the B4A Map through a cast, without copying it.
	  */
	 Map<String,Object> B4AMapToJMap(anywheresoftware.b4a.objects.collections.Map map) {
		return (Map<String, Object>) map.getObject();
	}
	 /**
	  * Creates and initializes a new B4A Map, then copies every entry of jmap into its backing
	  * map.
	  */
	 anywheresoftware.b4a.objects.collections.Map JMapToB4AMap(Map<String, Object> jmap) {
		anywheresoftware.b4a.objects.collections.Map b4amap = new anywheresoftware.b4a.objects.collections.Map();
		b4amap.Initialize();
		((anywheresoftware.b4a.objects.collections.Map.MyMap)b4amap.getObject()).putAll(jmap);
		return b4amap;
	}

	/**
	 * Each element must be a ShortcutInfo, such as one returned by createShortcut. Any other
	 * element throws ClassCastException during the copy, before the manager is called. The
	 * manager's boolean result is returned unchanged.
	 */
	public boolean updateShortcuts(anywheresoftware.b4a.objects.collections.List shortcuts) {
		java.util.List<ShortcutInfo> shc = new ArrayList<>();
		for (int i=0; i<shortcuts.getSize(); i++) {
			shc.add((ShortcutInfo)shortcuts.Get(i));
		}
		return manager.updateShortcuts(shc);
	}

	/**
	 * Uses the same copy as updateShortcuts. The manager replaces the whole set of dynamic
	 * shortcuts with this list, so an empty list leaves none.
	 */
	public boolean setDynamicShortcuts(anywheresoftware.b4a.objects.collections.List shortcuts) {
		java.util.List<ShortcutInfo> shc = new ArrayList<>();
		for (int i=0; i<shortcuts.getSize(); i++) {
			shc.add((ShortcutInfo)shortcuts.Get(i));
		}
		return manager.setDynamicShortcuts(shc);
	}
	
	public void reportShortcutUsed(String id) {
		manager.reportShortcutUsed(id);
	}

	/**
	 * Takes shortcut ids, not ShortcutInfo objects, so every element must be a String.
	 */
	public void removeDynamicShortcuts(anywheresoftware.b4a.objects.collections.List shortcuts) {
		java.util.List<String> shc = new ArrayList<>();
		for (int i=0; i<shortcuts.getSize(); i++) {
			shc.add((String)shortcuts.Get(i));
		}
		manager.removeDynamicShortcuts(shc);
	}

	public void removeAllDynamicShortcuts() {
		manager.removeAllDynamicShortcuts();
	}

	public boolean isRateLimitingActive() {
		return manager.isRateLimitingActive();
	}

	/**
	 * Builds a new B4A List on each call that holds the manager's ShortcutInfo objects.
	 * getManifestShortcuts and getDynamicShortcuts follow the same pattern.
	 */
	public anywheresoftware.b4a.objects.collections.List getPinnedShortcuts() {
		java.util.List<ShortcutInfo> _shortcuts = manager.getPinnedShortcuts();
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (ShortcutInfo ib : _shortcuts) {
			l.Add(ib);
		}
		return l;
	}

	public int getMaxShortcutCountPerActivity() {
		return manager.getMaxShortcutCountPerActivity();
	}

	public anywheresoftware.b4a.objects.collections.List getManifestShortcuts() {
		java.util.List<ShortcutInfo> shorts = manager.getManifestShortcuts();
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (ShortcutInfo ib : shorts) {
			l.Add(ib);
		}
		return l;
	}

	public int getIconMaxWidth() {
		return manager.getIconMaxWidth();
	}

	public int getIconMaxHeight() {
		return manager.getIconMaxHeight();
	}

	public anywheresoftware.b4a.objects.collections.List getDynamicShortcuts() {
		java.util.List<ShortcutInfo> shorts = manager.getDynamicShortcuts();
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (ShortcutInfo ib : shorts) {
			l.Add(ib);
		}
		return l;
	}

	/**
	 * The ids are the strings built in createShortcut, such as "openmap_shortcut", and every
	 * element must be a String.
	 */
	public void enableShortcuts(anywheresoftware.b4a.objects.collections.List ids) {
		java.util.List<String> ss = new ArrayList<>();
		for (int i=0; i<ids.getSize(); i++) {
			ss.add((String)ids.Get(i));
		}
		manager.enableShortcuts(ss);
	}

	/**
	 * msg is passed to the manager together with the ids, while disableShortcuts2 calls the
	 * overload that takes no message.
	 */
	public void disableShortcuts(anywheresoftware.b4a.objects.collections.List ids, CharSequence msg) {
		java.util.List<String> ss = new ArrayList<>();
		for (int i=0; i<ids.getSize(); i++) {
			ss.add((String)ids.Get(i));
		}
		manager.disableShortcuts(ss, msg);
	}

	public void disableShortcuts2(anywheresoftware.b4a.objects.collections.List ids) {
		java.util.List<String> ss = new ArrayList<>();
		for (int i=0; i<ids.getSize(); i++) {
			ss.add((String)ids.Get(i));
		}
		manager.disableShortcuts(ss);
	}

	/**
	 * Unlike setDynamicShortcuts, this adds the copied shortcuts to the existing dynamic ones
	 * instead of replacing them.
	 */
	public boolean addDynamicShortcuts(anywheresoftware.b4a.objects.collections.List shortcuts) {
		java.util.List<ShortcutInfo> shc = new ArrayList<>();
		for (int i=0; i<shortcuts.getSize(); i++) {
			shc.add((ShortcutInfo)shortcuts.Get(i));
		}
		return manager.addDynamicShortcuts(shc);
	}
}
