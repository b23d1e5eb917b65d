/*
 * Keeps the app's screens as a stack of Robolectric controllers with a parallel list of request
 * codes, and moves them through their lifecycle as a device would. run advances the main looper in
 * steps; after each step, followScreens pushes the screens the front one started, records intents
 * meant for other apps, and removes finished screens while handing results down. Tests build one
 * Host per run, which first points AppConfig at the given server. tap and describe then drive and
 * read the front screen or its dialog.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.util.AppConfig;
import promotion.PromotionServer;

/**
 * Plays the device for the app under Robolectric: the sticky connectivity broadcast, the activity
 * stack (it starts what a screen starts, hands a result back when a screen finishes), the clock,
 * and a user's taps.
 */
public class Host {

    /**
     * Bottom first; the last entry is the front screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Same index as stack; -1 marks a screen not started for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Whether the front controller is resumed; it is false after a task clear or when the
     * uncovered screen finishes on its result.
     */
    private boolean frontResumed;
    /** Intents for other apps, such as the browser or the store. */
    public final List<Intent> opened = new ArrayList<>();

    public Host(PromotionServer server) {
        AppConfig.serverUrl = server.url();
        // adsUrl is set too, as it is computed from serverUrl only once.
        AppConfig.adsUrl = server.url() + "/ads/";
        // Sticky, so a connectivity receiver registered later gets it at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Installs another launchable app on the device. */
    public static void install(String label) {
        PackageInfo info = new PackageInfo();
        // The package comes from the lowercased label: "Chat" becomes com.example.chat.
        info.packageName = "com.example." + label.toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter is what lets MainActivity's query list the app.
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    public Activity launch(Class<? extends Activity> screen) {
        push(new Intent(RuntimeEnvironment.getApplication(), screen), -1);
        // One clock step lets the new screen's first fetches answer.
        run(100);
        return front();
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the clock in steps of 100 ms, giving the background fetches time to answer. */
    public void run(long millis) {
        // Whole steps of 100 ms, rounded up: run(500) takes five steps, run(150) two.
        for (long time = 0; time < millis; time += 100) {
            try {
                // Real time for the fetch threads, which post to the main looper that idleFor then
                // drains.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            followScreens();
        }
    }

    private void followScreens() {
        // Repeats until a pass changes nothing, as a screen pushed or uncovered may start or
        // finish another.
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            // startActivity passes -1 to startActivityForResult, so a plain start is taken here
            // with request code -1.
            ShadowActivity.IntentForResult started = shadowOf(front()).getNextStartedActivityForResult();
            if (started != null) {
                changed = true;
                if (started.intent.getComponent() != null && started.intent.getComponent().getPackageName().equals(front().getPackageName())) {
                    // A task clear stops the front if it is resumed and destroys every screen,
                    // bottom first, before the new one is pushed.
                    if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        if (frontResumed) {
                            stack.get(stack.size() - 1).pause().stop();
                        }
                        frontResumed = false;
                        while (!stack.isEmpty()) {
                            stack.remove(0).destroy();
                            requestCodes.remove(0);
                        }
                    }
                    push(started.intent, started.requestCode);
                } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    opened.add(started.intent);
                }
            }
            // Top down, with at most one finish per pass, since removing a screen shifts the
            // indices.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    changed = true;
                    finish(i);
                    break;
                }
            }
        }
    }

    private void push(Intent intent, int requestCode) {
        // Device order: the old front pauses, the new one is set up through resume, then the old
        // one stops.
        boolean pauseBelow = frontResumed;
        if (pauseBelow) {
            stack.get(stack.size() - 1).pause();
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        requestCodes.add(requestCode);
        frontResumed = true;
        if (pauseBelow) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /**
     * The finished screen pauses, the one below gets the result and restarts and resumes, then the
     * finished one stops and is destroyed; a screen below the top is only destroyed.
     */
    private void finish(int index) {
        boolean top = index == stack.size() - 1;
        boolean wasResumed = top && frontResumed;
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        if (wasResumed) {
            controller.pause();
        }
        if (top && !stack.isEmpty()) {
            // Only a screen started for a result hands one back.
            if (requestCode >= 0) {
                ShadowActivity finished = shadowOf(controller.get());
                shadowOf(front()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
            }
            // A screen that finishes on the result is not resumed, as on a device.
            frontResumed = !front().isFinishing();
            if (frontResumed) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
        if (wasResumed) {
            controller.stop();
        }
        controller.destroy();
    }

    /** Taps the view with this id name or text, in the dialog shown or else on the front screen. */
    public void tap(String name) {
        if (name.equals("back")) {
            front().onBackPressed();
        } else {
            // getIdentifier gives 0 for an unknown id name, and find then matches by text alone.
            View view = find(root(), front().getResources().getIdentifier(name, "id", front().getPackageName()), name);
            if (view == null) {
                throw new AssertionError("No view " + name + " on " + describe());
            }
            // Climbs to the nearest clickable ancestor, such as the cell around a label.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        run(500);
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    private static View find(View view, int id, String name) {
        // && binds before ||, so an id match needs a non-zero id; either match returns the first
        // view found depth-first in child order.
        if (id != 0 && view.getId() == id || view instanceof TextView && ((TextView) view).getText().toString().equals(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The front screen's name and the texts it shows, or the page its web view shows. */
    public String describe() {
        if (stack.isEmpty()) {
            return "the app has closed";
        }
        StringBuilder text = new StringBuilder(front().getClass().getSimpleName() + ":");
        texts(root(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        // Hidden or gone subtrees add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof WebView) {
            text.append(" page ").append(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
