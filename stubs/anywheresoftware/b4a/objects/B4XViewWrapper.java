// Stand-in for the XUI library's B4XView (not served by any registry): a wrapper over any view,
// placed by top and height in its BALayout parent, with the text, colour and scroll-view members the
// app calls; with XUI (panels) and B4XBitmap.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

@SuppressWarnings("deprecation")
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            view().setLayoutParams(lp);
        }
        return lp;
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = params();
        return lp instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) lp).y : view().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams) lp).y = top;
            view().requestLayout();
        }
    }

    public int getWidth() {
        int w = params().width;
        return w >= 0 ? w : view().getWidth();
    }

    public int getHeight() {
        int h = params().height;
        return h >= 0 ? h : view().getHeight();
    }

    public void setHeight(int height) {
        params().height = height;
        view().requestLayout();
    }

    /** Moves and sizes the view at once (there is no animation). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams) lp).x = left;
            ((AbsoluteLayout.LayoutParams) lp).y = top;
        }
        lp.width = width;
        lp.height = height;
        view().requestLayout();
    }

    /** Sets the background colour; a rounded or bordered background keeps its corners and border. */
    public void setColor(int color) {
        Drawable d = view().getBackground();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(color);
            view().invalidate();
        } else {
            view().setBackgroundColor(color);
        }
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        view().setBackground(d);
    }

    public void setVisible(boolean visible) {
        view().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void BringToFront() {
        view().bringToFront();
    }

    public void SendToBack() {
        View v = view();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.removeView(v);
            parent.addView(v, 0);
        }
    }

    public void setEnabled(boolean enabled) {
        view().setEnabled(enabled);
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public String getText() {
        return String.valueOf(((TextView) getObject()).getText());
    }

    public void setTextColor(int color) {
        ((TextView) getObject()).setTextColor(color);
    }

    public void setEditTextHint(CharSequence hint) {
        ((EditText) getObject()).setHint(hint);
    }

    /** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        int v = gravity(vertical, "TOP", Gravity.TOP, "BOTTOM", Gravity.BOTTOM, Gravity.CENTER_VERTICAL);
        int h = gravity(horizontal, "LEFT", Gravity.LEFT, "RIGHT", Gravity.RIGHT, Gravity.CENTER_HORIZONTAL);
        ((TextView) getObject()).setGravity(v | h);
    }

    private static int gravity(String s, String first, int firstValue, String last, int lastValue, int center) {
        s = s.toUpperCase(BA.cul);
        if (s.equals(first))
            return firstValue;
        if (s.equals(last))
            return lastValue;
        if (s.equals("CENTER"))
            return center;
        throw new IllegalArgumentException("Alignment: " + s);
    }

    /** An ImageView shows the bitmap; any other view gets it as its background. */
    public void SetBitmap(Bitmap bitmap) {
        View v = view();
        if (v instanceof ImageView)
            ((ImageView) v).setImageBitmap(bitmap);
        else
            v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
    }

    public void AddView(View child, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(child, new BALayout.LayoutParams(left, top, width, height));
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, (ViewGroup) getObject(), getWidth(), getHeight());
    }

    /** Every view below this one, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        List all = new List();
        all.Initialize();
        addChildren((ViewGroup) getObject(), all);
        return all;
    }

    private static void addChildren(ViewGroup g, List out) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            out.Add(c);
            if (c instanceof ViewGroup)
                addChildren((ViewGroup) c, out);
        }
    }

    /** For a ScrollView: the panel that holds its content. */
    public B4XViewWrapper getScrollViewInnerPanel() {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((ViewGroup) getObject()).getChildAt(0));
        return w;
    }

    public int getScrollViewContentHeight() {
        return getScrollViewInnerPanel().getHeight();
    }

    public void setScrollViewContentHeight(int height) {
        getScrollViewInnerPanel().setHeight(height);
    }

    public static class XUI {
        /** A new panel (BALayout); a click raises <event>_click when the module has that sub. */
        public static B4XViewWrapper CreatePanel(final BA ba, String eventName) {
            BA shown = ba.activityBA();
            Context context = shown != null ? shown.context : ba.context;
            BALayout panel = new BALayout(context);
            final String event = eventName.toLowerCase(BA.cul) + "_click";
            if (eventName.length() > 0 && ba.subExists(event)) {
                panel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ba.raiseEvent(v, event);
                    }
                });
            }
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(panel);
            return w;
        }

        public boolean getIsB4J() {
            return false;
        }
    }

    /**
     * Has no members here, unlike XUI's B4XBitmap, which offers Width, Height, Resize, Crop and
     * Rotate.
     */
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
