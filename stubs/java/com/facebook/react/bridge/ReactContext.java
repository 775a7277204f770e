// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
// Calls to JavaScript modules (getJSModule) are recorded in jsCalls, where a caller can read them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    /** One call made on a JavaScript module. */
    public static final class JSCall {
        public final Class<?> module;
        public final String method;
        public final List<Object> args;

        JSCall(Class<?> module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? Collections.emptyList() : Arrays.asList(args);
        }

        @Override
        public String toString() {
            return module.getSimpleName() + "." + method + args;
        }
    }

    public final List<JSCall> jsCalls = Collections.synchronizedList(new ArrayList<>());
    final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    WeakReference<Activity> currentActivity = new WeakReference<>(null);
    boolean active;

    public ReactContext(Context base) {
        super(base);
    }

    /** Registers the instance's modules and makes it active; called by the instance manager. */
    public void initializeWithInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) nativeModules.put(module.getName(), module);
        active = true;
        for (NativeModule module : modules) module.initialize();
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // The proxy only records each call in jsCalls and returns null, and Object methods such as
        // toString run on this context; React Native's proxy sends each call on to JavaScript.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            jsCalls.add(new JSCall(jsInterface, method.getName(), args));
            return null;
        });
    }

    /** The calls recorded for one method name, such as "emit", in order. */
    public List<JSCall> getJSCalls(String method) {
        List<JSCall> calls = new ArrayList<>();
        synchronized (jsCalls) {
            for (JSCall call : jsCalls) if (call.method.equals(method)) calls.add(call);
        }
        return calls;
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules.values()) {
            if (moduleInterface.isInstance(module)) return (T) module;
        }
        return null;
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    /** Calls a module's @ReactMethod as JavaScript does through the bridge; returns its result. */
    public Object callNativeMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = nativeModules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
        for (java.lang.reflect.Method method : module.getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(module, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(moduleName + " has no method " + methodName);
    }

    public boolean hasActiveCatalystInstance() {
        return active;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    /**
     * This stub only stores the activity; React Native also sets the lifecycle state and calls
     * onHostResume on each lifecycle event listener, which this stub does not keep.
     */
    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * This stub only clears the activity; React Native also calls onHostDestroy on its lifecycle
     * event listeners.
     */
    public void onHostDestroy() {
        currentActivity = new WeakReference<>(null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        currentActivity = new WeakReference<>(activity);
        for (ActivityEventListener listener : activityEventListeners) listener.onNewIntent(intent);
    }

    /** Tears the instance down: its modules are invalidated. */
    public void destroy() {
        active = false;
        for (NativeModule module : nativeModules.values()) module.invalidate();
    }
}
