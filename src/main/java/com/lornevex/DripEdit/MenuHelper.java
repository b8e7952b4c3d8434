package com.lornevex.DripEdit;

import android.view.Menu;

import java.lang.reflect.Method;

public class MenuHelper {
    /** Shows or hides the items' icons in an options menu (the platform's menu hides them by default). */
    public static void configure(Menu menu, boolean showIcons) {
        try {
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, showIcons);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
