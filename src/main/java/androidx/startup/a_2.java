/*
 * Keeps one process-wide instance holding the application context, a set of classes found in
 * manifest meta-data, and a map from each built class to the object it produced. a() reads the
 * meta-data of the InitializationProvider component and passes it to b(). b() collects each listed
 * class assignable to s0.a_2 and builds each one through d(). d() instantiates a class, first
 * building every class named in its a() list, then caches the value of b(context) so later
 * requests reuse it.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s0.c_2;

import t0.b_2;

public final class a_2 {
    /**
     * Lock shared by singleton creation in e() and by single-class lookups in c().
     */
    private static final Object e = new Object();
    /**
     * Volatile so the unlocked null check in e() sees a fully constructed instance.
     */
    private static volatile a_2 d;

    /**
     * Classes found in meta-data by b(); g() answers from this set only.
     */
    final Set b;

    /**
     * Class to built value; an entry is written only after that class's b(context) returns.
     */
    final Map a;

    final Context c;

    a_2(Context context) {
        this.c = context.getApplicationContext();
        this.b = new HashSet();
        this.a = new HashMap();
    }

    // Creates the initializer after its dependencies; the set holds the classes in progress to detect cycles.
    private Object d(Class cls, Set set) {
        try {
            if (b_2.d()) {
                b_2.a(cls.getSimpleName());
            }
            // A class already in the set is still being built higher up this call chain. For
            // example, if A lists B and B lists A, building A adds A, recursing into B adds B, and
            // B's request for A finds A in the set and throws.
            if (!set.contains(cls)) {
                if (!this.a.containsKey(cls)) {
                    set.add(cls);
                    try {
                        // Any throw from here on, including a cycle error from a nested call,
                        // leaves this method wrapped in c_2.
                        s0.a_2 initializer = (s0.a_2) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.a();
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                if (!this.a.containsKey(dependency)) {
                                    d(dependency, set);
                                }
                            }
                        }
                        Object result = initializer.b(this.c);
                        // Cleared only on success; a throw ends the whole run instead.
                        set.remove(cls);
                        this.a.put(cls, result);
                        return result;
                    } catch (Throwable th) {
                        throw new c_2(th);
                    }
                } else {
                    return this.a.get(cls);
                }
            } else {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", new Object[]{cls.getName()}));
            }
        } finally {
            // Runs on every exit path, including cached returns and throws.
            b_2.b();
        }
    }

    public static a_2 e(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from creating two instances.
        if (d == null) {
            Object obj = e;
            synchronized (obj) {
                if (d == null) {
                    d = new a_2(context);
                }
            }
        }
        return d;
    }

    void a() {
        try {
            b_2.a("Startup");
            ComponentName componentName = new ComponentName(this.c.getPackageName(), InitializationProvider.class.getName());
            // Flag 128 asks for the component's meta-data; a missing provider is rethrown as c_2.
            b(this.c.getPackageManager().getProviderInfo(componentName, 128).metaData);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new c_2(exception);
        } finally {
            b_2.b();
        }
    }

    // Collects the initializers named in the provider's meta-data and runs them.
    void b(Bundle bundle) {
        // Only meta-data entries whose value equals this string resource are read as class names.
        String string = this.c.getString(s0.b_2.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // One unloadable name aborts the whole run with c_2.
                        Class<?> cls = Class.forName(str);
                        // Loadable classes not assignable to s0.a_2 are skipped without error.
                        if (s0.a_2.class.isAssignableFrom(cls)) {
                            this.b.add(cls);
                        }
                    }
                }
                // One in-progress set serves the whole run; classes already built as dependencies
                // come back from the map.
                for (Class cls : (Set<Class>) this.b) {
                    d(cls, hashSet);
                }
            } catch (ClassNotFoundException exception) {
                throw new c_2(exception);
            }
        }
    }

    Object c(Class cls) {
        Object obj;
        // The lock is held across the whole build, so two threads cannot build the same class
        // twice through this path.
        Object lock = e;
        synchronized (lock) {
            obj = this.a.get(cls);
            if (obj == null) {
                // A cached null result still reaches d(), which finds the key and returns that
                // null without rebuilding.
                obj = d(cls, (Set) new HashSet());
            }
        }
        return obj;
    }

    public Object f(Class cls) {
        return c(cls);
    }

    public boolean g(Class cls) {
        // True only for classes read from meta-data, not for ones built only as dependencies or
        // through f().
        return this.b.contains(cls);
    }
}
