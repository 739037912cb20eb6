/*
 * Links one or more EditTexts and an optional toggle button to a KBMEmojiconsPopup. The button
 * shows or hides the popup, tapped emoji are inserted into whichever registered field last gained
 * focus, and the popup's backspace reaches that field as a delete key. The constructor registers
 * the fields, builds the popup with this object as its click listener and then wires the popup's
 * listeners, so at least one EditText must be passed. While the popup shows, the button carries
 * the keyboard icon, and dismissing the popup restores the smiley icon.
 */
package com.lannodex.core.ui.emoji;

import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.emoji2.text.EmojiCompat;

import com.lannodex.core.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KBMEmojiconActions implements View.OnFocusChangeListener, KBMEmojiClickListener {
    private View rootView;
    private KBMEmojiconsPopup popup;
    private Context mContext;

    private boolean useSystemEmoji = false;

    private int keyBoardIcon = R.drawable.kbm_keyboard;
    private int smileyIcons = R.drawable.kbm_emoji_btn_drawable;

    /**
     * Current insertion target; it starts as the first registered field and follows focus changes.
     */
    private EditText emojiconEditText;
    private ImageView emojiButton;
    private List<EditText> emojiconEditTextList = new ArrayList<>();

    private KeyboardListener keyboardListener;

    public KBMEmojiconActions(Context context, View rootView, EditText emojiconEditText, ImageView emojiButton) {
        this.emojiButton = emojiButton;
        this.mContext = context;
        this.rootView = rootView;
        addEditTexts(emojiconEditText);
        //Create KBMEmojiconsPopup
        popup = new KBMEmojiconsPopup(rootView, mContext, this);
        setupPopup();
    }

    private void setButtonIcon(ImageView button, int icon) {
        if (button != null) {
            button.setImageResource(icon);
        }
    }

    private void setupEmojiButton() {
        if (emojiButton != null) {
            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleEmojiPopup();
                }
            });
        }
    }

    @Override
    public void onEmojiSelected(String emojicon) {
        if (emojicon == null) {
            return;
        }
        CharSequence formattedEmoji = EmojiCompat.get().process(Html.fromHtml(emojicon));
        final int start = emojiconEditText.getSelectionStart();
        final int end = emojiconEditText.getSelectionEnd();

        // A negative selection start means the field has no cursor, so the emoji replaces the
        // whole text.
        if (start < 0) {
            emojiconEditText.setText(formattedEmoji);
        } else {
            // Selection ends can be reversed when text was selected backwards; with start 5 and
            // end 2, the range 2 to 5 is replaced.
            if (formattedEmoji != null)
                emojiconEditText.getText().replace(Math.min(start, end), Math.max(start, end), formattedEmoji, 0, formattedEmoji.length());
        }

        // The raw string, not the decoded text, is recorded, so the recents grid stores the same
        // form as the other grids.
        popup.mEmojisAdapter.getRecentsGridView().recordRecentEmoji(emojicon);
    }

    public void addEditTexts(EditText... editTexts) {
        // Fields are kept in the order given; the first one becomes the default target in
        // setupPopup and showEmojiKeyboard.
        Collections.addAll(emojiconEditTextList, editTexts);
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(this);
        }
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setupPopup() {
        // Falls back to the first registered field when none has taken focus yet.
        if (emojiconEditText == null) {
            emojiconEditText = emojiconEditTextList.get(0);
        }

        popup.setSizeForSoftKeyboard();

        //Set on dismiss listener to change the emojiKeyboard icon
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setButtonIcon(emojiButton, smileyIcons);
            }
        });

        //Forward soft keyboard open/close events and hide our own emojiKeyboard when the soft keyboard closes
        popup.setOnSoftKeyboardOpenCloseListener(new KBMEmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardClose() {
                if (keyboardListener != null)
                    keyboardListener.onKeyboardClosed();

                //Hide the emoji on key board cloase
                if (popup.isShowing()) {
                    // Dismissing here triggers the dismiss listener, which puts the smiley icon
                    // back on the button.
                    popup.dismiss();
                }
            }

            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
                if (keyboardListener != null)
                    keyboardListener.onKeyboardOpened();
            }
        });

        //On backspace clicked, send a delete key event to the edittext
        popup.setOnEmojiconBackspaceClickedListener(new KBMEmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // A synthetic key-down for KEYCODE_DEL makes the field delete as if the soft
                // keyboard's backspace had been pressed; only the down event is sent.
                KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                emojiconEditText.dispatchKeyEvent(event);
            }

        });
        setupEmojiButton();
    }

    public void showEmojiKeyboard() {
        if (emojiconEditText == null) {
            emojiconEditText = emojiconEditTextList.get(0);
        }

        // When the soft keyboard is already up, the popup can show at once; otherwise the field is
        // focused, the keyboard is requested and the popup is shown later through
        // showAtBottomPending.
        if (popup.isKeyBoardOpen()) {
            popup.showAtBottom();
        } else {
            // Open the Soft Keyboard
            emojiconEditText.setFocusableInTouchMode(true);
            emojiconEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
            popup.showAtBottomPending();
        }

        setButtonIcon(emojiButton, keyBoardIcon);
    }

    public void toggleEmojiPopup() {
        if (!popup.isShowing()) {
            showEmojiKeyboard();
        } else {
            dismissPopup();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any registered EditText that gains focus becomes the insert target.
        if (hasFocus && view instanceof EditText) emojiconEditText = (EditText) view;
    }

    public interface KeyboardListener {
        void onKeyboardOpened();

        void onKeyboardClosed();
    }
}
