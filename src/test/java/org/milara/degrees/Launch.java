// The start (run by -Dtest=Launch, left out of the tests): shows MainActivity under Robolectric, the
// app's host here, with the billing stand-in bound as an installed store would be, then does what a
// user does: -Dscreen=N picks entry N of the toolbar drop-down, -Dinput="id=value ..." types into the
// views with those ids, -Dpress=ID clicks one. It prints result_text, the latest toast and what it started, and writes
// the window to target/screen.png.
package org.milara.degrees;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService(app));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(Integer.getInteger("screen", 0));
        shadowOf(Looper.getMainLooper()).idle();

        // An empty -Dinput splits into one empty string, which the next line skips.
        for (String pair : System.getProperty("input", "").trim().split("\\s+")) {
            if (pair.isEmpty()) continue;
            // Limit 2 keeps any later '=' inside the value. A pair without '=' throws at
            // idAndValue[1].
            String[] idAndValue = pair.split("=", 2);
            // An unknown id finds no view, and the run fails at setText.
            View view = find(activity, idAndValue[0]);
            if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                for (int i = 0; i < spinner.getCount(); i++) {
                    // The match is on the exact item text. The last match wins, and no match
                    // leaves the selection as it was.
                    if (spinner.getItemAtPosition(i).toString().equals(idAndValue[1])) spinner.setSelection(i);
                }
            } else if (view instanceof RadioButton) {
                ((RadioButton) view).setChecked(Boolean.parseBoolean(idAndValue[1]));
            } else {
                ((TextView) view).setText(idAndValue[1]);
            }
        }
        find(activity, System.getProperty("press", "calculate")).performClick();
        // One second lets posted and delayed tasks run, including the interstitial's reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView result = activity.findViewById(R.id.result_text);
        // Screens without result_text print an empty result.
        System.out.println("result_text:\n" + (result == null ? "" : result.getText()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("started: " + shadowOf(app).getNextStartedActivity());

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The target folder must already exist, or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View find(MainActivity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
