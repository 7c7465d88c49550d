// Stand-in for the B4A runtime: Spinner, a drop-down list of texts. Raises
// <event>_itemclick(position, value) when an item other than the selected one is picked; a
// selection made through SelectedIndex raises nothing.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    protected Spinner createView(Context context) {
        return new Spinner(context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final Spinner view = getObject();
        if (!(view.getAdapter() instanceof Items))
            view.setAdapter(new Items(view.getContext()));
        if (ba.subExists(eventName + "_itemclick")) {
            view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    Items items = (Items) parent.getAdapter();
                    if (position == items.selected)
                        return;
                    items.selected = position;
                    ba.raiseEvent(view, eventName + "_itemclick", position, items.getItem(position).toString());
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private Items items() {
        return (Items) getObject().getAdapter();
    }

    public void Add(String item) {
        add(item);
    }

    public void AddAll(List list) {
        for (Object o : list.getObject())
            add(BA.ObjectToCharSequence(o));
    }

    private void add(CharSequence item) {
        Items items = items();
        items.add(item);
        if (items.getCount() == 1)
            setSelectedIndex(0);
    }

    public int IndexOf(String value) {
        Items items = items();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().equals(value))
                return i;
        return -1;
    }

    public int getSize() {
        return items().getCount();
    }

    public String getSelectedItem() {
        int i = getSelectedIndex();
        return i < 0 ? "" : items().getItem(i).toString();
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items().getCount())
            return;
        items().selected = index;
        getObject().setSelection(index);
    }

    public void setPrompt(CharSequence prompt) {
        getObject().setPrompt(prompt);
    }

    public void setTextColor(int color) {
        items().textColor = color;
        items().notifyDataSetChanged();
    }

    /** The texts; also keeps the selected position as the wrapper knows it and the text colour. */
    static class Items extends ArrayAdapter<CharSequence> {
        int selected = -1;
        Integer textColor;

        Items(Context context) {
            super(context, android.R.layout.simple_spinner_item);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        /** The shown item takes the text colour; the drop-down rows keep theirs. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            if (textColor != null && v instanceof TextView)
                ((TextView) v).setTextColor(textColor);
            return v;
        }
    }
}
