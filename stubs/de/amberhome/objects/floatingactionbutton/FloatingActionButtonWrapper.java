// Stand-in for the FloatingActionButton library: a round image button from a layout (an ImageView
// or ImageButton tagged with its name) with an icon, a colour, a pressed colour and a ripple colour.
// Its click raises <event>_click (wired by ViewWrapper).
package de.amberhome.objects.floatingactionbutton;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<ImageView> {
    private int color = 0xff2196f3;
    private int colorPressed = 0xff1976d2;
    private int colorRipple = 0x40ffffff;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        getObject().setScaleType(ImageView.ScaleType.CENTER);
        updateBackground();
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, oval(colorPressed));
        states.addState(new int[0], oval(color));
        getObject().setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), states, null));
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        updateBackground();
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setColorRipple(int color) {
        colorRipple = color;
        updateBackground();
    }

    public void setIcon(Drawable icon) {
        getObject().setImageDrawable(icon);
    }

    /** Shows the button, growing it from nothing when animated. */
    public void Show(boolean animate) {
        ImageView v = getObject();
        v.animate().cancel();
        v.setVisibility(View.VISIBLE);
        if (animate) {
            v.setScaleX(0);
            v.setScaleY(0);
            v.animate().scaleX(1).scaleY(1).setDuration(200);
        } else {
            v.setScaleX(1);
            v.setScaleY(1);
        }
    }

    /** Hides the button (it keeps its place), shrinking it first when animated. */
    public void Hide(boolean animate) {
        final ImageView v = getObject();
        v.animate().cancel();
        if (!animate) {
            v.setVisibility(View.INVISIBLE);
            return;
        }
        v.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(new Runnable() {
            public void run() {
                v.setVisibility(View.INVISIBLE);
            }
        });
    }
}
