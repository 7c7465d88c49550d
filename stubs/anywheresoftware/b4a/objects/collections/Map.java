// Stand-in for the B4A runtime: Map, over a LinkedHashMap that keeps the order of insertion.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Map extends AbsObjectWrapper<Map.MyMap> {
    /** Raw, as B4A maps hold any keys and values. */
    public static class MyMap extends LinkedHashMap {
        private static final long serialVersionUID = 1L;

        private Object entry(int index, boolean key) {
            int i = 0;
            for (Object o : entrySet()) {
                java.util.Map.Entry e = (java.util.Map.Entry) o;
                if (i++ == index)
                    return key ? e.getKey() : e.getValue();
            }
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int index) {
        return getObject().entry(index, true);
    }

    public Object GetValueAt(int index) {
        return getObject().entry(index, false);
    }

    public void Clear() {
        getObject().clear();
    }
}
