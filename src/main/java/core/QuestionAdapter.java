/*
 * Feeds an expandable list from two parallel arrays: questions gives the group rows, and answers,
 * indexed by the same group position, gives each group's child rows. Both kinds of row are plain
 * TextViews from the platform's built-in list item layouts, filled by textRow. Group and child ids
 * are simply their positions.
 */
package core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * FAQ list: one group per question; a question past the end of answers has no rows.
 */
public class QuestionAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final String[] questions;
    private final String[][] answers;

    public QuestionAdapter(Context context, String[] questions, String[][] answers) {
        this.context = context;
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public int getGroupCount() {
        return questions.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against answers being shorter than questions: with 6 questions and 5 answer
        // arrays, group 5 reports 0 children instead of throwing.
        return groupPosition < answers.length ? answers[groupPosition].length : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (every group's first answer is 0); the base adapter
        // combines them with the group id into one id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_expandable_list_item_1, questions[groupPosition], convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_list_item_1, answers[groupPosition][childPosition], convertView, parent);
    }

    private View textRow(int layout, String text, View convertView, ViewGroup parent) {
        // Reuses convertView when given, else inflates the layout without attaching it; both
        // platform layouts have a TextView as root, which the cast relies on.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display-only, so taps on them are not selected.
        return false;
    }
}
