/*
 * Helper screen of the picture chooser stand-in (com.youyi.yychosesdk): asks Android's picker
 * (ACTION_GET_CONTENT) or camera app (ACTION_IMAGE_CAPTURE into a FileProvider file) for a
 * picture, copies a picked one into the app's files and reports its path.
 */
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ChoseActivity extends Activity {

    static final String CAMERA = "camera";
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFile = new File(getFilesDir(), "chose_" + System.currentTimeMillis() + ".jpg");
        Intent intent;
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        YYChoseSDK.OnSelectListener listener = YYChoseSDK.sListener;
        if (resultCode != RESULT_OK) {
            listener.onCancel();
            return;
        }
        try {
            if (!getIntent().getBooleanExtra(CAMERA, false)) {
                copy(data.getData());
            }
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(mFile.getAbsolutePath()));
            listener.onResult(photos, false);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onCancel();
        }
    }

    private void copy(Uri uri) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

}
