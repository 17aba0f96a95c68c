package com.velnelor.tangmama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, with Robolectric as its host: the Application from the manifest,
 * then the launcher activity (or the screen given), each activity it starts in turn, the server
 * stand-in running on this machine. Run through ./start; its arguments, in order:
 * --screen CLASS (a screen to open instead of the launcher), --extra KEY=VALUE (an extra for it),
 * --prop KEY=VALUE (a system property, e.g. tangmama.monitor=FILE, the readings a stand-in device gives),
 * --wait SECONDS, --tap ID, --text TEXT (tap the view showing that text), --item ID=N (tap item N of a list, or turn a pager to page N),
 * --drag ID=X or ID=X,Y (press the view, move to screen x X, or to X,Y from near its top, in px, release),
 * --type ID=TEXT (TEXT sms:MOBILE types the code last texted to MOBILE), --enter ID (the keyboard's action key on a field),
 * --long ID or --long ID=N (long press a view or item N of a list), --data URI (the first screen's data, as a deep link
 * delivers it; after other steps, the link opened while the app runs),
 * --back, --relaunch (close every screen and open the app again), --notification (tap the latest notification),
 * --shot FILE.png (default app.png).
 * After the steps it prints the activity shown, its visible texts and those of a dialog or popup menu over it, the last toast and
 * the notifications posted. The screen is a common phone's, 360 x 760 dp at xhdpi.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = AppHost.PhoneActivity.class)
public class AppHost {

    /** A phone's back: with nothing else to handle it, the screen finishes through its own finish(). */
    @Implements(Activity.class)
    public static class PhoneActivity extends org.robolectric.shadows.ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("app.args", "").trim().split("\\s+(?=--)");
        String screen = null;
        Intent extras = new Intent();
        List<String> steps = new ArrayList<>();
        String shot = "app.png";
        for (String arg : args) {
            if (arg.isEmpty()) continue;
            String[] kv = arg.split("\\s+", 2);
            String value = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "--screen": screen = value; break;
                case "--extra": extras.putExtra(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1)); break;
                case "--shot": shot = value; break;
                case "--prop": System.setProperty(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1)); break;
                case "--data": if (steps.isEmpty()) extras.setData(android.net.Uri.parse(value)); else steps.add(arg); break;
                default: steps.add(arg);
            }
        }
        int port = new stubserver.StubServer().start(0);
        System.setProperty("tangmama.server", "http://127.0.0.1:" + port + "/");
        System.setProperty("tangmama.sdkserver", "http://127.0.0.1:" + new stubserver.SdkServer().start(0));
        startBroker();
        Application app = RuntimeEnvironment.getApplication();
        asAPhone(app);
        Intent first = screen != null ? new Intent().setClassName(app, screen)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        first.putExtras(extras).setData(extras.getData());
        open(first);
        for (String step : steps) {
            String[] kv = step.split("\\s+", 2);
            String value = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "--wait": idle(Double.parseDouble(value)); break;
                case "--tap": find(value).performClick(); break;
                case "--text": click(withText(value)); break;
                case "--item": item(value); break;
                case "--drag": drag(value); break;
                case "--type": String text = value.substring(value.indexOf('=') + 1);
                    ((EditText) find(value.substring(0, value.indexOf('='))))
                            .setText(text.startsWith("sms:") ? stubserver.StubServer.lastSmsCode(text.substring(4)) : text); break;
                case "--enter": enter((TextView) find(value)); break;
                case "--long": longPress(value); break;
                case "--data": link(app, value); break;
                case "--back": back(); break;
                case "--relaunch": relaunch(app); break;
                case "--notification": latestNotification().contentIntent.send(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            idle(0.5);
            frame();
        }
        report(shot);
    }

    /**
     * What a phone has and Robolectric leaves off: Bluetooth LE, location turned on, WeChat installed (its
     * stand-in), the app's own bound service (the pump's ServiceControl) handing its binder to bindService,
     * and a media player that knows each sound's length.
     */
    private static void asAPhone(Application app) throws ReflectiveOperationException {
        shadowOf(app.getPackageManager()).installPackage(com.tencent.mm.plugin.base.stub.WXEntryActivity.installed());
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(true);
        android.app.Service pump = Robolectric.setupService(com.zenlator.app_sdk.service.service_control.ServiceControl.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, pump.getClass()), pump.onBind(new Intent()));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(AppHost::soundLength);
    }

    /**
     * A sound's length, from its data as the device stand-ins read it (8 kHz 16-bit mono samples, a WAV's 44-byte
     * header left out), in a file or at an address on this machine; none for any other, which the player refuses.
     */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo soundLength(org.robolectric.shadows.util.DataSource source) {
        String path = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
        boolean http = path.startsWith("http://");
        try {
            if (http && !java.net.InetAddress.getByName(java.net.URI.create(path).getHost()).isLoopbackAddress()) return null;
            byte[] bytes;
            try (java.io.InputStream in = http ? java.net.URI.create(path).toURL().openStream() : new java.io.FileInputStream(path)) {
                bytes = in.readAllBytes();
            }
            boolean wav = bytes.length > 44 && new String(bytes, 0, 4).equals("RIFF");
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((bytes.length - (wav ? 44 : 0)) / 16, 0); // 16 bytes a ms
        } catch (java.io.IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The MQTT broker of live chat messages (Debian's mosquitto), on a free port of this machine. */
    private static void startBroker() throws Exception {
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        java.io.File conf = java.io.File.createTempFile("mosquitto", ".conf");
        java.nio.file.Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        Process broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        Thread.sleep(300);
        System.setProperty("tangmama.mqtt", "tcp://127.0.0.1:" + port);
    }

    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            if (reuse(cls, intent)) return;
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            started.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no screen " + component, e);
        }
    }

    /**
     * As Android does for a screen that runs already: a singleTask screen, or one started with CLEAR_TOP, closes the
     * screens above it; a singleTask or singleTop screen (or one started with SINGLE_TOP) then gets the intent in
     * onNewIntent, instead of a second copy.
     */
    private boolean reuse(Class<? extends Activity> cls, Intent intent) {
        int at = stack.size() - 1;
        while (at >= 0 && stack.get(at).get().getClass() != cls) at--;
        if (at < 0) return false;
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTask = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean clearTop = singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = singleTask || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (!clearTop && !(singleTop && at == stack.size() - 1)) return false;
        if (!singleTop) at--; // a standard screen under CLEAR_TOP is closed too and started anew
        boolean wasTop = at == stack.size() - 1;
        while (stack.size() - 1 > at) closeTop();
        if (!singleTop) return false;
        stack.get(at).newIntent(intent);
        if (!wasTop) stack.get(at).restart().resume();
        return true;
    }

    /** The latest dialog while it shows over the screen on top; one over a screen below is not seen. */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && ofTop(dialog.getContext()) ? dialog : null;
    }

    /** The root of the latest popup window (a menu over the screen) while it shows over the screen on top. */
    private View shownPopup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && ofTop(popup.getContentView().getContext()) ? popup.getContentView().getRootView() : null;
    }

    private boolean ofTop(android.content.Context owner) {
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || owner == top();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the clock run, opening each activity that is started meanwhile. */
    private void idle(double seconds) {
        long end = (long) (seconds * 1000);
        for (long t = 0; t <= end; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(100); } catch (InterruptedException e) { return; } // the app's timer threads run on the real clock
            List<Intent> pending = new ArrayList<>(); // Robolectric hands them back newest first
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) pending.add(0, next);
            for (Intent next : pending) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    allow(next);
                } else if (android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) {
                    shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user turns Bluetooth on
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                            .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_PREVIOUS_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF)
                            .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_ON));
                    if (askedForResult(next)) shadowOf(top()).receiveResult(next, Activity.RESULT_OK, null);
                } else if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                    org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true); // the user allows the float window
                } else if (next.getComponent() == null) {
                    System.out.println("started outside the app: " + next);
                } else {
                    open(next);
                }
            }
            closeFinished();
            startServices();
        }
    }

    /** As Android does: a finished screen goes, its result reaches the screen that asked for it, the one below resumes. */
    private void closeFinished() {
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                try { stack.get(i).stop().destroy(); } catch (RuntimeException ignored) { }
                stack.remove(i);
                started.remove(i);
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            Intent request = started.remove(started.size() - 1);
            try { done.pause().stop().destroy(); } catch (RuntimeException ignored) { } // already past some of these
            if (askedForResult(request)) {
                shadowOf(top()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Whether the screen started it for a result (a request code of 0 or more), the only case Android answers. */
    private static boolean askedForResult(Intent request) {
        Object shadow = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        try {
            Object target = org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadow, "getTargetAndRequestCodeForIntent",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, request));
            return (int) org.robolectric.util.ReflectionHelpers.getField(target, "requestCode") >= 0;
        } catch (RuntimeException unknown) {
            return false;
        }
    }

    /** Runs each service of the app that was started meanwhile (created once, then each start command). */
    private void startServices() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() == null) continue;
            try {
                String name = next.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), next).create());
                }
                services.get(name).withIntent(next).startCommand(0, 1);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service " + next.getComponent().getClassName() + " did not start: " + e);
            }
        }
    }

    private View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = shownDialog();
        java.util.function.Predicate<View> shown = v -> v.getId() == id && v.isShown(); // tabs' fragments share ids
        View popup = shownPopup();
        View view = popup != null ? first(popup, shown) : null;
        // In sight first (not a pager's page beside it), then shown, then any; a dialog's before the screen's.
        for (java.util.function.Predicate<View> test : List.of(shown.and(AppHost::onScreen), shown, v -> v.getId() == id)) {
            if (view == null && dialog != null) view = first(dialog.getWindow().getDecorView(), test);
            if (view == null) view = first(top().getWindow().getDecorView(), test);
        }
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getName());
        return view;
    }

    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The first view in the tree (the root first) that passes the test, if any. */
    private static View first(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers a permission request as the user tapping Allow; the screen pauses under the request and resumes after it. */
    private void allow(Intent request) {
        ActivityController<? extends Activity> screen = stack.get(stack.size() - 1);
        screen.pause();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
        screen.resume();
        System.out.println("permissions allowed: " + String.join(", ", names));
    }

    private void drag(String value) {
        View view = find(value.substring(0, value.indexOf('=')));
        String[] to = value.substring(value.indexOf('=') + 1).split(",");
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        float toX = Float.parseFloat(to[0]), toY = to.length > 1 ? Float.parseFloat(to[1]) : y;
        if (to.length > 1) y = at[1] + Math.min(view.getHeight() / 4f, 100); // a pull starts near the top
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, android.view.MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
            settle(); // the screen draws while the finger moves
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 220, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
        settle();
    }

    /** Runs what the main thread has due and draws frames until a scroll in progress comes to rest. */
    private void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            frame();
        }
    }

    /** The keyboard's action key: the field's own action, or Enter where it has none (a new line in a multi-line field). */
    private static void enter(TextView field) {
        int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        if (action > android.view.inputmethod.EditorInfo.IME_ACTION_NONE
                && (field.getInputType() & android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
            field.onEditorAction(action);
        } else {
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        }
    }

    /** A long press on the view (or the nearest one around it that takes it), or on item N of a list. */
    private void longPress(String value) {
        View view = find(value.contains("=") ? value.substring(0, value.indexOf('=')) : value);
        if (value.contains("=")) {
            int position = Integer.parseInt(value.substring(value.indexOf('=') + 1));
            if (view instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, list.getItemIdAtPosition(position));
                return;
            }
            view = itemView((androidx.recyclerview.widget.RecyclerView) view, position);
            View inner = first(view, View::isLongClickable); // a header inside its wrapper
            if (inner != null) view = inner;
        }
        View target = view;
        while (!target.isLongClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isLongClickable() ? target : view).performLongClick();
    }

    /** The back key: to a popup menu or dialog over the screen, else to the screen, which handles it itself or finishes. */
    private void back() {
        Dialog dialog = shownDialog();
        View target = shownPopup();
        if (target == null) target = (dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView();
        target.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** Finishes the screen on top and takes it off the stack. */
    private void closeTop() {
        ActivityController<? extends Activity> screen = stack.remove(stack.size() - 1);
        started.remove(started.size() - 1);
        if (!screen.get().isFinishing()) screen.get().finish();
        try { screen.pause().stop().destroy(); } catch (RuntimeException ignored) { } // already past some of these
    }

    /** Opening the app a second time: every screen closes, then the launcher starts on the same install. */
    private void relaunch(Application app) {
        while (!stack.isEmpty()) closeTop();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A link tapped outside the app: the screen whose intent filter takes it opens, as Android resolves it. */
    private void link(Application app, String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(app.getPackageName());
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        if (target == null) throw new IllegalArgumentException("no screen takes " + uri);
        open(view.setClassName(app, target.activityInfo.name));
    }

    private static android.app.Notification latestNotification() {
        List<android.app.Notification> posted = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        if (posted.isEmpty()) throw new IllegalStateException("no notification posted");
        return posted.get(posted.size() - 1);
    }

    private void item(String value) {
        View list = find(value.substring(0, value.indexOf('=')));
        int position = Integer.parseInt(value.substring(value.indexOf('=') + 1));
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            click(itemView((androidx.recyclerview.widget.RecyclerView) list, position));
        } else if (list instanceof androidx.viewpager.widget.ViewPager) {
            ((androidx.viewpager.widget.ViewPager) list).setCurrentItem(position, false);
        } else if (list instanceof androidx.viewpager2.widget.ViewPager2) {
            ((androidx.viewpager2.widget.ViewPager2) list).setCurrentItem(position, false);
        } else {
            android.widget.AdapterView<?> adapter = (android.widget.AdapterView<?>) list;
            adapter.performItemClick(adapter.getChildAt(position), position, adapter.getItemIdAtPosition(position));
        }
    }

    /** Item N of a list, scrolled to and laid out where the list is on the screen (at the phone's size, 720 x 1520 px, if it never was). */
    private static View itemView(androidx.recyclerview.widget.RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        recycler.measure(0, 0);
        boolean shown = recycler.getWidth() > 0 && recycler.getHeight() > 0;
        recycler.layout(recycler.getLeft(), recycler.getTop(), shown ? recycler.getRight() : 720, shown ? recycler.getBottom() : 1520);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view, or what a finger at its centre reaches (the nearest clickable view around it, or one drawn there); in a list (such as a dialog's), its row. */
    private static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View under = view.isClickable() ? null : under(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        (under != null ? under : target.isClickable() ? target : view).performClick();
    }

    /** The view a finger at the point (in the window) reaches: the topmost shown, clickable one there, children last drawn first as Android dispatches. */
    private static View under(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = under(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) return found;
        }
        return view.isClickable() ? view : null;
    }

    /** The view showing the text: in a popup menu or dialog over the screen first, then on the screen (the one in sight first). */
    private View withText(String text) {
        Dialog dialog = shownDialog();
        View popup = shownPopup(), screen = top().getWindow().getDecorView();
        View found = popup != null ? search(popup, text) : null;
        if (found == null && dialog != null) found = search(dialog.getWindow().getDecorView(), text);
        if (found == null) found = first(screen, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() && onScreen(v));
        if (found == null) found = search(screen, text);
        if (found == null) throw new IllegalArgumentException("no view shows " + text + " on " + top().getClass().getName());
        return found;
    }

    private static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void report(String shot) throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("texts: " + texts(root, new ArrayList<>()));
        Dialog dialog = shownDialog();
        View dialogRoot = dialog != null ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            System.out.println("dialog texts: " + texts(dialogRoot, new ArrayList<>()));
        }
        View popup = shownPopup();
        if (popup != null) System.out.println("popup texts: " + texts(popup, new ArrayList<>()));
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (android.app.Notification n : shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
    }

    /** Draws the screen and a dialog over it, as a device renders a frame (some views take their value in onDraw). */
    private Bitmap frame() {
        View root = top().getWindow().getDecorView();
        Dialog dialog = shownDialog();
        View dialogRoot = dialog != null ? dialog.getWindow().getDecorView() : null;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        View popup = shownPopup();
        if (popup != null) {
            android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) popup.getLayoutParams();
            android.graphics.Rect place = new android.graphics.Rect();
            android.view.Gravity.apply(at.gravity, popup.getWidth(), popup.getHeight(), new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()), at.x, at.y, place);
            canvas.setMatrix(null);
            canvas.translate(place.left, place.top);
            popup.draw(canvas);
        }
        return bitmap;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
