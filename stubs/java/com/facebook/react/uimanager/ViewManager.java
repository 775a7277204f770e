// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
// Props are set the way the engine sets them: through the manager's @ReactProp setters.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Calls the @ReactProp setter named name with value (numbers narrowed to the setter's type). */
    public void updateProperty(T view, String name, Object value) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !prop.name().equals(name)) continue;
            Class<?> type = method.getParameterTypes()[1];
            Object arg = value;
            if (value instanceof Number) {
                Number n = (Number) value;
                if (type == int.class || type == Integer.class) arg = n.intValue();
                else if (type == float.class || type == Float.class) arg = n.floatValue();
                else if (type == double.class || type == Double.class) arg = n.doubleValue();
            }
            try {
                method.invoke(this, view, arg);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        // A prop with no @ReactProp setter throws in this stub, unlike React Native, which skips
        // props it has no setter for.
        throw new IllegalArgumentException(getName() + " has no prop " + name);
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public void onCatalystInstanceDestroy() {
    }
}
