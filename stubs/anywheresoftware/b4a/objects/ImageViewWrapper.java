// Stand-in for the B4A runtime: ImageView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(Context context) {
        return new ImageView(context);
    }

    /** How the bitmap is placed: FILL stretches it, CENTER centres it, else it keeps to that side. */
    public void setGravity(int gravity) {
        ImageView v = getObject();
        if (v.getBackground() instanceof BitmapDrawable)
            ((BitmapDrawable) v.getBackground()).setGravity(gravity);
        if (gravity == Gravity.FILL)
            v.setScaleType(ImageView.ScaleType.FIT_XY);
        else if (gravity == Gravity.CENTER)
            v.setScaleType(ImageView.ScaleType.CENTER);
        else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
            v.setScaleType(ImageView.ScaleType.FIT_END);
        else
            v.setScaleType(ImageView.ScaleType.FIT_START);
    }
}
