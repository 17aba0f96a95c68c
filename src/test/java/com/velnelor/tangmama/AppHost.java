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
import org.robolectric.annotation.GraphicsMode;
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
 * --drag ID=X (press the view, move to screen x X in px, release),
 * --type ID=TEXT (TEXT sms:MOBILE types the code last texted to MOBILE), --back, --shot FILE.png (default app.png).
 * After the steps it prints the activity shown, its visible texts and those of a dialog over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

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
        first.putExtras(extras);
        open(first);
        for (String step : steps) {
            String[] kv = step.split("\\s+", 2);
            String value = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "--wait": idle(Double.parseDouble(value)); break;
                case "--tap": find(value).performClick(); break;
                case "--text": click(withText(top().getWindow().getDecorView(), value)); break;
                case "--item": item(value); break;
                case "--drag": drag(value); break;
                case "--type": String text = value.substring(value.indexOf('=') + 1);
                    ((EditText) find(value.substring(0, value.indexOf('='))))
                            .setText(text.startsWith("sms:") ? stubserver.StubServer.lastSmsCode(text.substring(4)) : text); break;
                case "--back": top().onBackPressed(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            idle(0.5);
            frame();
        }
        report(shot);
    }

    /**
     * What a phone has and Robolectric leaves off: Bluetooth LE, location turned on, and the app's own
     * bound service (the pump's ServiceControl) handing its binder to bindService.
     */
    private static void asAPhone(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(true);
        android.app.Service pump = Robolectric.setupService(com.zenlator.app_sdk.service.service_control.ServiceControl.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, pump.getClass()), pump.onBind(new Intent()));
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
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            started.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no screen " + component, e);
        }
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
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    allow(next);
                } else if (android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) {
                    shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user turns Bluetooth on
                    shadowOf(top()).receiveResult(next, Activity.RESULT_OK, null);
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
            try {
                shadowOf(top()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // it was not started for a result
            }
            stack.get(stack.size() - 1).restart().resume();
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) view = top().getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getName());
        return view;
    }

    /** Answers a permission request as the user tapping Allow. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
        System.out.println("permissions allowed: " + String.join(", ", names));
    }

    private void drag(String value) {
        View view = find(value.substring(0, value.indexOf('=')));
        float toX = Float.parseFloat(value.substring(value.indexOf('=') + 1));
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, android.view.MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 220, android.view.MotionEvent.ACTION_UP, toX, y, 0));
    }

    private void item(String value) {
        View list = find(value.substring(0, value.indexOf('=')));
        int position = Integer.parseInt(value.substring(value.indexOf('=') + 1));
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
            recycler.scrollToPosition(position);
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            click(recycler.findViewHolderForAdapterPosition(position).itemView);
        } else if (list instanceof androidx.viewpager.widget.ViewPager) {
            ((androidx.viewpager.widget.ViewPager) list).setCurrentItem(position, false);
        } else {
            android.widget.AdapterView<?> adapter = (android.widget.AdapterView<?>) list;
            adapter.performItemClick(adapter.getChildAt(position), position, adapter.getItemIdAtPosition(position));
        }
    }

    /** Taps the view, or the nearest clickable view around it. */
    private static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        (target.isClickable() ? target : view).performClick();
    }

    private View withText(View view, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && view == top().getWindow().getDecorView()) {
            View inDialog = search(dialog.getWindow().getDecorView(), text);
            if (inDialog != null) return inDialog;
        }
        View found = search(view, text);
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            System.out.println("dialog texts: " + texts(dialogRoot, new ArrayList<>()));
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
    }

    /** Draws the screen and a dialog over it, as a device renders a frame (some views take their value in onDraw). */
    private Bitmap frame() {
        View root = top().getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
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
