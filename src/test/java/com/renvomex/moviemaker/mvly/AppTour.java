/*
 * Drives the app screen by screen and records each one. tour walks the navigation and hands every
 * activity or dialog it reaches to show; open builds an activity from the intent the app started,
 * and save lays out a dialog window when needed, prints the visible view tree through print and
 * idName, then writes a PNG. The count field numbers the pictures in the order save is called, so
 * the files sort in tour order. Each step idles the main looper first, so posted work is done
 * before anything is read or drawn.
 */
package com.renvomex.moviemaker.mvly;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would (the manifest's Application, then its launcher activity), follows
 * the splash to the main screen and from there to each screen, prints what each shows and saves a
 * picture of each under target/screens/. Run with: mvn test -Dtest=AppTour
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {
    /**
     * A path relative to the working directory the tests run in.
     */
    private final File screens = new File("target/screens");
    /**
     * Incremented before use, so the first picture is numbered 01.
     */
    private int count = 0;

    @Test
    public void tour() throws Exception {
        // The https text fetch of the main screen goes to a closed loopback port, not outside.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // Created before any save, because FileOutputStream does not make missing folders; a
        // folder that already exists is left as it is.
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The user allows storage when asked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The package manager finds the launcher activity in the manifest; the intent it returns
        // names that class, which open needs.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        show("splash", splash);
        // Five seconds of looper time let the splash's delay run out so it starts the next screen;
        // the application's shadow records that intent, and getNextStartedActivity takes it off
        // the queue.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity main = open(shadowOf(app).getNextStartedActivity());
        show("main", main);

        // Start answers with a toast here; only the latest toast text is printed.
        main.findViewById(R.id.start).performClick();
        System.out.println("Start -> toast: " + ShadowToast.getTextOfLatestToast());

        // Each click starts one activity, which is taken off the queue and opened at once, so the
        // next click's intent is the next one on the queue.
        main.findViewById(R.id.creation).performClick();
        show("creations", open(shadowOf(app).getNextStartedActivity()));
        main.findViewById(R.id.setting).performClick();
        show("settings", open(shadowOf(app).getNextStartedActivity()));
        // Back on the main screen shows a dialog instead of closing it, and that dialog is the
        // latest one created.
        main.onBackPressed();
        show("exit dialog", ShadowDialog.getLatestDialog());
        // These two are opened from explicit intents, not by a click.
        show("trim dialog", open(new Intent(app, DialogActbracemety.class)));
        show("mainacity", open(new Intent(app, MainAcity.class)));
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so an intent the app started
        // can be rebuilt; asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the activity sees the same data and extras.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void show(String name, Activity activity) throws IOException {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\")");
        // The decor view is the window's root, so the picture and the printout cover the whole
        // window.
        save(name, activity.getWindow().getDecorView());
    }

    private void show(String name, Dialog dialog) throws IOException {
        System.out.println("== " + name);
        save(name, dialog.getWindow().getDecorView());
    }

    private void save(String name, View root) throws IOException {
        // Idling first finishes posted layout and view updates before sizes are read.
        ShadowLooper.idleMainLooper();
        if (root.getWidth() == 0) {
            // a dialog's window is not laid out here: as wide as the screen lets it be
            DisplayMetrics metrics = root.getResources().getDisplayMetrics();
            // With the w360dp-h640dp-xhdpi qualifiers the screen is 720 by 1280 pixels, so the
            // dialog may be at most 648 pixels wide (720 * 9 / 10) and 1280 high.
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        print(root, "  ");
        // Math.max keeps each side at least 1 pixel, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces become dashes and the count is padded to two digits, so the fifth picture, the
        // exit dialog, is written as 05-exit-dialog.png.
        File file = new File(screens, String.format("%02d-%s.png", ++count, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }

    /** The visible views that show something: their id, text or description. */
    private void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of the app's own resources have 0x7f as their top byte; a view without an id (-1)
        // has 0xff there and framework ids have 0x01, so only app ids are looked up.
        String id = (view.getId() >>> 24) == 0x7f ? idName(view) : "";
        // TextView also covers its subclasses such as Button; any other view offers its content
        // description instead.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // A view is printed only with an app id or non-empty text, but its children are visited
        // either way.
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text == null || text.length() == 0 ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceName gives "package:type/entry" and the part after the slash is the
            // entry, so an id named start prints as #start; names in the android package give
            // nothing.
            String name = view.getResources().getResourceName(view.getId());
            return name.startsWith("android:") ? "" : name.substring(name.indexOf('/') + 1);
        } catch (RuntimeException e) {
            // An id missing from the resource table makes getResourceName throw
            // Resources.NotFoundException, a RuntimeException, and the view then prints without an
            // id.
            return "";
        }
    }
}
