/*
 * Exercises FeedbackActivity. Typed text enables submit and updates a count against 140. A picture
 * list ends in an add tile that picks pictures through an activity result. Submit wraps an
 * ACTION_SEND_MULTIPLE mail in a chooser. setUp registers a mail app for that intent and type so
 * the send has a target, and open starts the form with an extra_position that picks the title.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alvirex.apphider.ui.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The feedback form: text enables Submit, a picked picture is attached, and back asks first. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/octet-stream"), mail);
    }

    /**
     * extra_position selects the title; position 3 shows fb_title_01.
     */
    private static FeedbackActivity open(int position) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("extra_position", position)
                .setClassName("com.alvirex.apphider", FeedbackActivity.class.getName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void pickedPictureAndTextGoToTheMail() {
        FeedbackActivity feedback = open(3);
        assertEquals(app.getString(R.string.fb_title_01), feedback.titleText.getText().toString());
        assertFalse(feedback.submitBtn.isEnabled());
        feedback.inputText.setText("crash");
        assertTrue(feedback.submitBtn.isEnabled());
        // The five characters of "crash" count against the 140 limit.
        assertEquals("5/140", feedback.limitText.getText().toString());

        // Row 0 is the add tile while no picture is attached. Tapping it asks for a picture with
        // REQUEST_PICK.
        TestSupport.row(feedback.picList, 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(FeedbackActivity.REQUEST_PICK, pick.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked picture goes before the add tile, giving two items. The counter counts only
        // pictures, out of 9.
        assertEquals(2, feedback.adapter.getItemCount());
        assertEquals(picture.toString(), feedback.items.get(0).getSource());
        assertEquals("1/9", feedback.picNumText.getText().toString());

        TestSupport.click(feedback, R.id.btn_submit);
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The mail text starts with the typed text and a newline, and device info follows. The
        // picked URI is the first attached stream.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("crash\n"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Info"));
        ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(picture, streams.get(0));

        // After a submit, back finishes at once without the confirmation dialog.
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void deletedPictureLeavesTheAddTileLast() {
        FeedbackActivity feedback = open(5);
        // Fills all MAX_PIC_COUNT slots. Each URI goes into both selectedUris and the adapter, the
        // same pair a pick result updates.
        for (int i = 0; i < FeedbackActivity.MAX_PIC_COUNT; i++) {
            feedback.selectedUris.add(Uri.parse("content://p/" + i));
            feedback.addPictures(java.util.Collections.singletonList("content://p/" + i));
        }
        // At 9 pictures the add tile is gone, so the adapter holds exactly 9 items.
        assertEquals(9, feedback.adapter.getItemCount());
        // Deleting one picture brings back the add tile, so the count stays 9 and the last item
        // has type 1.
        TestSupport.row(feedback.picList, 0).performLongClick();
        TestSupport.click(feedback, R.id.tv_feedback_del);
        assertEquals(9, feedback.adapter.getItemCount());
        assertEquals(1, feedback.items.get(8).getType());

        // The new picture takes the last picture slot before the add tile. Its source matches the
        // last entry of selectedUris, so the two lists stay aligned by index.
        feedback.selectedUris.add(Uri.parse("content://p/new"));
        feedback.addPictures(java.util.Collections.singletonList("content://p/new"));
        assertEquals("content://p/new", feedback.items.get(8).getSource());
        assertEquals(feedback.selectedUris.get(8).toString(), feedback.items.get(8).getSource());
    }

    @Test
    public void backBeforeSubmittingAsksFirst() {
        FeedbackActivity feedback = open(4);
        // With nothing submitted, back opens a dialog. Negative keeps the form open, and positive,
        // reached from the toolbar back icon, finishes it.
        feedback.onBackPressed();
        assertFalse(feedback.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertFalse(feedback.isFinishing());

        TestSupport.click(feedback, R.id.iv_left_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(feedback.isFinishing());
    }
}
