/*
 * Robolectric shadows that give two empty-name lookups a usable answer.
 * ContextImpl.getSystemService walks the call stack to the first app class asking and serves the
 * service that the services map names for it. Color.parseColor returns gray for an empty string
 * and passes any other string to the real method through a reflector. The map is read on every
 * empty lookup, so entries added before a lookup take effect.
 */
package com.media.PobedaTVBox;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Color;

import com.media.PobedaTVBox.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowColor;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Test scaffolding. The app names system services and colours through encoded tables whose values are empty in this
 * source, so getSystemService("") finds nothing and Color.parseColor("") throws. With these shadows
 * (@Config(shadows = {HiddenValues.Services.class, HiddenValues.Colors.class})) those lookups get the answer that
 * the asking class casts to (an inflater unless {@link #services} says otherwise), so the code behind them can be
 * tested.
 */
public final class HiddenValues {

    /** The real service name that getSystemService("") answers with, by the app's class that asks. */
    public static final Map<String, String> services = new HashMap<>();

    static {
        services.put(App.class.getName(), Context.UI_MODE_SERVICE);
        services.put(NetworkUtils.class.getName(), Context.CONNECTIVITY_SERVICE);
        services.put(BasePopup.class.getName(), Context.WINDOW_SERVICE);
    }

    /**
     * Frames run from innermost outward. The first frame whose class is in an app package and does
     * not start with this class's name (which also skips the nested shadows) decides. A class not
     * in the map, or a stack with no app frame at all, gets the layout inflater.
     */
    static String serviceFor() {
        for (StackTraceElement frame : new Throwable().getStackTrace())
            if (frame.getClassName().startsWith("com.media.") && !frame.getClassName().startsWith(HiddenValues.class.getName()))
                return services.getOrDefault(frame.getClassName(), Context.LAYOUT_INFLATER_SERVICE);
        return Context.LAYOUT_INFLATER_SERVICE;
    }

    @Implements(className = "android.app.ContextImpl")
    public static class Services extends ShadowContextImpl {
        @Implementation
        @Override
        protected Object getSystemService(String name) {
            // Only the empty name is replaced; any other name goes to the base shadow unchanged.
            return super.getSystemService(name.isEmpty() ? serviceFor() : name);
        }
    }

    @Implements(Color.class)
    public static class Colors extends ShadowColor {
        @Implementation
        protected static int parseColor(String color) {
            // The @Direct reflector call runs the real parseColor, while calling Color.parseColor
            // here would land in this shadow again. A null color throws on isEmpty.
            return color.isEmpty() ? Color.GRAY : reflector(ColorReflector.class).parseColor(color);
        }
    }

    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String color);
    }
}
