/*
 * Runs a feedback screen where the user types up to 140 characters, attaches images picked through
 * the system content picker, and sends everything as a multi-attachment share intent with device
 * info added to the text. Picked images live in two parallel lists: selectedUris holds the
 * attachment URIs, and items holds the grid entries, with an "add photo" tile kept last until nine
 * images fill the grid. A long press on an image arms the delete button, and the delete click
 * removes the image at the remembered index from both lists and the adapter. Leaving before
 * submitting goes through a confirm dialog, which opens only while the activity is resumed.
 */
package com.alvirex.apphider.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvirex.apphider.R;
import com.alvirex.apphider.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jonathanfinerty.once.Once;

import app.core.ConfirmDialog;
import com.alvirex.apphider.adapter.FeedBackAdapter;
import common.util.FeedbackImage;
import app.core.SpaceItemDecoration;
import app.core.Analytics;
import app.core.DeviceUtils;

public class FeedbackActivity extends BaseActivity implements FeedBackAdapter.FeedBackListener {

    /**
     * Chooses the title and message in initViews; 3 and 4 pick specific prompts, and any other
     * value, including the default 5, shows the general feedback text.
     */
    public int position = 5;
    public static final String TAG = "FeedbackActivity";
    public static final int MAX_PIC_COUNT = 9;
    public static final int REQUEST_PICK = 1;

    public EditText inputText;
    public TextView limitText;
    public TextView titleText;
    public TextView messageText;
    public RecyclerView picList;
    public Button submitBtn;
    public TextView picNumText;

    public boolean submitted = false;

    public View delBg;
    public ImageButton deleteBtn;
    /**
     * Holder and index captured by onItemLongClick and read later by the delete button click.
     */
    public FeedBackAdapter.FeedBackViewHolder pendingItem;
    public ArrayList<Uri> selectedUris = new ArrayList<>();
    public int selectedIndex = 0;

    public FeedBackAdapter adapter;

    public List<FeedbackImage> items = new ArrayList<>();
    public ConfirmDialog exitDialog;
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    public void initListener() {
    }

    @Override
    public void initViews() {
        position = getIntent().getIntExtra("extra_position", 5);
        inputText = findViewById(R.id.feedback_input_text);
        limitText = findViewById(R.id.tv_number_limit);
        picList = findViewById(R.id.rv_pic);
        picNumText = findViewById(R.id.tv_pic_num);
        submitBtn = findViewById(R.id.btn_submit);
        deleteBtn = findViewById(R.id.tv_feedback_del);
        delBg = findViewById(R.id.del_bg);

        titleText = findViewById(R.id.action_title);
        titleText.setText(R.string.feedback);

        messageText = findViewById(R.id.tv_msg);

        adapter = new FeedBackAdapter(this);
        picList.setHasFixedSize(true);
        // Integer division gives 9 / 2 = 4 columns in the image grid.
        picList.setLayoutManager(new StaggeredGridLayoutManager(MAX_PIC_COUNT / 2, StaggeredGridLayoutManager.VERTICAL));
        picList.addItemDecoration(new SpaceItemDecoration(this, R.dimen.space_2));
        picList.setAdapter(adapter);
        adapter.setListener(this);
        // Stays disabled until the text watcher sees at least one character.
        submitBtn.setEnabled(false);

        // Trailing "add photo" tile
        FeedbackImage item = new FeedbackImage(getResources().getDrawable(R.drawable.ic_add_photo), null, 1);
        // The grid starts with only the add tile, which addPictures keeps at the end of items.
        items.add(item);
        adapter.setItems(items);

        if (position == 3) {
            titleText.setText(R.string.fb_title_01);
            messageText.setText(R.string.fb_msg_02);
            Analytics.getInstance(this)
                    .logEvent("反馈页", "访问", "The added app does not work？");
        } else if (position == 4) {
            titleText.setText(R.string.fb_title_02);
            messageText.setText(R.string.fb_msg_03);
            Analytics.getInstance(this)
                    .logEvent("反馈页", "访问", "It cloned for a long time？");
        } else {
            titleText.setText(getString(R.string.feedback));
            messageText.setText(R.string.describe_your_problem);
        }
        addTextWatcher();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful pick adds one URI to selectedUris and one image entry to the grid,
        // keeping both lists the same length.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            selectedUris.add(data.getData());
            addPictures(Collections.singletonList(data.getData().toString()));
        }
    }

    @Override
    public void onAddClick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    @Override
    public void onBackPressed() {
        // Once feedback has been sent, back leaves directly; before that, the user must confirm.
        if (submitted) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon:
                if (submitted) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.tv_feedback_del:
                delBg.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.GONE);
                adapter.hideDelete(pendingItem);
                submitBtn.setVisibility(View.VISIBLE);
                // Removes from all three lists at the same index only if that index is within the
                // picked URIs, so a long press on a position past them removes nothing.
                if (selectedUris.size() > selectedIndex) {
                    selectedUris.remove(selectedIndex);
                    items.remove(selectedIndex);
                    adapter.removeItem(selectedIndex);
                }
                // Deleting an image frees a slot, so the add tile comes back if it had been
                // dropped at the nine-image limit.
                if (!adapter.hasAddTile()) {
                    FeedbackImage item = new FeedbackImage(getResources().getDrawable(R.drawable.ic_add_photo), null, 1);
                    items.add(item);
                    adapter.addItem(item);
                }
                break;
            case R.id.btn_submit:
                // Set before sending, so back and the left icon then exit without the confirm
                // dialog, even if no mail client was found.
                submitted = true;
                sendFeedbackEmail();
                Analytics.getInstance(this).logEvent("设置页", "反馈设置", "成功提交");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onItemLongClick(final FeedBackAdapter.FeedBackViewHolder holder, int index) {
        // Only records the target and shows the delete button; the removal itself happens in
        // onClickEvent.
        selectedIndex = index;
        pendingItem = holder;
        deleteBtn.setVisibility(View.VISIBLE);
        delBg.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.GONE);

        // Tapping the dimmed background cancels the delete mode without removing anything.
        delBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delBg.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.GONE);
                adapter.hideDelete(holder);
                submitBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void addTextWatcher() {
        // The 140-character cap matches the counter format below.
        InputFilter[] filters = {new InputFilter.LengthFilter(140)};
        inputText.setFilters(filters);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit only while the text is non-empty, so clearing the field disables
                // it again.
                if (s.length() > 0) {
                    submitBtn.setEnabled(true);
                } else {
                    submitBtn.setEnabled(false);
                }
                if (inputText != null && limitText != null) {
                    limitText.setText(String.format(Locale.ENGLISH, "%d/140", s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void addPictures(List<String> paths) {
        for (String path : paths) {
            FeedbackImage item = new FeedbackImage(null, path, 2);
            // Inserts each image just before the last entry, keeping the add tile at the end; for
            // example, [add] becomes [img, add], then [img, img, add].
            items.add(items.size() - 1, item);
        }
        // Drop the "add photo" tile once the limit is reached
        if (items.size() == MAX_PIC_COUNT + 1) {
            items.remove(items.size() - 1);
        }
        // The counter reads selectedUris, not items, so the add tile never counts; for example,
        // three picks show "3/9".
        picNumText.setText(String.format(Locale.ENGLISH, "%d/9", selectedUris.size()));
        adapter.setItems(items);
    }

    public final void sendFeedbackEmail() {
        try {
            String[] addressees = {"support@mail.example"};
            String feedbackContent = inputText.getText().toString();
            Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
            i.putExtra(Intent.EXTRA_EMAIL, addressees);
            // Device details from DeviceUtils are appended directly after the user's text.
            i.putExtra(Intent.EXTRA_TEXT, feedbackContent + DeviceUtils.buildDeviceInfo(this));
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris);
            i.setType("application/octet-stream");
            // The chooser opens only if some activity handles the intent; otherwise nothing
            // happens and no error is shown.
            if (getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(Intent.createChooser(i, "Choose Email Client"), 109);
                Once.markDone("had_show_praise");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showExitDialog() {
        // Skips the dialog while paused, since onPause clears resumed.
        if (!resumed) return;
        // Built once and reused on later back presses, then cancelled and released in onDestroy.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(FeedbackActivity.this, R.style.Custom_dialog);
            exitDialog.setTitle(getString(R.string.fb_exit_tip_title)).
                    setMessage(getString(R.string.fb_exit_tip_content))
                    .setNegativeText(getString(R.string.dlg_no))
                    .setPositiveText(getString(R.string.dlg_yes))
                    .setOnPositiveClick(new ConfirmDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog, View v) {
                            finish();
                        }
                    }).setOnNegativeClick(new ConfirmDialog.OnNegativeClickListener() {
                @Override
                public void onClick(ConfirmDialog dialog, View v) {
                    dialog.dismiss();
                }
            })
                    .build();
        }
        if (!isFinishing()) {
            exitDialog.show();
        }
    }
}
