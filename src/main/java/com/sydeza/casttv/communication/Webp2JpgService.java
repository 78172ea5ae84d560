/*
 * Reworks the downloaded picture downPic.jpg in the app files directory on the IntentService
 * worker thread, one queued request at a time. startJpegConversion and startWebpConversion tag the
 * start intent with an action string. onHandleIntent sends the webp action to saveAsJpeg, which
 * writes a full-size JPEG copy to webPic.jpg and posts a ConversionResultEvent. Any other action
 * goes to scaleAndSaveJpeg, which shrinks the picture to fit 1920x1080, overwrites downPic.jpg in
 * place and posts an ImageProcessedEvent. Each path reports failure by posting its event with
 * false.
 */
package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.sydeza.casttv.ui.ConversionResultEvent;
import com.sydeza.casttv.ui.EventBusUtils;
import com.sydeza.casttv.ui.ImageProcessedEvent;

import java.io.File;
import java.io.FileOutputStream;

public class Webp2JpgService extends IntentService {

    public Webp2JpgService() {
        // Used to name the worker thread, important only for debugging.
        super("Webp2JpgService");
    }

    /**
     * If decodeFile cannot read the file it returns null, and the getWidth call then throws. The
     * catch turns that into ImageProcessedEvent(false).
     */
    private void scaleAndSaveJpeg(String path)  {
        try {
            Bitmap original = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
            int originalWidth = original.getWidth();
            int originalHeight = original.getHeight();
            int maxWidth = 1920;
            int maxHeight = 1080;
            float scaleX = 1; float scaleY = 1; float min = 1.0F ;
            // Pictures already within 1920x1080 keep scale 1, so nothing is ever enlarged. For
            // 4000x3000 the factors are 0.48 and 0.36, and the smaller one gives 1440x1080. A
            // 3840x1000 picture goes to the last branch and is halved.
            if (originalWidth <= maxWidth && originalHeight <= maxHeight) {
                min = 1.0F;
            } else if (originalWidth > maxWidth && originalHeight > maxHeight) {
                scaleX = (float) maxWidth / originalWidth;
                scaleY = (float) maxHeight / originalHeight;
                min =  Math.min(scaleX, scaleY);  }
            else if (originalHeight > maxHeight) {
                scaleY = (float) maxHeight / originalHeight;
                min = scaleY;
            } else {
                scaleX = (float) maxWidth / originalWidth;
                min = scaleX;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(min, min);
            // The matrix applies the uniform scale. With filtering off, pixels are sampled without
            // smoothing.
            Bitmap negImageJpegRotated = Bitmap.createBitmap(original, 0, 0, originalWidth, originalHeight, matrix, false);
            File file = new File(path);
            // Writes back over the file it decoded, so the source picture is replaced at JPEG
            // quality 100.
            FileOutputStream outputStream = new FileOutputStream(file);
            negImageJpegRotated.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            EventBusUtils.post(new ImageProcessedEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
            EventBusUtils.post(new ImageProcessedEvent(false));
        }
    }

    /**
     * BitmapFactory detects the format from the file's content, so a WebP stored under the .jpg
     * name still decodes.
     */
    private void saveAsJpeg(String path) {
        try {
            // The output file is opened and emptied before decoding. If the decode fails,
            // webPic.jpg is left empty and the event carries false.
            File file = new File(this.getFilesDir() + File.separator + "webPic.jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Frees the pixel memory once the JPEG is written.
            bitmap.recycle();
            EventBusUtils.post(new ConversionResultEvent(true));
        } catch (Exception e) {
            e.printStackTrace();
            EventBusUtils.post(new ConversionResultEvent(false));
        }
    }

   private void processJpegDownload(){
        String path = this.getFilesDir() + File.separator + "downPic.jpg";
       scaleAndSaveJpeg(path);
    }

    private void processWebpDownload(){
        String path = this.getFilesDir() + File.separator + "downPic.jpg";
        saveAsJpeg(path);
    }

    /**
     * Starts this service to scale the downloaded JPEG picture. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startJpegConversion(Context context) {
        Intent intent = new Intent(context, Webp2JpgService.class);
        intent.putExtra("Webp2JpgService_action", "Webp2JpgService_jpeg_action");
        context.startService(intent);
    }

    /**
     * Starts this service to convert the downloaded WebP picture to JPEG. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startWebpConversion(Context context) {
        Intent intent = new Intent(context, Webp2JpgService.class);
        intent.putExtra("Webp2JpgService_action", "Webp2JpgService_webp_action");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra("Webp2JpgService_action");
            // Both start methods always set this extra, and any value other than the webp action
            // takes the scaling path.
            if (action.equals("Webp2JpgService_webp_action")) {
                processWebpDownload();
            } else {
                processJpegDownload();
            }
        }
    }

}
