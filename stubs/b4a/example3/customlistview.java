// Stand-in for the B4X class xCustomListView (b4a.example3.customlistview, not served by any
// registry): a vertical ScrollView inside the designer's base panel, holding one panel per item,
// stacked by their heights with a divider between them. A tap on an item raises
// <event>_itemclick(index, value), a long tap <event>_itemlongclick(index, value).
package b4a.example3;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@SuppressWarnings("deprecation")
public class customlistview {
    /** The ScrollView; the items stand on its inner panel, with a gap between them. */
    public B4XViewWrapper _sv = new B4XViewWrapper();
    /** Kept for the callers; items are placed at once. */
    public int _animationduration;
    private final B4XViewWrapper base = new B4XViewWrapper();
    private final ArrayList<_clvitem> items = new ArrayList<_clvitem>();
    private BA ba;
    private String eventName;
    private int dividerSize;

    public static class _clvitem {
        public B4XViewWrapper Panel;
        public Object Value;
        public int Offset;
        public int Size;
    }

    /**
     * The callback argument is ignored in this stub: the item events are raised through ba, on the
     * module that owns it. xCustomListView instead keeps the callback and calls its _ItemClick and
     * _ItemLongClick subs on that object.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        dividerSize = Common.DipToCurrent(2);
        return "";
    }

    /** base is the layout's placeholder panel; the ScrollView fills it until _base_resize sizes it. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        ViewGroup b = (ViewGroup) base;
        this.base.setObject(b);
        ScrollView sv = new ScrollView(b.getContext());
        BALayout inner = new BALayout(b.getContext());
        inner.setBackgroundColor(Colors.Transparent);
        sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        b.addView(sv, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        _sv.setObject(sv);
        return "";
    }

    private ViewGroup inner() {
        return (ViewGroup) ((ViewGroup) _sv.getObject()).getChildAt(0);
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public B4XViewWrapper _getbase() {
        return base;
    }

    public String _base_resize(double width, double height) {
        ViewGroup.LayoutParams lp = ((View) _sv.getObject()).getLayoutParams();
        lp.width = (int) width;
        lp.height = (int) height;
        ((View) _sv.getObject()).requestLayout();
        return "";
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        return _insertat(items.size(), pnl, value);
    }

    /** A row of one line of text, light on dark grey. */
    public String _addtextitem(Object text, Object value) {
        TextView label = new TextView(ba.context);
        label.setText(String.valueOf(text));
        label.setTextColor(Colors.White);
        label.setBackgroundColor(0xff424242);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(Common.DipToCurrent(10), 0, Common.DipToCurrent(10), 0);
        B4XViewWrapper pnl = new B4XViewWrapper();
        pnl.setObject(label);
        pnl.setHeight(Common.DipToCurrent(60));
        return _add(pnl, value);
    }

    public String _insertat(int index, B4XViewWrapper pnl, Object value) {
        _clvitem item = new _clvitem();
        item.Value = value;
        item.Size = pnl.getHeight();
        item.Panel = pnl;
        items.add(index, item);
        place(pnl, index, item.Size);
        layoutItems();
        return "";
    }

    public String _replaceat(int index, B4XViewWrapper pnl, int itemHeight, Object value) {
        _clvitem item = items.get(index);
        inner().removeView((View) item.Panel.getObject());
        item.Panel = pnl;
        item.Value = value;
        item.Size = itemHeight;
        place(pnl, index, itemHeight);
        layoutItems();
        return "";
    }

    public String _resizeitem(int index, int itemHeight) {
        items.get(index).Size = itemHeight;
        layoutItems();
        return "";
    }

    public String _removeat(int index) {
        inner().removeView((View) items.remove(index).Panel.getObject());
        layoutItems();
        return "";
    }

    public String _clear() {
        inner().removeAllViews();
        items.clear();
        layoutItems();
        return "";
    }

    public int _getsize() {
        return items.size();
    }

    public Object _getvalue(int index) {
        return items.get(index).Value;
    }

    public B4XViewWrapper _getpanel(int index) {
        return items.get(index).Panel;
    }

    public _clvitem _getrawlistitem(int index) {
        return items.get(index);
    }

    public int _getdividersize() {
        return dividerSize;
    }

    /** The index of the item that holds the view. */
    public int _getitemfromview(B4XViewWrapper view) {
        View v = (View) view.getObject();
        while (v.getParent() != inner()) {
            if (!(v.getParent() instanceof View))
                throw new RuntimeException("The view is not in the list.");
            v = (View) v.getParent();
        }
        return indexOf(v);
    }

    private int indexOf(View panel) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).Panel.getObject() == panel)
                return i;
        return -1;
    }

    /** Puts the item's panel into the list at full width; taps on it raise the list's events. */
    private void place(B4XViewWrapper pnl, int index, int height) {
        View p = (View) pnl.getObject();
        if (p.getParent() instanceof ViewGroup)
            ((ViewGroup) p.getParent()).removeView(p);
        inner().addView(p, index, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, height));
        final String click = eventName + "_itemclick", longClick = eventName + "_itemlongclick";
        if (!p.hasOnClickListeners() && ba.subExists(click)) {
            p.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int i = indexOf(v);
                    ba.raiseEvent(v, click, i, items.get(i).Value);
                }
            });
        }
        if (!p.isLongClickable() && ba.subExists(longClick)) {
            p.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    int i = indexOf(v);
                    ba.raiseEvent(v, longClick, i, items.get(i).Value);
                    return true;
                }
            });
        }
    }

    /** Stacks the items from the top: each one's offset, its height, then a divider. */
    private void layoutItems() {
        int offset = 0;
        for (_clvitem item : items) {
            View p = (View) item.Panel.getObject();
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) p.getLayoutParams();
            item.Offset = offset;
            lp.y = offset;
            lp.height = item.Size;
            p.requestLayout();
            offset += item.Size + dividerSize;
        }
        _sv.setScrollViewContentHeight(offset);
    }
}
