// Stand-in for the B4A runtime: the helper that puts a custom view where its designer base
// panel stands.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    /** The view takes the base's place in its parent (same index and layout params) and its tag. */
    public static void replaceBaseWithView(PanelWrapper base, View view) {
        View b = base.getObject();
        view.setTag(b.getTag());
        ViewGroup parent = (ViewGroup) b.getParent();
        if (parent == null)
            return;
        int index = parent.indexOfChild(b);
        ViewGroup.LayoutParams lp = b.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(view, index, lp);
    }
}
