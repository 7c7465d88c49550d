// Stand-in for the B4A Reflection library (not served by any registry): reads fields and calls
// methods of Target, or reads static fields of a class named by a string.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    /** The BA of the module's activity that is showing. */
    public BA GetActivityBA(BA ba) {
        return ba.activityBA();
    }

    public Object GetStaticField(String className, String field) {
        try {
            return findField(Class.forName(className), field).get(null);
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
    }

    public Object GetField(String field) {
        try {
            return findField(Target.getClass(), field).get(Target);
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
    }

    public Object RunMethod(String method) {
        return invoke(method, new Class<?>[0], new Object[0]);
    }

    /** Calls a method of one parameter; type names the parameter's type ("java.lang.int", ...). */
    public Object RunMethod2(String method, String arg, String type) {
        Class<?> cls;
        Object value;
        String t = type.startsWith("java.lang.") ? type.substring(10) : type;
        if (t.equals("int")) {
            cls = int.class;
            value = (int) Double.parseDouble(arg);
        } else if (t.equals("long")) {
            cls = long.class;
            value = (long) Double.parseDouble(arg);
        } else if (t.equals("float")) {
            cls = float.class;
            value = Float.parseFloat(arg);
        } else if (t.equals("double")) {
            cls = double.class;
            value = Double.parseDouble(arg);
        } else if (t.equals("boolean")) {
            cls = boolean.class;
            value = Boolean.parseBoolean(arg);
        } else if (t.equals("String")) {
            cls = String.class;
            value = arg;
        } else {
            throw new RuntimeException("Reflection: unsupported type " + type);
        }
        return invoke(method, new Class<?>[] { cls }, new Object[] { value });
    }

    public String ToString() {
        return String.valueOf(Target);
    }

    private Object invoke(String name, Class<?>[] types, Object[] args) {
        try {
            Method m;
            try {
                m = Target.getClass().getMethod(name, types);
            } catch (NoSuchMethodException e) {
                m = findDeclaredMethod(Target.getClass(), name, types);
                if (m == null)
                    throw e;
            }
            return m.invoke(Target, args);
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
    }

    private static Method findDeclaredMethod(Class<?> cls, String name, Class<?>[] types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }
}
