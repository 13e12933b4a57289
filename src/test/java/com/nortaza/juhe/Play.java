package com.nortaza.juhe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Android host and the game's Unity scripts. Run as
 * mvn -q test -Dtest=Play -Dcalls="Login;Pay 6 abc|x 1001;UpdateLevel 12;Exit"
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The player allows what the app asks for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED, 0
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                String[] parts = call.trim().split(" ", 2);
                invoke(activity, parts[0], parts.length > 1 ? parts[1] : null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
        }
    }

    /** As the game's scripts call: by name, with one argument or none, an int where the method takes one. */
    private static void invoke(MainActivity activity, String name, String arg) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == (arg == null ? 0 : 1)) {
                if (arg == null) {
                    method.invoke(activity);
                } else {
                    method.invoke(activity, method.getParameterTypes()[0] == int.class ? Integer.valueOf(arg) : arg);
                }
                return;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name);
    }
}
