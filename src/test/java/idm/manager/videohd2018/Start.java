package idm.manager.videohd2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start (the README's start command): plays the device's part only. It launches the
 * manifest's launcher activity, brings it to resumed, idles the main looper, starts the services
 * the app asked for, and prints what the screen shows. The device's battery status is the one
 * piece of system state it supplies. Its name matches no surefire test pattern,
 * so a plain "mvn test" skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system always holds the last battery status as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // The launcher comes from the manifest, so no activity class is named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible; idling then runs
        // what it posted.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // startService only records the Intent here; one instance per Service gets every command.
        Map<String, ServiceController<?>> services = new HashMap<>();
        // Start ids count across all services, from 1, and each startCommand gets a new one.
        int startId = 0;
        // Drains until empty; services started during a command are queued and taken in a later
        // pass of this loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            System.out.println("Service " + name + " <- " + intent.getAction());
            // Lets work posted by the command run before the next queued start is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar:");
        printTexts(toolbar);
        ListView drawer = activity.findViewById(R.id.menu_drawer_list);
        System.out.println("Drawer (" + (drawer.isShown() ? "open" : "closed") + "):");
        Adapter entries = drawer.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Assumes every drawer row is a TextView; another row type would throw
            // ClassCastException.
            System.out.println("  " + ((TextView) entries.getView(i, null, drawer)).getText());
        }
        System.out.println("Screen:");
        printTexts(activity.findViewById(R.id.content_frame));
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof WebView) {
            System.out.println("  WebView: " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
