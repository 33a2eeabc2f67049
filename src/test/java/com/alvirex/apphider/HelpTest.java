/*
 * Checks the FAQ list in HelpActivity, which has six groups. Tapping one of the first groups
 * expands it and collapses any other. Tapping a later group opens FeedbackActivity with its index
 * as extra_position instead of expanding.
 */
package com.alvirex.apphider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alvirex.apphider.ui.activity.FeedbackActivity;
import com.alvirex.apphider.ui.activity.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ: the first three questions open their answer, one at a time; the others open feedback. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    /**
     * Turns a group index into its flat list position and clicks that row, the path a real tap on
     * a group header takes.
     */
    private static void tapGroup(ExpandableListView list, int group) {
        list.performItemClick(new View(list.getContext()), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
    }

    @Test
    public void answersExpandOneAtATimeAndLaterQuestionsOpenFeedback() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = help.questionList;
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());

        tapGroup(list, 0);
        assertTrue(list.isGroupExpanded(0));
        tapGroup(list, 2);
        assertTrue(list.isGroupExpanded(2));
        assertFalse(list.isGroupExpanded(0));

        // Group 4 does not expand, and it also collapses group 2, so nothing is left open.
        tapGroup(list, 4);
        assertFalse(list.isGroupExpanded(4));
        assertFalse(list.isGroupExpanded(2));
        Intent feedback = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen receives 4, the index of the tapped group.
        assertEquals(4, feedback.getIntExtra("extra_position", 0));

        // The toolbar back icon closes the help screen.
        TestSupport.click(help, R.id.iv_left_icon);
        assertTrue(help.isFinishing());
    }
}
