/*
 * A live wallpaper whose engine answers every redraw request the same way: it fills the surface
 * black, then stretches the saved wallpaper copy over the whole canvas, ignoring the aspect ratio.
 */
package com.zenmeza.ycfloatcopy.App;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The keep-alive live wallpaper: draws the copy of the user's wallpaper that DoubleUtils saved.
 */
public class WallService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
                Canvas canvas = holder.lockCanvas();
                // A null canvas means the surface cannot be drawn on now, so this redraw is
                // skipped and nothing is posted.
                if (canvas == null) {
                    return;
                }
                // Decoded afresh on every redraw. It is null when no copy was saved or the file is
                // missing, which leaves a plain black screen.
                Bitmap bitmap = BitmapFactory.decodeFile(DoubleUtils.getSaveBitmap(WallService.this));
                canvas.drawColor(Color.BLACK);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
                holder.unlockCanvasAndPost(canvas);
            }
        };
    }
}
