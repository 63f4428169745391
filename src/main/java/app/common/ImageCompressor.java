/*
 * Shrinks a photo file to fit within 612 by 816 pixels, rotates it by its EXIF orientation, and
 * saves it as a JPEG in the app's external files directory. compressImage reads the image bounds
 * first, derives the target size and a subsampling factor, decodes the smaller bitmap, draws it
 * scaled onto a new bitmap, then rotates and writes it, returning the new path or null. The
 * activity is needed only to locate the output directory.
 */
package app.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public Activity activity;

    public ImageCompressor(Activity activity, CompressorHost callback) {
        this.activity = activity;
    }

    public ImageCompressor(Fragment fragment, CompressorHost callback) {
        // The fragment must be attached, since compressImage reads the activity's external files
        // directory.
        this.activity = fragment.getActivity();
    }

    public String compressImage(String imageUri) {

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // This first pass decodes only the dimensions into outWidth and outHeight, so no pixel
        // memory is used yet.
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imageUri, bmpFactoryOptions);

        int actualHeight = bmpFactoryOptions.outHeight;
        int actualWidth = bmpFactoryOptions.outWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float maxRatio = maxWidth / maxHeight;
        // Worked example: a 2000 by 4000 photo has ratio 0.5, below 0.75, so the height is capped
        // at 816 and the width scaled by 0.204 to 408; images already within both limits keep
        // their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            }
            else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            }
            else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        int inSampleSize = 1;
        if (bmpFactoryOptions.outHeight > actualHeight || bmpFactoryOptions.outWidth > actualWidth) {
            int heightRatio = Math.round((float) bmpFactoryOptions.outHeight / (float) actualHeight);
            int widthRatio = Math.round((float) bmpFactoryOptions.outWidth / (float) actualWidth);
            // The smaller of the two rounded ratios is used; for 2000 by 4000 shrinking to 408 by
            // 816, both round to 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        float w = bmpFactoryOptions.outWidth * bmpFactoryOptions.outHeight;
        float h = actualWidth * actualHeight;

        float desiredSize = h * 2;
        // Raises the factor until the decoded pixel count is at most twice the target's: 8,000,000
        // / 25 = 320,000 is already below 665,856, so 5 stays.
        while (w / (inSampleSize * inSampleSize) > desiredSize)
            inSampleSize++;

        bmpFactoryOptions.inSampleSize = inSampleSize;
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmpFactoryOptions.inPurgeable = true;
        bmpFactoryOptions.inInputShareable = true;
        bmpFactoryOptions.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(imageUri, bmpFactoryOptions);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // Returns null when the decode failed or ran out of memory, or when the computed size is
        // not positive.
        if (bmp == null || actualWidth <= 0 || actualHeight <= 0) return null;
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }


        float ratioX = actualWidth / (float) bmpFactoryOptions.outWidth;
        float ratioY = actualHeight / (float) bmpFactoryOptions.outHeight;


        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scales around the centre of the target by the ratio of target to original dimensions,
        // and the bitmap is then drawn centred on that point.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        try {

            ExifInterface exif = new ExifInterface(imageUri);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // Orientation values 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value
            // keeps the identity matrix, so the bitmap is copied unrotated.
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The name is the current time in milliseconds, so each call writes a new file.
        String filename = activity.getExternalFilesDir(null).getAbsolutePath() + "/" +
                System.currentTimeMillis() + ".jpg";

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An output file that cannot be opened gives null, and the stream is closed in every
            // case.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filename;
    }


    /** The host of a compression; a host overrides the results it handles. */
    public interface CompressorHost {
        default void onImagePickSuccess() {
        }

        default void onImagePickSuccess(java.util.ArrayList<com.obnozo.ui.pojo.PropertyImage> imageArray) {
        }

        default void onImagePickError(String error) {
        }
    }
}
