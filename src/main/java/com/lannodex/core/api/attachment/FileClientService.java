package com.lannodex.core.api.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Attachment files: where they are kept, their upload and download, and their images.
 */
public class FileClientService {

    private final Context context;

    public FileClientService(Context context) {
        this.context = LannoDexService.getContext(context);
    }

    /**
     * The file for a new attachment, in the app's files folder under its kind (image, video,
     * audio or other).
     */
    public static File getFilePath(String name, Context context, String mimeType) {
        String folder = "other";
        if (mimeType != null) {
            for (String kind : new String[]{"image", "video", "audio"}) {
                if (mimeType.startsWith(kind)) {
                    folder = kind;
                }
            }
        }
        File dir = new File(context.getApplicationContext().getFilesDir(), "lannodex/" + folder);
        dir.mkdirs();
        return new File(dir, new File(name).getName());
    }

    public Bitmap loadMessageImage(Context context, String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * A picture of the message's image or video no larger than needed for the given size; the
     * file is downloaded first when it is only on the server.
     */
    public Bitmap loadThumbnail(Context context, Message message, int reqWidth, int reqHeight) {
        File file = message.isAttachmentDownloaded() ? new File(message.getFilePaths().get(0)) : downloadFile(message);
        if (file == null) {
            return null;
        }
        if (message.isVideoMessage()) {
            return createVideoThumbnail(file.getAbsolutePath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    @SuppressWarnings("deprecation")
    public Bitmap createVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Sends the file to the server; its FileMeta, or null when the upload failed.
     */
    public FileMeta uploadFile(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        String url = LannoDexClientService.getInstance(context).getBaseUrl() + "/files/upload?name=" + HttpRequestUtils.encode(file.getName());
        String response = new HttpRequestUtils(context).postBytes(url, data, FileUtils.getMimeType(file.getName()));
        return TextUtils.isEmpty(response) ? null : (FileMeta) GsonUtils.getObjectFromJson(response, FileMeta.class);
    }

    /**
     * Downloads the message's file next to the other attachments, records its path on the message
     * (and in the stored row); the file, or null when it could not be had.
     */
    public File downloadFile(Message message) {
        FileMeta fileMeta = message.getFileMeta();
        if (fileMeta == null || TextUtils.isEmpty(fileMeta.getUrl())) {
            return null;
        }
        File file = getFilePath(fileMeta.getName(), context, fileMeta.getContentType());
        if (file.exists()) {
            file = new File(file.getParentFile(), System.currentTimeMillis() + "_" + file.getName());
        }
        if (!new HttpRequestUtils(context).download(fileMeta.getUrl(), file)) {
            return null;
        }
        message.setFilePaths(Collections.singletonList(file.getAbsolutePath()));
        if (message.getKeyString() != null) {
            new MessageDatabaseService(context).createMessage(message);
        }
        return file;
    }
}
