/*
 * Starts PlatformServer and PlugServer, then builds the activity named by the system property
 * "activity" under Robolectric, falling back to MainActivity. The main looper is advanced three
 * seconds of fake time before the decor view is sized, walked and drawn. print walks the view tree
 * depth first and prints one line per qualifying view, indenting each level by two more spaces.
 */
package com.jiqu.cqlx.sw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dwsdkdemo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.PlatformServer;
import standin.PlugServer;

/**
 * The README's start command: launches an activity (-Dactivity=…, the demo by default) with the
 * stand-in servers, prints the controls of its first screen and writes it to target/screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDemo {

    @Test
    public void start() throws Exception {
        PlatformServer.start();
        PlugServer.start();
        // Class.forName throws if no class has that name, and asSubclass throws ClassCastException
        // if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity",
                MainActivity.class.getName())).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and becoming visible before
        // get() returns it.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // the SDK's splash stays for two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        // With EXACTLY specs, the root is measured at exactly 480x800 whatever its layout asks
        // for; without measure and layout the views would have zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root, "");
        // The bitmap size matches the bounds given to layout, so the whole screen fits with no
        // cropping.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view, String indent) {
        if (view instanceof TextView || view.isClickable()) {
            // Views without an id, such as View.NO_ID (-1), print "-"; for example, a TextView
            // with id title and text Hi prints: TextView title "Hi".
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        // Children are visited even when their parent was not printed, so indentation follows tree
        // depth, not printed depth.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
