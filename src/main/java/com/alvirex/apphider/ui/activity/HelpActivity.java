/*
 * Sets up a help screen of six questions in an expandable list, where the first three expand to
 * show an inline answer and the last three open FeedbackActivity. `initViews` builds the question
 * and answer arrays from string resources and hands them to `QuestionAdapter`. It also sets the
 * title and installs two listeners. The click listener logs each tap and routes positions 3 to 5
 * to feedback. The expand listener keeps a single group open.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import app.core.Analytics;
import core.QuestionAdapter;

/**
 * @description: 问题与建议页
 */
public class HelpActivity extends BaseActivity {
    public final static String TAG = "HelpActivity";
    public QuestionAdapter adapter;
    /**
     * Group texts indexed by group position, six entries; the same index is logged and passed on
     * to the feedback screen.
     */
    public String[] questions;
    /**
     * Three rows, matching groups 0 to 2, each holding one answer string as that group's only
     * child.
     */
    public String[][] answers;
    public TextView titleView;
    public ExpandableListView questionList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initViews() {
        Analytics.getInstance(this).logEvent("页面访问", "页面", "反馈页");
        questions = new String[]{getString(R.string.help_quest_01),
                getString(R.string.help_quest_02),
                getString(R.string.help_quest_03),
                getString(R.string.help_quest_04),
                getString(R.string.help_quest_05),
                getString(R.string.help_quest_06)
        };
        answers = new String[][]{
                {getString(R.string.help_answer_01)},
                {getString(R.string.help_answer_02)},
                {getString(R.string.help_answer_03)}
        };

        titleView = findViewById(R.id.action_title);
        questionList = findViewById(R.id.elv_question);
        adapter = new QuestionAdapter(this, questions, answers);
        questionList.setAdapter(adapter);
        titleView.setText(R.string.help);

        questionList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                Analytics.getInstance(HelpActivity.this).logEvent("反馈页", "点击", questions[groupPosition]);
                // Questions past the third have no inline answer; they open the feedback screen instead.
                if (groupPosition > 2) {
                    Intent intent = new Intent(HelpActivity.this, FeedbackActivity.class);
                    // The feedback screen receives the tapped position, which here is always 3, 4
                    // or 5.
                    intent.putExtra("extra_position", groupPosition);
                    startActivity(intent);
                    // Collapses every group so the list is fully closed when the user returns from
                    // feedback.
                    for (int i = 0; i < questions.length; i++) {
                        questionList.collapseGroup(i);
                    }
                    // Returning true consumes the click so the list does not expand the group;
                    // returning false below lets the default expand or collapse run.
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Keep only one group expanded at a time.
        questionList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int index) {
                // For example, expanding group 1 collapses groups 0 and 2 to 5, so at most one
                // answer is visible.
                for (int i = 0; i < questions.length; i++) {
                    if (index != i) {
                        questionList.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Only the title bar's left icon is handled; it closes the screen.
     */
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.iv_left_icon) {
            finish();
        }
    }
}
