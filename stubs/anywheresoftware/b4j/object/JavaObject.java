// Stand-in for the B4A JavaObject library (not served by any registry): calls methods and reads
// fields of the wrapped object (or, after InitializeStatic, of a class) by reflection. A method is
// chosen by its name, its number of parameters and the types of the arguments.
package anywheresoftware.b4j.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The activity of the module that is showing, else the BA's own context (a service). */
    public void InitializeContext(BA ba) {
        BA shown = ba.activityBA();
        setObject(shown != null && shown.activity != null ? shown.activity : ba.context);
    }

    public void InitializeStatic(String className) {
        try {
            setObject(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw BA.toRuntime(e);
        }
    }

    public Object RunMethod(String name, Object[] args) {
        if (args == null)
            args = new Object[0];
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Method m = findMethod(cls, name, args);
        if (m == null)
            throw new RuntimeException("Method: " + name + " not matched (" + cls.getName() + ", "
                    + args.length + " arguments).");
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
    }

    public JavaObject RunMethodJO(String name, Object[] args) {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) {
        Object target = getObject();
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            Field f = findField(cls, name);
            return f.get(Modifier.isStatic(f.getModifiers()) ? null : target);
        } catch (Exception e) {
            throw BA.toRuntime(e);
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        try {
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException notHere) {
                    // look in the superclass
                }
            }
            throw e;
        }
    }

    /** Public methods first, then those declared on the class and its superclasses. */
    private static Method findMethod(Class<?> cls, String name, Object[] args) {
        for (Method m : cls.getMethods())
            if (matches(m, name, args))
                return m;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (matches(m, name, args)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean matches(Method m, String name, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (!m.getName().equals(name) || types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++)
            if (!accepts(types[i], args[i]))
                return false;
        return true;
    }

    private static final List<Class<?>> NUMBERS = Arrays.<Class<?>>asList(byte.class, short.class, int.class,
            long.class, float.class, double.class);
    private static final List<Class<?>> BOXED = Arrays.<Class<?>>asList(Byte.class, Short.class, Integer.class,
            Long.class, Float.class, Double.class);

    /** As Method.invoke takes it: null for objects, a boxed value for its primitive or a wider one. */
    private static boolean accepts(Class<?> type, Object arg) {
        if (arg == null)
            return !type.isPrimitive();
        if (!type.isPrimitive())
            return type.isInstance(arg);
        if (type == boolean.class)
            return arg instanceof Boolean;
        if (type == char.class)
            return arg instanceof Character;
        int from = BOXED.indexOf(arg.getClass());
        return from >= 0 && from <= NUMBERS.indexOf(type);
    }
}
