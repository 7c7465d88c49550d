// Stand-in for the B4A runtime: loads a layout and runs its designer script. A layout is
// res/layout/<name in lower case>.xml; each view that the code binds or the script names carries
// its B4A name as android:tag. The loader binds each tagged view to the loading module's field
// _<tag> (a wrapper of that field's type; a custom view is built from the field's type on the
// tagged view as its base), wires its events under its name, then runs
// designerscripts.LS_<name>.LS_general.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * The rate is ignored here, so a designer script's AutoScaleRate changes nothing, while in B4A
     * it sets the rate that AutoScale and AutoScaleAll scale views by.
     */
    public static void setScaleRate(double rate) {
    }

    /** The layouts are drawn for this screen, so there is nothing to scale. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }

    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi, h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return dm.heightPixels >= dm.widthPixels;
    }

    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, BA ba, ViewGroup parent,
            int width, int height) {
        Context context = ba.context;
        String file = name.toLowerCase(BA.cul);
        int id = context.getResources().getIdentifier(file, "layout", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(id, new BALayout(context), false);
        ArrayList<View> top = new ArrayList<View>();
        for (int i = 0; i < root.getChildCount(); i++)
            top.add(root.getChildAt(i));
        root.removeAllViews();
        for (View v : top) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp.width < 0)
                lp.width = width;
            if (lp.height < 0)
                lp.height = height;
            parent.addView(v, lp);
        }
        ArrayList<View> tagged = new ArrayList<View>();
        for (View v : top)
            collectTagged(v, tagged);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        Object target = ba.target();
        for (View v : tagged) {
            String tag = String.valueOf(v.getTag()).toLowerCase(BA.cul);
            View placed = bind(ba, target, tag, v);
            ConcreteViewWrapper cw = new ConcreteViewWrapper();
            cw.setObject(placed);
            views.put(tag, new ViewWrapperAndAnchor(cw));
        }
        float scale = context.getResources().getDisplayMetrics().density;
        try {
            Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + file);
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, scale);
        } catch (ClassNotFoundException e) {
            BA.LogInfo("No designer script for " + name);
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
        return views;
    }

    private static void collectTagged(View v, ArrayList<View> out) {
        if (v.getTag() instanceof String)
            out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collectTagged(g.getChildAt(i), out);
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> c, String name, int args) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name) && m.getParameterTypes().length == args)
                return m;
        return null;
    }

    /** Puts the view into the module's field of the same name; returns the view that stands there now. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static View bind(BA ba, Object target, String tag, View view) {
        Class<?> module = target != null ? target.getClass() : classOf(ba);
        Field f = module == null ? null : findField(module, "_" + tag);
        if (f == null) {
            return view;
        }
        try {
            Class<?> type = f.getType();
            Object w;
            View placed = view;
            if (Common.DesignerCustomView.class.isAssignableFrom(type)) {
                Common.DesignerCustomView cv = (Common.DesignerCustomView) type.newInstance();
                cv._initialize(ba, target, tag);
                PanelWrapper base = new PanelWrapper();
                base.setObject((ViewGroup) view);
                cv.DesignerCreateView(base, new LabelWrapper(), new Map());
                placed = (View) ((ViewWrapper) cv).getObject();
                w = cv;
            } else if (ViewWrapper.class.isAssignableFrom(type)) {
                ViewWrapper vw = (ViewWrapper) type.newInstance();
                vw.setObject(view);
                vw.innerInitialize(ba, tag, true);
                w = vw;
            } else if (findMethod(type, "_designercreateview", 3) != null) {
                w = type.newInstance();
                findMethod(type, "_initialize", 3).invoke(w, ba, target, tag);
                findMethod(type, "_designercreateview", 3).invoke(w, view, new LabelWrapper(), new Map());
            } else if (anywheresoftware.b4a.AbsObjectWrapper.class.isAssignableFrom(type)) {
                w = type.newInstance();
                ((anywheresoftware.b4a.AbsObjectWrapper) w).setObject(view);
                // a B4XView field: the view still raises its own events (<tag>_click, ...)
                ConcreteViewWrapper events = new ConcreteViewWrapper();
                events.setObject(view);
                events.innerInitialize(ba, tag, true);
            } else {
                return view;
            }
            f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : target, w);
            return placed;
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
    }

    private static Class<?> classOf(BA ba) {
        try {
            return Class.forName(ba.className);
        } catch (Exception e) {
            return null;
        }
    }
}
