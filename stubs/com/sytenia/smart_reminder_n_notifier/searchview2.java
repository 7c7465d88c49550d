// Stand-in for the B4X SearchView class (compiled into the app's package in the original): a search
// box with a drop-down list of the items that match what is typed. Each word of an item's
// SearchText is indexed by its prefixes; a query matches the items that have, for each word of the
// query, a word starting with it. Raises <event>_itemclick(item) when a row is picked and
// <event>_enterpressed(item) with the first match when Enter is pressed; when nothing matches, the
// typed text is handed on as an item whose Title, Text and Value are that text.
package com.sytenia.smart_reminder_n_notifier;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class searchview2 {
    private static final int MAX_RESULTS = 50;
    private BA callbackBA;
    private BA ba;
    private String eventName;
    private final EditTextWrapper et = new EditTextWrapper();
    private final ListViewWrapper lv = new ListViewWrapper();
    /** Word prefix -> the items that have a word starting with it. */
    private HashMap<String, ArrayList<_item>> index = new HashMap<String, ArrayList<_item>>();
    private final ArrayList<_item> shown = new ArrayList<_item>();

    public static class _item implements Serializable {
        public boolean IsInitialized;
        public String Title;
        public String Text;
        public String SearchText;
        public Object Value;

        public void Initialize() {
            IsInitialized = true;
            Title = "";
            Text = "";
            SearchText = "";
            Value = null;
        }
    }

    public String _initialize(BA ba, Object callback, String eventName) {
        callbackBA = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = new BA(ba, this, null, "com.sytenia.smart_reminder_n_notifier.searchview2");
        this.ba.loadHtSubs(searchview2.class);
        return "";
    }

    /** The box at the top of the area, the drop-down list (hidden until something matches) below it. */
    public String _addtoparent(PanelWrapper parent, int left, int top, int width, int height) {
        et.Initialize(ba, "et");
        et.getObject().setSingleLine(true);
        et.setHint("Search");
        int etHeight = Math.min(Common.DipToCurrent(50), height);
        parent.AddView(et.getObject(), left, top, width, etHeight);
        lv.Initialize(ba, "lv");
        lv.setColor(0xff263238);
        lv.setVisible(false);
        parent.AddView(lv.getObject(), left, top + etHeight, width, height - etHeight);
        return "";
    }

    public EditTextWrapper _get_et() {
        return et;
    }

    /** Indexes the items and searches them from now on; the index is returned for the caller to keep. */
    public Object _setitems(List items) {
        HashMap<String, ArrayList<_item>> built = new HashMap<String, ArrayList<_item>>();
        for (int i = 0; i < items.getSize(); i++) {
            _item it = (_item) items.Get(i);
            for (String word : words(it.SearchText)) {
                for (int n = 1; n <= word.length(); n++) {
                    String prefix = word.substring(0, n);
                    ArrayList<_item> l = built.get(prefix);
                    if (l == null)
                        built.put(prefix, l = new ArrayList<_item>());
                    if (l.isEmpty() || l.get(l.size() - 1) != it)
                        l.add(it);
                }
            }
        }
        index = built;
        if (et.IsInitialized())
            search(et.getText());
        return built;
    }

    /** Searches the given index from now on and shows these results in the list (none: hidden). */
    @SuppressWarnings("unchecked")
    public String _updateresults(Object index, List results) {
        if (index instanceof HashMap)
            this.index = (HashMap<String, ArrayList<_item>>) index;
        ArrayList<_item> l = new ArrayList<_item>();
        for (int i = 0; i < results.getSize(); i++)
            l.add((_item) results.Get(i));
        show(l);
        return "";
    }

    private static String[] words(String text) {
        String t = text == null ? "" : text.toLowerCase(BA.cul).trim();
        return t.length() == 0 ? new String[0] : t.split("\\s+");
    }

    private void search(String query) {
        String[] q = words(query);
        ArrayList<_item> found = new ArrayList<_item>();
        ArrayList<_item> first = q.length == 0 ? null : index.get(q[0]);
        if (first != null) {
            for (_item it : first) {
                boolean all = true;
                for (int i = 1; i < q.length && all; i++) {
                    ArrayList<_item> l = index.get(q[i]);
                    all = l != null && l.contains(it);
                }
                if (all)
                    found.add(it);
                if (found.size() == MAX_RESULTS)
                    break;
            }
        }
        show(found);
    }

    private void show(ArrayList<_item> items) {
        shown.clear();
        shown.addAll(items);
        if (!lv.IsInitialized())
            return;
        lv.Clear();
        for (_item it : items)
            lv.AddTwoLines2(it.Title, it.Text, it);
        lv.setVisible(!items.isEmpty());
        if (!items.isEmpty())
            lv.BringToFront();
    }

    public void _et_textchanged(String old, String now) {
        search(now);
    }

    public void _et_enterpressed() {
        if (!shown.isEmpty())
            pick(shown.get(0), "_enterpressed");
        else if (et.getText().trim().length() > 0) {
            _item it = new _item();
            it.Initialize();
            it.Title = it.Text = et.getText().trim();
            it.Value = it.Text;
            pick(it, "_enterpressed");
        }
    }

    public void _lv_itemclick(int position, Object value) {
        pick((_item) value, "_itemclick");
    }

    /** The box is emptied (which hides the list) before the callback gets the item. */
    private void pick(_item it, String event) {
        et.setText("");
        callbackBA.raiseEvent(this, eventName + event, it);
    }
}
