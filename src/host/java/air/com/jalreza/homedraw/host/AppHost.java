package air.com.jalreza.homedraw.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.server.HomeServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: Robolectric plays Android. It starts the server stand-in, launches the manifest's
 * launcher activity as Android does, follows the activities the app starts and finishes, and reads
 * commands on standard input:
 * <pre>
 *   tap ID|TEXT        click the view with that id name, or else the view showing that text
 *   type ID TEXT       put TEXT into the EditText with that id name
 *   back               the back key
 *   wait [MS]          let time pass (default 1000 ms)
 *   show               print the screen again
 *   shot FILE.png      save a screenshot
 *   set KEY VALUE      set a setting of the device stand-ins (a system property)
 *   restart            close every screen and launch the app again (its data stays)
 *   quit
 * </pre>
 * After each command it prints the current activity, the open dialog and the visible ids and texts.
 * It is no test and asserts nothing.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        HomeServer server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
        System.out.println("server stand-in at " + server.address());
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure f : result.getFailures()) {
            f.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Screen screen = Screen.launch();
            PrintStream out = System.out;
            screen.print(out);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out.println("> " + line);
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "tap":
                            screen.tap(line.substring(4).trim());
                            break;
                        case "type":
                            screen.type(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "back":
                            screen.back();
                            break;
                        case "wait":
                            screen.waitFor(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                            break;
                        case "shot":
                            screen.screenshot(w[1]);
                            out.println("saved " + w[1]);
                            break;
                        case "set":
                            System.setProperty(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "restart":
                            screen.relaunch();
                            break;
                        case "show":
                            break;
                        case "quit":
                            return;
                        default:
                            out.println("commands: tap ID|TEXT, type ID TEXT, back, wait [MS], show, shot FILE.png, set KEY VALUE, restart, quit");
                            continue;
                    }
                } catch (RuntimeException e) {
                    out.println("! " + e);
                }
                screen.print(out);
            }
        }
    }

    /** The running app as a user sees it: a stack of activities and the dialogs they show. */
    public static class Screen {
        private static class Entry {
            ActivityController<? extends Activity> controller;
            Entry parent;
            Intent intent;
            int requestCode;
        }

        private final List<Entry> stack = new ArrayList<>();

        public static Screen launch() {
            Screen screen = new Screen();
            screen.relaunch();
            return screen;
        }

        /** Closes every screen, then starts the launcher activity as Android does. */
        public void relaunch() {
            boolean top = true;
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> c = stack.remove(stack.size() - 1).controller;
                if (top) {
                    c.pause();
                }
                top = false;
                c.stop().destroy();
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(main, null, -1);
            settle();
        }

        public boolean closed() {
            return stack.isEmpty();
        }

        public Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
        }

        /** The dialog showing over the top activity, if any. */
        public Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Context c = shown.get(i).getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (shown.get(i).isShowing() && c == top()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        private void start(Intent intent, Entry parent, int requestCode) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : found.isEmpty() ? null : found.get(0).activityInfo.name;
            if (name == null || (intent.getComponent() != null
                    && !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
                System.out.println("(outside the app: " + intent + ")");
                return;
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            Entry e = new Entry();
            e.parent = parent;
            e.intent = intent;
            e.requestCode = requestCode;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
                e.controller = Robolectric.buildActivity(cls, intent);
                stack.add(e);
                e.controller.setup();
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException("no activity class " + name, ex);
            }
        }

        /** Runs the main looper and follows started and finished activities until things rest. */
        public void settle() {
            for (int round = 0; round < 40 && !stack.isEmpty(); round++) {
                ShadowLooper.idleMainLooper();
                boolean changed = false;
                Activity top = top();
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                while (next != null) {
                    // the result goes to the topmost screen that is not finishing
                    int parent = stack.size() - 1;
                    while (parent > 0 && stack.get(parent).controller.get().isFinishing()) parent--;
                    start(next.intent, stack.get(parent), next.requestCode);
                    changed = true;
                    next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Entry e = stack.get(i);
                    if (e.controller.get().isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        stack.remove(i);
                        Activity a = e.controller.get();
                        int code = shadowOf(a).getResultCode();
                        Intent data = shadowOf(a).getResultIntent();
                        if (wasTop) {
                            e.controller.pause();
                        }
                        e.controller.stop().destroy();
                        if (wasTop && !stack.isEmpty()) {
                            Entry now = stack.get(stack.size() - 1);
                            if (e.requestCode >= 0 && e.parent == now) {
                                shadowOf(now.controller.get()).receiveResult(e.intent, code, data);
                            }
                            now.controller.restart().resume();
                        }
                        changed = true;
                    }
                }
                if (!changed) {
                    if (round > 3) {
                        break;
                    }
                    sleep(50);
                }
            }
        }

        /** Lets real and looper time pass, so that timers and background work come through. */
        public void waitFor(long ms) {
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                settle();
            }
        }

        private static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private View root() {
            Dialog d = dialog();
            if (d != null) {
                return d.getWindow().getDecorView();
            }
            return top().getWindow().getDecorView();
        }

        public View find(String idOrText) {
            View byId = findView(root(), idOrText, true);
            return byId != null ? byId : findView(root(), idOrText, false);
        }

        private static View findView(View v, String key, boolean byId) {
            if (!v.isShown()) {
                return null;
            }
            if (byId ? key.equals(idName(v))
                    : v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()).trim())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = findView(g.getChildAt(i), key, byId);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }

        public void tap(String idOrText) {
            View v = find(idOrText);
            if (v == null) {
                throw new IllegalArgumentException("nothing shown as " + idOrText);
            }
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            settle();
        }

        public void type(String id, String text) {
            View v = find(id);
            if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no text field " + id);
            }
            ((EditText) v).setText(text);
            settle();
        }

        public void back() {
            Dialog d = dialog();
            if (d != null) {
                d.onBackPressed();
            } else {
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            settle();
        }

        public void screenshot(String file) throws Exception {
            View v = root();
            Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream os = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }

        private static String idName(View v) {
            if (v.getId() == View.NO_ID || v.getId() <= 0) {
                return null;
            }
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        public void print(PrintStream out) {
            if (stack.isEmpty()) {
                out.println("== the app has closed");
                out.flush();
                return;
            }
            out.println("== activity: " + top().getClass().getName());
            Dialog d = dialog();
            out.println("== dialog: " + (d == null ? "none" : d.getClass().getName()));
            List<String> lines = new ArrayList<>();
            collect(root(), lines);
            for (String l : lines) {
                out.println("   " + l);
            }
            out.flush();
        }

        private static void collect(View v, List<String> lines) {
            if (!v.isShown()) {
                return;
            }
            String id = idName(v);
            String text = null;
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.length() > 0) {
                    text = t.toString().replace('\n', ' ');
                } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                    text = "(" + ((EditText) v).getHint() + ")";
                }
            }
            if (id != null || text != null) {
                lines.add((id == null ? "" : "#" + id + " ") + (text == null ? "" : "\"" + text + "\""));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    collect(g.getChildAt(i), lines);
                }
            }
        }
    }
}
