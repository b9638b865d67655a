/*
 * Drives the app from its launcher activity under Robolectric and checks that the splash hand-off
 * always lands on the home fragment, whether or not a local config server answers. startServer
 * takes the port from the app's own config_url resource, so the stub server listens where the
 * splash request goes. The field keeps the server so stopServer can shut it down after each test.
 * The helpers are public static so the other test classes reuse them. waitFor is the shared way to
 * wait for answers that arrive on other threads.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;

import alarm.screens.BatteryHomeFragment;
import app.listeners.SplashApiRequest;
import stub.server.ConfigServer;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Main;
import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities.Activity_Splash;

/**
 * The app's start, as the launcher runs it: Activity_Splash sends its config request and then
 * opens Activity_Main with the home screen. Run alone (see README) it is the start command: it
 * prints the texts on each screen and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppStartTest {
    /**
     * Stays null in tests that never start a server, such as the server-down case, which is why
     * stopServer checks it.
     */
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private ConfigServer startServer() throws Exception {
        int port = Uri.parse(MyApplication.instance.getString(R.string.config_url)).getPort();
        return ConfigServer.start(port);
    }

    @Test
    public void splashOpensTheHomeScreenWhenTheServerAnswers() throws Exception {
        server = startServer();
        Activity_Main main = startFromLauncher("answered");
        assertTrue(homeFragment(main) instanceof BatteryHomeFragment);
    }

    @Test
    public void splashOpensTheHomeScreenWhenTheServerIsDown() {
        // No server is started, so the config request fails, and the splash must still move on to
        // the home screen.
        Activity_Main main = startFromLauncher("down");
        assertTrue(homeFragment(main) instanceof BatteryHomeFragment);
    }

    @Test
    public void configRequestCarriesTheKeyAndAppId() throws Exception {
        server = startServer();
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).create().get();
        // A one-element array lets the lambdas, which may capture only effectively final locals,
        // store whichever of response or error comes back; waitFor polls it.
        Object[] answer = new Object[1];
        SplashApiRequest request = new SplashApiRequest(splash, Request.Method.POST,
                splash.getString(R.string.config_url), response -> answer[0] = response, error -> answer[0] = error);
        Volley.newRequestQueue(splash).add(request);
        waitFor(() -> answer[0] != null);
        // The answer's own text is the failure message, so a wrong answer shows what actually came
        // back.
        assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains("\"status\""));

        // The second request is built from the same activity, so it carries the changed key; the
        // server must refuse it with 401, which arrives as a VolleyError and makes the cast hold.
        splash.apiKey = "wrong";
        // Cleared so that waitFor waits for the second answer rather than returning at once on the
        // first.
        answer[0] = null;
        Volley.newRequestQueue(splash).add(new SplashApiRequest(splash, Request.Method.POST,
                splash.getString(R.string.config_url), response -> answer[0] = response, error -> answer[0] = error));
        waitFor(() -> answer[0] != null);
        assertEquals(401, ((VolleyError) answer[0]).networkResponse.statusCode);
    }

    /** Idles the main looper until the condition holds (network answers come on other threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // Polls for up to 20 seconds, idling the main looper on each pass before the check, so
        // callbacks posted from network threads run first and can make the condition true.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A 20 ms pause between passes gives the other threads time to deliver without a
                // busy spin.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Starts the launcher activity and follows it to the main screen. */
    public static Activity_Main startFromLauncher(String name) {
        // setup runs the whole create, start and resume sequence, so the splash sends its config
        // request just as a launch would.
        ActivityController<Activity_Splash> splash = Robolectric.buildActivity(Activity_Splash.class).setup();
        show(splash.get(), "splash-" + name);
        // peek leaves the started intent in the queue; the next line then consumes it.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so it does not stay behind the main screen.
        assertTrue(splash.get().isFinishing());
        // Built from the very intent the splash sent, so its extras and component reach
        // Activity_Main unchanged.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, next).setup().get();
        // Lets pending fragment transactions commit, so the screenshot and homeFragment both see
        // the home fragment.
        shadowOf(Looper.getMainLooper()).idle();
        show(main, "main-" + name);
        return main;
    }

    public static Fragment homeFragment(Activity_Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Prints the texts on screen and writes a PNG of it. */
    public static void show(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        // The decor view may not be laid out yet and report 0; createBitmap cannot take a zero
        // size, so 480 by 800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view ends the walk for its whole subtree, so texts under an invisible container
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the output holds no blank " | " entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
