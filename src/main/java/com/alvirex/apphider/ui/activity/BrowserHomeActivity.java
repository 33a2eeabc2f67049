/*
 * Collects a search text or address, hands it to BrowserActivity, then closes itself. The search
 * button and the keyboard's "next" action both go through launchBrowser, and a text watcher keeps
 * the clear button visible only while the field has text.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import app.core.AppUtils;
import app.core.StringUtils;

public class BrowserHomeActivity extends BaseActivity {

    public ImageButton searchButton, clearButton;
    public EditText inputEdit;


    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_home;
    }

    @Override
    public void initViews() {
        AppUtils.setStatusBarColor(this, R.color.color_3C474F);
        searchButton = findViewById(R.id.ib_search);
        inputEdit = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.ib_clear);
        searchButton.setOnClickListener(this::onSearchClick);
        clearButton.setOnClickListener(this::onClearClick);
        inputEdit.setOnEditorActionListener(this::handleEditorAction);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The clear button is only shown while there is text
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(StringUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onSearchClick(View v) {
        launchBrowser();
    }

    private void onClearClick(View v) {
        // Emptying the field runs onTextChanged, which hides the clear button.
        inputEdit.setText("");
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the "next" action with non-empty text launches here, while the search button
        // launches even with an empty field.
        if (actionId == EditorInfo.IME_ACTION_NEXT && !StringUtils.isEmpty(v.getText().toString())) {
            launchBrowser();
            return true;
        }
        return false;
    }

    public final void launchBrowser() {
        AppUtils.hideKeyboardForView(inputEdit);
        Intent intent = new Intent(this, BrowserActivity.class);
        // This key must match the "key_word" extra that BrowserActivity.loadIntentUrl reads.
        intent.putExtra("key_word", inputEdit.getText().toString());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so backing out of the browser does
        // not return here.
        finish();
    }

}
