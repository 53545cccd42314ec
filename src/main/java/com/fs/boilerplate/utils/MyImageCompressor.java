/*
 * Shrinks image files to fit a square bound and re-encodes them. Settings live in the outer object
 * and are changed through chained setters that return this; compressToFile and compressToBitmap
 * pass them to the static ImageUtil helpers. Decoding takes two passes: a bounds-only read picks a
 * power-of-two sample size, then a full read decodes at that size. The bitmap is then scaled so
 * its longer side is at most maxSize and rotated to match its EXIF orientation, and compressImage
 * writes it with the chosen format and quality.
 */
package com.fs.boilerplate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyImageCompressor {
    /**
     * Limit in pixels for the longer side of the result. The other defaults are JPEG at quality 80
     * (PNG ignores quality), written into an images folder under the app cache directory.
     */
    private int maxSize = 1024;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;
    private String destinationDirectoryPath;

    public MyImageCompressor(Context context) {
        this.destinationDirectoryPath = context.getCacheDir().getPath()
                + File.separator + "images";
    }

    public MyImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public MyImageCompressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public MyImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public MyImageCompressor setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
        return this;
    }

    public File compressToFile(File imageFile) throws IOException {
        return compressToFile(imageFile, imageFile.getName());
    }

    /**
     * The output path is the destination directory plus compressedFileName. The one-argument
     * overload reuses the source file's own name, so a file of that name already in the directory
     * is overwritten.
     */
    public File compressToFile(File imageFile, String compressedFileName) throws IOException {
        return ImageUtil.compressImage(imageFile, maxSize,
                compressFormat, quality,
                destinationDirectoryPath + File.separator + compressedFileName);
    }

    /**
     * Returns the same resized, orientation-corrected bitmap that compressToFile writes, without
     * touching the disk.
     */
    public Bitmap compressToBitmap(File imageFile) throws IOException {
        return ImageUtil.decodeSampledBitmapFromFile(imageFile, maxSize);
    }

    private static class ImageUtil {

        static File compressImage(File imageFile, int reqSize, Bitmap.CompressFormat compressFormat, int quality, String destinationPath) throws IOException {
            FileOutputStream fileOutputStream = null;
            // Parent directories are created on demand. A failed mkdirs is not checked here and
            // surfaces later as an IOException from FileOutputStream.
            File file = new File(destinationPath).getParentFile();
            if (!file.exists()) {
                file.mkdirs();
            }
            // Decoded first, so a file that is no image leaves no empty output behind.
            Bitmap bitmap = decodeSampledBitmapFromFile(imageFile, reqSize);
            try {
                fileOutputStream = new FileOutputStream(destinationPath);
                bitmap.compress(compressFormat, quality, fileOutputStream);
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
            return new File(destinationPath);
        }

        static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqSize) throws IOException {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap scaledBitmap = null;

            scaledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            // BitmapFactory signals an undecodable file with null, which becomes an IOException so
            // callers see a single failure type.
            if (scaledBitmap == null) {
                throw new IOException("Not a decodable image: " + imageFile);
            }

            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            int newWidth = 0;
            int newHeight = 0;
            // Example with reqSize 1024 and a 4000x3000 photo: sampling by 2 decodes 2000x1500.
            // Width is the longer side and exceeds 1024, so newWidth is 1024 and newHeight is
            // round(1024 * 0.75) = 768. Square images take the height branch, and images already
            // within the bound keep their size.
            if (width > height) {
                if (width > reqSize) {
                    newWidth = reqSize;
                    float ratio = (float) height / (float) width;
                    newHeight = Math.round(newWidth * ratio);
                } else {
                    newWidth = width;
                    newHeight = height;
                }
            } else {
                if (height > reqSize) {
                    newHeight = reqSize;
                    float ratio = (float) width / (float) height;
                    newWidth = Math.round(newHeight * ratio);
                } else {
                    newWidth = width;
                    newHeight = height;
                }
            }
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, newWidth, newHeight, true);

            ExifInterface exif;
            exif = new ExifInterface(imageFile.getAbsolutePath());

            // Only the three pure rotation tags change the matrix; any other value, including a
            // missing tag, leaves it as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90F);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180F);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270F);
            }
            // Rotation happens after scaling and swaps the sides for 90 and 270 degrees, so the
            // 1024x768 example comes out as 768x1024.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            return scaledBitmap;
        }

        private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                // Doubles the sample size while both halved sides, divided by it, still reach the
                // request. The result is the largest power of two that keeps both decoded sides at
                // or above the requested size. For 4000x3000 and 1024: 2000 and 1500 pass at 1,
                // and 1000 fails at 2, so 2 is returned.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }

            return inSampleSize;
        }
    }
}
