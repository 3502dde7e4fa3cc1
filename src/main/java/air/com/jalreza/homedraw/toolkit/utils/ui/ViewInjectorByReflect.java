package air.com.jalreza.homedraw.toolkit.utils.ui;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a view holder from a layout: every View field of the holder (its superclasses included)
 * gets the view whose id has the field's name. Fields with no such view keep their value.
 */
public class ViewInjectorByReflect {

    public static void injectView(UnMixable holder, View root) {
        String packageName = root.getContext().getPackageName();
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = root.getResources().getIdentifier(field.getName(), "id", packageName);
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(holder, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
