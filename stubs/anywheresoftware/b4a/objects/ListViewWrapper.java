// Stand-in for the B4A runtime: ListView with two-line rows (a text, a second text and a value).
// Raises <event>_itemclick(position, value) and <event>_itemlongclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    protected ListView createView(Context context) {
        return new ListView(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final ListView view = getObject();
        if (!(view.getAdapter() instanceof Rows))
            view.setAdapter(new Rows());
        if (ba.subExists(eventName + "_itemclick")) {
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ba.raiseEvent(view, eventName + "_itemclick", position, parent.getItemAtPosition(position));
                }
            });
        }
        if (ba.subExists(eventName + "_itemlongclick")) {
            view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                    ba.raiseEvent(view, eventName + "_itemlongclick", position, parent.getItemAtPosition(position));
                    return true;
                }
            });
        }
    }

    private Rows rows() {
        return (Rows) getObject().getAdapter();
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        rows().items.add(new Item(text1, text2, value));
        rows().notifyDataSetChanged();
    }

    public void Clear() {
        rows().items.clear();
        rows().notifyDataSetChanged();
    }

    public int getSize() {
        return rows().items.size();
    }

    public SingleLineLayout getSingleLineLayout() {
        return rows().singleLine;
    }

    /** The look of single-line rows; the app adds only two-line rows, whose height stays 60dip. */
    public static class SingleLineLayout {
        int itemHeight = Common.DipToCurrent(50);

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    static class Item {
        final CharSequence text1, text2;
        final Object value;

        Item(CharSequence text1, CharSequence text2, Object value) {
            this.text1 = text1;
            this.text2 = text2;
            this.value = value;
        }
    }

    /** The rows: each one a vertical LinearLayout holding two TextViews. */
    static class Rows extends BaseAdapter {
        final ArrayList<Item> items = new ArrayList<Item>();
        final SingleLineLayout singleLine = new SingleLineLayout();
        final int twoLinesHeight = Common.DipToCurrent(60);

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position).value;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(Common.DipToCurrent(10), 0, Common.DipToCurrent(10), 0);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLinesHeight));
                TextView first = new TextView(context);
                first.setTextSize(18);
                first.setTextColor(Color.WHITE);
                first.setSingleLine(true);
                TextView second = new TextView(context);
                second.setTextSize(14);
                second.setTextColor(Color.LTGRAY);
                second.setSingleLine(true);
                row.addView(first);
                row.addView(second);
            }
            Item item = items.get(position);
            ((TextView) row.getChildAt(0)).setText(item.text1);
            ((TextView) row.getChildAt(1)).setText(item.text2);
            return row;
        }
    }
}
