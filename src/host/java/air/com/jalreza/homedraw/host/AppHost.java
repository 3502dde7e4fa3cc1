/*
 * Runs an Android app under Robolectric from a text console. main starts the HomeServer and stores
 * its address as a system property, then runs Session.run through JUnit so that Robolectric's
 * runner builds the Android environment. Session reads a command per line, hands it to one Screen
 * and prints that Screen after each command. Screen keeps its own stack of activity controllers
 * and mirrors the launches and finishes that the shadows record. settle runs after each action,
 * turning those recorded starts, finishes and results into lifecycle calls. A runtime permission
 * request is held back until an allow or deny command answers it.
 */
package air.com.jalreza.homedraw.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stub.server.HomeServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: Robolectric plays Android. It starts the server stand-in, launches the manifest's
 * launcher activity as Android does, follows the activities the app starts and finishes, and reads
 * commands on standard input:
 * <pre>
 *   tap ID|TEXT        tap the view with that id name, or else the view showing that text, as a
 *                      finger does: a click, a list or grid item's click, or a touch down/up
 *   hold ID|TEXT       a long press on it (inside a list, the item's long click)
 *   type ID TEXT       put TEXT into the EditText with that id name, or set that NumberPicker
 *   allow | deny       answer the open runtime permission request
 *   back               the back key
 *   wait [MS]          let time pass (default 1000 ms)
 *   show               print the screen again
 *   shot FILE.png      save a screenshot
 *   set KEY VALUE      set a setting of the device stand-ins (a system property)
 *   restart            close every screen and launch the app again (its data stays)
 *   quit
 * </pre>
 * After each command it prints new toasts, the current activity, the open dialog or popup and the
 * visible ids and texts (a WebView with the address it loaded).
 * It is no test and asserts nothing.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        HomeServer server = HomeServer.start(0);
        // Set before JUnit runs, so code in the same JVM can read the address through
        // System.getProperty.
        System.setProperty("homedraw.server", server.address());
        System.out.println("server stand-in at " + server.address());
        // Only Session.run is requested; the Robolectric runner it declares is what loads the
        // manifest and the app's classes.
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure f : result.getFailures()) {
            // An exception that escapes run is reported here, for example a checked exception from
            // a screenshot, which the command loop does not catch.
            f.getException().printStackTrace();
        }
        // Quit or end of input returns normally and counts as success (0); any recorded failure
        // gives 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make Bitmap and Canvas draw real pixels, which screenshot relies on.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Screen screen = Screen.launch();
            PrintStream out = System.out;
            screen.print(out);
            // Read as UTF-8 regardless of the platform default, so non-ASCII texts can match what
            // TextViews show.
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are neither echoed nor followed by a
                // print, so a script fed on standard input can carry notes.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out.println("> " + line);
                // The limit of 3 keeps the rest of the line whole: "type name hello world" gives
                // ["type", "name", "hello world"]. tap and hold instead take everything after the
                // command word, so "tap Save all" looks for "Save all".
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "tap":
                            // A bare "tap" makes substring(4) throw
                            // StringIndexOutOfBoundsException, which the catch below prints.
                            screen.tap(line.substring(4).trim());
                            break;
                        case "hold":
                            screen.hold(line.substring(5).trim());
                            break;
                        case "allow":
                        case "deny":
                            screen.answer(w[0].equals("allow"));
                            break;
                        case "type":
                            screen.type(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "back":
                            screen.back();
                            break;
                        case "wait":
                            // A non-numeric argument throws NumberFormatException, printed like
                            // any other runtime error.
                            screen.waitFor(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                            break;
                        case "shot":
                            screen.screenshot(w[1]);
                            out.println("saved " + w[1]);
                            break;
                        case "set":
                            // With only a key the property becomes the empty string; with no key
                            // w[1] throws.
                            System.setProperty(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "restart":
                            screen.relaunch();
                            break;
                        case "show":
                            break;
                        case "quit":
                            // Leaves without printing the screen; end of input also ends the loop.
                            return;
                        default:
                            out.println("commands: tap ID|TEXT, hold ID|TEXT, type ID TEXT, allow, deny, back, wait [MS], show, shot FILE.png, set KEY VALUE, restart, quit");
                            // Skips the print below, so an unknown word shows only the usage line.
                            continue;
                    }
                } catch (RuntimeException e) {
                    // A runtime error is printed with "! " and the screen is still printed, so the
                    // session goes on.
                    out.println("! " + e);
                }
                screen.print(out);
            }
        }
    }

    /** The running app as a user sees it: a stack of activities and the dialogs they show. */
    public static class Screen {
        /**
         * One launched activity: parent is the entry it was started from (null for the launcher)
         * and requestCode is -1 when no result is due.
         */
        private static class Entry {
            ActivityController<? extends Activity> controller;
            Entry parent;
            Intent intent;
            int requestCode;
        }

        /**
         * Index 0 is the bottom; the last entry is the top, the only one left resumed.
         */
        private final List<Entry> stack = new ArrayList<>();
        /** The runtime permission request waiting for allow or deny, and the activity that asked. */
        private Intent asked;
        /**
         * Only one request is held at a time: a second one overwrites asked and asker, and answer
         * clears them.
         */
        private Activity asker;
        /**
         * The shown-toast list belongs to the application and only grows, so this index lets print
         * show just the toasts added since the last print.
         */
        private int toastsSeen;

        public static Screen launch() {
            Screen screen = new Screen();
            screen.relaunch();
            return screen;
        }

        /** Closes every screen, then starts the launcher activity as Android does. */
        public void relaunch() {
            // Teardown goes from the top down; only the top entry was resumed, so only it is
            // paused first. Lower entries were already paused and stopped by start when they were
            // covered. Only activities are destroyed, so the app's files and preferences remain.
            boolean top = true;
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> c = stack.remove(stack.size() - 1).controller;
                if (top) {
                    c.pause();
                }
                top = false;
                c.stop().destroy();
            }
            // Limiting the launcher intent to the app's package makes queryIntentActivities in
            // start find the manifest's launcher activity.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(main, null, -1);
            settle();
        }

        public boolean closed() {
            return stack.isEmpty();
        }

        public Activity top() {
            // Null when the stack is empty; print checks the stack before calling this.
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
        }

        /** The dialog showing over the top activity, if any. */
        public Dialog dialog() {
            // Dialogs are searched newest first. A dialog counts only when it is showing and its
            // context unwraps to the top activity, so dialogs of covered activities are ignored.
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && activityOf(shown.get(i).getContext()) == top()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        /**
         * An explicit component wins; otherwise the first activity the package manager resolves
         * for the intent is used. Permission requests are caught before anything is launched, and
         * intents that leave the package or resolve to nothing are only printed.
         */
        private void start(Intent intent, Entry parent, int requestCode) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : found.isEmpty() ? null : found.get(0).activityInfo.name;
            // Needs a parent because the asker is taken from it; the launcher start never has one.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && parent != null) {
                asked = intent;
                asker = parent.controller.get();
                System.out.println("(permission request: " + String.join(", ",
                        intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ")");
                return;
            }
            // A null name means an implicit intent matched no activity of the app, for example a
            // share or browser intent.
            if (name == null || (intent.getComponent() != null
                    && !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
                System.out.println("(outside the app: " + intent + ")");
                return;
            }
            if (!stack.isEmpty()) {
                // The covered activity is paused and stopped before the new one is built, so only
                // the top stays resumed, as relaunch and settle assume.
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
                // setup drives create, start, postCreate, resume and visible on the new activity.
                e.controller.setup();
            } catch (ClassNotFoundException ex) {
                // forName fails before the entry is added, so the stack is unchanged; the
                // IllegalStateException reaches the command loop's catch.
                throw new IllegalStateException("no activity class " + name, ex);
            }
        }

        /** Runs the main looper and follows started and finished activities until things rest. */
        public void settle() {
            // Each round idles the main looper, launches what the top activity started, then
            // removes finishing activities. It stops when the stack empties, or at a quiet round
            // after the fourth. A quiet app therefore costs four 50 ms sleeps (rounds 0 to 3) and
            // breaks in round 4, about 200 ms in all.
            for (int round = 0; round < 40 && !stack.isEmpty(); round++) {
                ShadowLooper.idleMainLooper();
                boolean changed = false;
                Activity top = top();
                // A requestCode of -1 marks a start that expects no result; settle later checks
                // requestCode >= 0 before delivering one.
                ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
                while (next != null) {
                    // the result goes to the topmost screen that is not finishing
                    int parent = stack.size() - 1;
                    while (parent > 0 && stack.get(parent).controller.get().isFinishing()) parent--;
                    // If the starter is finishing, its result target becomes the nearest
                    // non-finishing entry below it; index 0 is used even when it is finishing too.
                    start(next.intent, stack.get(parent), next.requestCode);
                    changed = true;
                    // Reads from whatever is top now. When start only printed or held a permission
                    // request, the top is unchanged and its queue is read further.
                    next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
                }
                // Walking from the top down means removing index i shifts no entry still to be
                // visited.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Entry e = stack.get(i);
                    if (e.controller.get().isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        stack.remove(i);
                        Activity a = e.controller.get();
                        // The result code and data are read before the controller destroys the
                        // activity.
                        int code = shadowOf(a).getResultCode();
                        Intent data = shadowOf(a).getResultIntent();
                        if (wasTop) {
                            e.controller.pause();
                        }
                        e.controller.stop().destroy();
                        if (wasTop && !stack.isEmpty()) {
                            Entry now = stack.get(stack.size() - 1);
                            // A result is delivered only when the finished entry asked for one and
                            // its parent is the new top; otherwise it is dropped.
                            if (e.requestCode >= 0 && e.parent == now) {
                                shadowOf(now.controller.get()).receiveResult(e.intent, code, data);
                            }
                            // The uncovered activity was stopped when covered, so restart runs
                            // onRestart and onStart before resume.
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
            // Each pass sleeps 50 ms, moves the looper 50 ms and settles. A quiet settle adds
            // about 200 ms of sleep, so "wait 1000" makes about four passes.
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
                // The interrupt flag is restored instead of throwing, so callers keep looping.
                Thread.currentThread().interrupt();
            }
        }

        /** The topmost shown window of the top activity: a popup, a dialog or the activity's own. */
        private View root() {
            // Windows are searched from the last one added. Popups and dialogs are windows of
            // their own, so the newest shown window whose context unwraps to the top activity is
            // returned.
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            for (int i = windows.size() - 1; i >= 0; i--) {
                if (windows.get(i).isShown() && activityOf(windows.get(i).getContext()) == top()) {
                    return windows.get(i);
                }
            }
            // Fallback when no shown window matches, for example before the activity's window is
            // attached.
            return top().getWindow().getDecorView();
        }

        /** Whether the topmost window is a popup (neither the activity's nor a dialog's). */
        private boolean popup() {
            Dialog d = dialog();
            // A popup is a topmost window that is neither the activity's decor view nor the open
            // dialog's.
            return root() != top().getWindow().getDecorView() && (d == null || root() != d.getWindow().getDecorView());
        }

        private static Context activityOf(Context c) {
            // Unwraps wrappers such as a dialog's themed context down to an Activity. Without one
            // it returns the innermost context, which never equals top().
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            return c;
        }

        /**
         * The id search covers the whole tree first, so an id name wins over an equal text
         * anywhere on screen. Each search is depth-first in child order and returns the first
         * match.
         */
        public View find(String idOrText) {
            View byId = findView(root(), idOrText, true);
            return byId != null ? byId : findView(root(), idOrText, false);
        }

        private static View findView(View v, String key, boolean byId) {
            // A hidden view is skipped with all its children, so only what is visible can be
            // found.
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

        private View shown(String idOrText) {
            View v = find(idOrText);
            if (v == null) {
                throw new IllegalArgumentException("nothing shown as " + idOrText);
            }
            return v;
        }

        /**
         * As a finger: the first clickable view from the one shown up, or the item of a list or grid
         * holding it; a view that is not clickable first gets a touch down/up, which it may take.
         */
        public void tap(String idOrText) {
            // A clickable view is clicked directly. Otherwise it first gets a touch; if it takes
            // the down event, that is the tap. If not, the search climbs to a clickable ancestor
            // or to a list's direct child. When neither is found nothing is clicked, but settle
            // still runs.
            View v = shown(idOrText);
            if (v.isClickable() || !touch(v)) {
                // The climb stops at a child of an AbsListView so the list's item click handles
                // it, and at the window root, whose parent is not a View.
                while (!v.isClickable() && !(v.getParent() instanceof AbsListView) && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v.isClickable()) {
                    v.performClick();
                } else if (v.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) v.getParent();
                    // The position comes from the list, so header views are counted as the adapter
                    // sees them.
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
            }
            settle();
        }

        /**
         * The events land at the view's centre in its own coordinates, for example (100, 40) for a
         * 200 by 80 view, with the up event 50 ms after the down. Only the down decides the return
         * value.
         */
        private static boolean touch(View v) {
            long now = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            float y = v.getHeight() / 2f;
            if (!v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))) {
                return false;
            }
            v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return true;
        }

        /** A long press: the first long-clickable view from the one shown up, or its list item's. */
        public void hold(String idOrText) {
            // The first long-clickable view from the found one upward gets performLongClick.
            // Failing that, the first item whose list has a long-click listener has that listener
            // called directly. If neither is found, only settle runs.
            for (View v = shown(idOrText); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isLongClickable()) {
                    v.performLongClick();
                    break;
                }
                if (v.getParent() instanceof AbsListView
                        && ((AbsListView) v.getParent()).getOnItemLongClickListener() != null) {
                    AbsListView list = (AbsListView) v.getParent();
                    int position = list.getPositionForView(v);
                    list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                    break;
                }
            }
            settle();
        }

        public void type(String id, String text) {
            View v = find(id);
            // The found view may be the picker's inner text field, so its parent picker is used as
            // well.
            NumberPicker np = v instanceof NumberPicker ? (NumberPicker) v
                    : v != null && v.getParent() instanceof NumberPicker ? (NumberPicker) v.getParent() : null;
            if (np != null) {
                String[] names = np.getDisplayedValues();
                // With displayed values, a name maps to min plus its index: min 1, names A, B, C
                // and text "B" give 2. An unknown name gives index -1, so min - 1, which the range
                // check rejects. Without names, a non-number throws NumberFormatException.
                int value = names == null ? Integer.parseInt(text) : np.getMinValue() + Arrays.asList(names).indexOf(text);
                if (value < np.getMinValue() || value > np.getMaxValue()) {
                    throw new IllegalArgumentException(text + " is not among the picker's values");
                }
                // As a finger's scroll does: the picker's change listener runs.
                ReflectionHelpers.callInstanceMethod(NumberPicker.class, np, "setValueInternal",
                        ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
            } else if (v instanceof EditText) {
                ((EditText) v).setText(text);
            } else {
                // Also reached when nothing is shown under that id, since find returns null.
                throw new IllegalArgumentException("no text field " + id);
            }
            settle();
        }

        /** Answers the open runtime permission request as the system's dialog does. */
        public void answer(boolean allow) {
            // Every named permission gets the same answer. The shadow application is updated too,
            // so later permission checks agree with the answer.
            if (asked == null) {
                throw new IllegalStateException("no permission request");
            }
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
            }
            Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            Intent request = asked;
            // Cleared before the result is delivered, so a new request made inside the callback is
            // kept.
            asked = null;
            // The original request intent lets the shadow match the request code that was recorded
            // when it was started.
            shadowOf(asker).receiveResult(request, Activity.RESULT_OK, data);
            settle();
        }

        public void back() {
            // The order is popup, then dialog, then activity. A finish that follows is picked up
            // by settle.
            Dialog d = dialog();
            if (popup()) {
                root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (d != null) {
                d.onBackPressed();
            } else {
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            settle();
        }

        public void screenshot(String file) throws Exception {
            View v = root();
            // At least 1 by 1, because createBitmap rejects a zero size, for example when the root
            // has not been laid out.
            Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream os = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }

        private static String idName(View v) {
            // Ids of zero or less, NO_ID included, have no entry. Generated ids make the lookup
            // throw, which gives null.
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
            // Each new toast's text is read from its shadow by reflection. A custom view's message
            // TextView is the fallback, and "toast: null" is printed when neither gives text.
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                Toast t = toasts.get(toastsSeen);
                Object text = ReflectionHelpers.getField(Shadow.extract(t), "text");
                if (text == null && t.getView() != null && t.getView().findViewById(android.R.id.message) instanceof TextView) {
                    text = ((TextView) t.getView().findViewById(android.R.id.message)).getText();
                }
                out.println("toast: " + text);
            }
            // Toasts are printed even when the last activity has finished.
            if (stack.isEmpty()) {
                out.println("== the app has closed");
                out.flush();
                return;
            }
            out.println("== activity: " + top().getClass().getName());
            Dialog d = dialog();
            out.println("== dialog: " + (d == null ? "none" : d.getClass().getName()));
            if (popup()) {
                out.println("== popup");
            }
            List<String> lines = new ArrayList<>();
            // One line per visible view that has an id or text, in tree order.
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
            // A line looks like: #save "Save". An empty EditText shows its hint in parentheses and
            // a WebView shows its loaded URL. Views with neither are left out, but their children
            // are still visited.
            String id = idName(v);
            String text = null;
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.length() > 0) {
                    // Newlines become spaces so each view keeps to one line.
                    text = t.toString().replace('\n', ' ');
                } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                    text = "(" + ((EditText) v).getHint() + ")";
                }
            }
            if (v instanceof WebView) {
                text = "web: " + ((WebView) v).getUrl();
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
