/*
 * Opens a downloaded image message full screen. The message arrives as JSON in the "message_json"
 * extra, its first file path is loaded with Glide, its file name becomes the title, and tapping
 * the image closes the screen.
 */
package com.lannodex.core.ui.conversation.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.R;

import java.io.File;

/**
 * Shows a downloaded image message (extra "message_json") full screen; its file name as title.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kbm_full_screen_image_activity);
        Message message = (Message) GsonUtils.getObjectFromJson(getIntent().getStringExtra("message_json"), Message.class);
        // A missing or unparsable message, or one with no file, closes the screen at once instead
        // of showing an empty view.
        if (message == null || message.getFilePaths() == null || message.getFilePaths().isEmpty()) {
            finish();
            return;
        }
        File file = new File(message.getFilePaths().get(0));
        setTitle(file.getName());
        ImageView imageView = findViewById(R.id.full_screen_image);
        Glide.with(this).load(file).into(imageView);
        imageView.setOnClickListener(v -> finish());
    }
}
