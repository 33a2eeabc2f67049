package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.InputDialogFragment;

/** The rename dialog: empty text is refused, a name goes to the listener, Cancel closes. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    private Application app;

    @Before
    public void setUp() {
        app = ScreensSupport.freshApp();
    }

    @Test
    public void emptyIsRefusedANameIsHandedOnAndCancelCloses() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] confirmed = new String[1];
        boolean[] cancelled = new boolean[1];
        InputDialogFragment dialog = new InputDialogFragment().setHint("Notes")
                .setConfirmListener((d, text) -> confirmed[0] = text)
                .setNegativeListener((d, v) -> cancelled[0] = true);
        dialog.show(host.getSupportFragmentManager(), null);
        ScreensSupport.idle();
        EditText input = dialog.getDialog().findViewById(R.id.et_input);
        assertEquals("Notes", input.getHint().toString());

        dialog.getDialog().findViewById(R.id.rl_positive).performClick();
        assertNull(confirmed[0]);
        assertEquals(app.getString(R.string.input_something), ShadowToast.getTextOfLatestToast());

        input.setText("Diary");
        dialog.getDialog().findViewById(R.id.rl_positive).performClick();
        assertEquals("Diary", confirmed[0]);
        assertEquals("", input.getText().toString());
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.rl_negative).performClick();
        ScreensSupport.idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isAdded());
    }
}
