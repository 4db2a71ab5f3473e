package com.zenmeza.ycfloatcopy.Util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.zenmeza.ycfloatcopy.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {

    /**
     * Saves the picture as a PNG in the app's own files and returns its path.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        return saveBitmpToFile(bitmap, new File(MyApp.getContext().getFilesDir(), name + ".png"));
    }

    /**
     * Writes the picture over the file as a PNG and returns its path.
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the share chooser for the picture through the FileProvider.
     */
    public static void share(String path) {
        Uri uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooser);
    }
}
