/*
 * Covers the calculator that fronts the lock. It checks ordinary arithmetic on the display, and
 * that the saved code typed and confirmed with equals opens MainActivity. It also checks that a
 * calculator with no lock hands over to PrepareActivity. openLocked stores the lock flag and the
 * encoded code, waits for the preferences file to exist on disk, and only then builds the
 * activity, so the calculator reads a stored code at creation.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvirex.apphider.ui.activity.CalculatorActivity;
import com.alvirex.apphider.ui.activity.MainActivity;
import com.alvirex.apphider.ui.activity.PrepareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.core.AppLockPrefs;
import app.core.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class CalculatorUnlockTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /** A code saved as PasswordSetActivity saves it, then the launcher opens the calculator. */
    static ActivityController<CalculatorActivity> openLocked(Application app, String code) {
        AppLockPrefs.setLocked(app, true);
        AppLockPrefs.setPassword(app, StringUtils.encode(code));
        // Waiting for this XML file makes sure the stored values are on disk before the calculator
        // reads them.
        File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs/" + AppLockPrefs.PREF_NAME + ".xml");
        TestSupport.waitFor(prefs::exists);
        return Robolectric.buildActivity(CalculatorActivity.class).setup();
    }

    private static String display(CalculatorActivity calculator) {
        return calculator.display.getText().toString();
    }

    @Test
    public void calculates() {
        CalculatorActivity calc = openLocked(app, "1234").get();
        // A fresh display shows 0.
        assertEquals("0", display(calc));
        // 2+3= gives 5. An operator pressed right after = continues from that result, so x4= gives
        // 20.
        TestSupport.click(calc, R.id.tv_num_2, R.id.ib_add, R.id.tv_num_3, R.id.ib_equal);
        assertEquals("5", display(calc));
        TestSupport.click(calc, R.id.ib_multiply, R.id.tv_num_4, R.id.ib_equal);
        assertEquals("20", display(calc));
        TestSupport.click(calc, R.id.tv_all_clear);
        assertEquals("0", display(calc));
        // Division by zero shows the word error instead of a number.
        TestSupport.click(calc, R.id.tv_num_9, R.id.ib_divide, R.id.tv_num_0, R.id.ib_equal);
        assertEquals("error", display(calc));
        // a negative result keeps its sign when the next operator replaces the last one
        TestSupport.click(calc, R.id.tv_all_clear, R.id.tv_num_2, R.id.ib_minus, R.id.tv_num_5, R.id.ib_equal,
                R.id.ib_minus, R.id.ib_add, R.id.tv_num_4);
        // Trace: 2-5= gives -3. The minus then the plus leave a single plus after -3, and = later
        // gives 1.
        assertEquals("-3+4", display(calc));
        TestSupport.click(calc, R.id.ib_equal);
        assertEquals("1", display(calc));
        // 1-4= gives -3 again, and the multiply replaces the minus to give -3x4. On the next line
        // = gives -12, and the divide shows -12÷4.
        TestSupport.click(calc, R.id.ib_minus, R.id.tv_num_4, R.id.ib_equal, R.id.ib_minus, R.id.ib_multiply, R.id.tv_num_4);
        assertEquals("-3x4", display(calc));
        TestSupport.click(calc, R.id.ib_equal, R.id.ib_minus, R.id.ib_divide, R.id.tv_num_4);
        assertEquals("-12÷4", display(calc));
        // percent of a small number gives scientific form, which the next digit starts over from
        TestSupport.click(calc, R.id.tv_all_clear, R.id.tv_dot, R.id.tv_num_0, R.id.tv_num_5, R.id.ib_percent);
        // .05 percent is 0.0005, shown as 5.0e-4.
        assertEquals("5.0e-4", display(calc));
        TestSupport.click(calc, R.id.tv_num_3);
        assertEquals("3", display(calc));
    }

    @Test
    public void savedCodeUnlocksWhileAnyOtherNumberJustCalculates() {
        CalculatorActivity calc = openLocked(app, "1234").get();
        // 1235 differs from the saved 1234, so = only shows the number and starts nothing.
        TestSupport.click(calc, R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_5, R.id.ib_equal);
        assertEquals("1235", display(calc));
        assertNull(shadowOf(app).getNextStartedActivity());

        TestSupport.click(calc, R.id.tv_all_clear);
        // CODE_1234 is the four digits then equals. Because it matches the saved code, it opens
        // MainActivity and finishes the calculator.
        TestSupport.click(calc, PasswordSetTest.CODE_1234);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(calc.isFinishing());
    }

    @Test
    public void withoutALockTheCalculatorHandsOverToPrepare() {
        // No lock was stored, so the calculator does not stay on screen.
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        assertEquals(PrepareActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calc.isFinishing());
    }
}
