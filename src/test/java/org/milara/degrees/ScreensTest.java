/*
 * Robolectric tests of each calculator screen chosen from the toolbar drop-down. show builds a
 * fresh activity, selects a drop-down entry and idles so the fragment is in place. type fills
 * fields by id, and calculate clicks the button, requires the result title to be visible and
 * returns the result text. Each test checks the exact text for sample inputs.
 */
package org.milara.degrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Replaced on every show call, so field and type act on the latest activity.
     */
    private MainActivity activity;

    private void show(int screen) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView field(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        field(id).setText(text);
    }

    private String calculate() {
        activity.findViewById(R.id.calculate).performClick();
        assertEquals(View.VISIBLE, field(R.id.result_title).getVisibility());
        return field(R.id.result_text).getText().toString();
    }

    @Test
    public void dropDownPicksEachScreen() {
        show(0);
        // The title display option is off, leaving the toolbar to the drop-down.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        Class<?>[] screens = {MainActivity.AddAndSubFragment.class, MainActivity.NumToGradFragment.class,
                MainActivity.GradToNumFragment.class, MainActivity.RadAndNumFragment.class,
                MainActivity.DivGradByNumFragment.class};
        Spinner spinner = activity.findViewById(R.id.spinner);
        // The drop-down has exactly one entry per screen, in this order.
        assertEquals(screens.length, spinner.getCount());
        for (int i = 0; i < screens.length; i++) {
            spinner.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i],
                    activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    @Test
    public void addsAndDividesTwoAngles() {
        show(0);
        type(R.id.degree1, "10");
        type(R.id.minute1, "30");
        type(R.id.degree2, "5");
        type(R.id.minute2, "45");
        // 10°30' is 10.5 and 5°45' is 5.75, summing to 16.25, or 16°15'. In radians 10.5·π/180 is
        // about 0.183260.
        assertEquals("10° 30’ 0” + 5° 45’ 0” = 16° 15’ 0”\n\nIn decimal numbers:\n"
                + "10.500000 + 5.750000 = 16.250000\n\nIn radians:\n0.183260 + 0.100356 = 0.283616", calculate());
        ((Spinner) activity.findViewById(R.id.operation)).setSelection(2);
        assertEquals("10° 30’ 0” / 5° 45’ 0” = 1.826087", calculate());
    }

    @Test
    public void numberToDegrees() {
        show(1);
        type(R.id.num, "1.5");
        String result = calculate();
        assertTrue(result, result.startsWith("If the specified number - is not radians:\n1.500000 = 1° 30’ 0”"));
        // Read as radians, 1.5·180/π is about 85.9437°. Its 0.9437 gives 56.62 minutes, and the
        // remaining 0.62 minute gives about 37 seconds.
        assertTrue(result, result.endsWith("is already radians:\n1.500000 = 85.943672 = 85° 56’ 37”"));
    }

    @Test
    public void degreesToNumber() {
        show(2);
        type(R.id.degree, "-10");
        type(R.id.minute, "30");
        // The minus on the degrees also applies to the minutes, so -10 and 30 give -10.5.
        assertEquals("-10° 30’ 0” = -10.500000\n\nIn radians:\n= -0.183260", calculate());
    }

    @Test
    public void radiansToDegreesAndBack() {
        show(3);
        type(R.id.val, "3.14159265");
        assertEquals("3.141593 = 180.000000° = \n\n= 180° 0’ 0”", calculate());
        ((android.widget.RadioButton) activity.findViewById(R.id.grad_to_rad)).setChecked(true);
        type(R.id.val, "90.5");
        assertEquals("90.500000° = 1.579523 = \n\n= 90° 30’ 0”", calculate());
    }

    @Test
    public void multipliesAnAngleByANumber() {
        show(4);
        type(R.id.degree, "10");
        type(R.id.minute, "30");
        type(R.id.num, "2.5");
        // 10.5 × 2.5 = 26.25, or 26°15'.
        assertTrue(calculate().startsWith("10° 30’ 0” * 2.500000 = 26° 15’ 0”"));
    }

    @Test
    public void emptyOrUnfinishedFieldsTakeTheDefaultAndDividingByZeroDividesByOne() {
        show(4);
        type(R.id.degree, "10");
        type(R.id.minute, "");
        ((Spinner) activity.findViewById(R.id.operation)).setSelection(1);
        assertTrue(calculate().startsWith("10° 0’ 0” / 1.000000 = 10° 0’ 0”"));
        type(R.id.num, "0");
        // A zero divisor is shown and used as 1.
        assertTrue(calculate().startsWith("10° 0’ 0” / 1.000000 = 10° 0’ 0”"));
        type(R.id.second, "-");
        type(R.id.num, "-.");
        // Partial input such as "-" or "-." falls back to the default, just as an empty field
        // does.
        assertTrue(calculate().startsWith("10° 0’ 0” / 1.000000 = 10° 0’ 0”"));
    }

    @Test
    public void zeroIsClearedOnFocusAndComesBackWhenLeftEmpty() {
        // On the degree-to-number screen, a field holding 0 empties when it gains focus and gets 0
        // back when it loses focus while empty. A field with real input keeps it.
        show(2);
        type(R.id.second, "5");
        field(R.id.degree).requestFocus();
        assertEquals("", field(R.id.degree).getText().toString());
        field(R.id.second).requestFocus();
        assertEquals("0", field(R.id.degree).getText().toString());
        assertEquals("5", field(R.id.second).getText().toString());
    }
}
