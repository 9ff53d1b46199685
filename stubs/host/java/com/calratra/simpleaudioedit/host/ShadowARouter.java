/*
 * Host stand-in: ARouter keeps its state in statics, and a Robolectric sandbox lives on across tests while
 * each test makes a new Application. On a device ARouter.init runs once per process; this shadow makes each
 * init start from a clean router, as a new process would.
 */
package com.calratra.simpleaudioedit.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Implements(className = "com.alibaba.android.arouter.launcher.ARouter", isInAndroidSdk = false)
public class ShadowARouter {

    @Implementation
    public static void init(Application application) throws ReflectiveOperationException {
        ClassLoader loader = application.getClassLoader();
        setStatic(loader, "com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
        setStatic(loader, "com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
        setStatic(loader, "com.alibaba.android.arouter.launcher._ARouter", "mContext", null);
        setStatic(loader, "com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
        setStatic(loader, "com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse", true, loader).getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        reflector(ARouterReflector.class).init(application);
    }

    private static void setStatic(ClassLoader loader, String className, String fieldName, Object value)
            throws ReflectiveOperationException {
        Field field = Class.forName(className, true, loader).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    @ForType(className = "com.alibaba.android.arouter.launcher.ARouter")
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
