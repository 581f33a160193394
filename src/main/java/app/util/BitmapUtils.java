/*
 * Static helpers that convert between Bitmap, Drawable, View and Base64 text, build square JPEG
 * byte arrays, tint or back-fill bitmaps, and save PNGs to external storage. The methods are
 * mostly independent: resourceToTintedBitmap builds on tintBitmap, and WeChatShare uses
 * bitmapToJpegBytes for its thumbnail. Some methods catch errors, print them and return null.
 * drawableToBitmap, bitmapToJpegBytes and fillBackground, and base64ToBitmap on malformed text,
 * let exceptions reach the caller.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图像处理的一些工具方法。
 */

public class BitmapUtils {

    public static Bitmap sharedBitmap;

    /**
     * bitmap转Base64
     *
     * @param bitmap bitmap对象
     * @return String 转成的base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips encoding and the method returns null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparency is lost; 100 is the highest quality
                // setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks, so long results span several
                // lines.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * base64转为Drawable
     *
     * @param base64 要转图片的base64
     * @return 转成的Drawable
     */
    public static Drawable base64ToDrawable(String base64) {

        Drawable result = null;

        // Null or any string shorter than ten characters returns null before decoding is
        // attempted.
        if (null == base64 || base64.length() < 10)
            return null;

        byte[] bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);

        if (null != bytes) {

            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            result = new BitmapDrawable(bm);
        }

        return result;

    }


    /**
     * Drawable to base64
     *
     * @param drawable need to change
     * @return String
     */
    public static String drawableToBase64(final Drawable drawable) {


        // A one-element array lets the worker thread hand its bytes back to this method once join
        // returns.
        final byte[][] imgBytes = new byte[1][1];


        Thread convertThread = new Thread() {

            @Override
            public void run() {
                super.run();

                if (drawable != null) {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();

                    drawable.getOpacity();
                    // The bitmap is always ARGB_8888 and encoded as PNG, so the drawable's
                    // transparency is kept.
                    Bitmap bd = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bd);

                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    // size only presizes the stream buffer at 4 bytes per ARGB_8888 pixel, e.g.
                    // 100x50 gives 20000.
                    int size = bd.getWidth() * bd.getHeight() * 4;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
                    bd.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    imgBytes[0] = baos.toByteArray(); // 返回byte数组
                }
            }
        };

        convertThread.start();
        // 等待转换线程写入结果
        try {
            // join blocks the caller until the worker ends, so the conversion is synchronous; if
            // interrupted, the interrupt flag is restored and whatever the array holds is encoded.
            convertThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return Base64.encodeToString(imgBytes[0], Base64.DEFAULT);

    }


    /**
     * base64转bitmap
     *
     * @param base64 要转换的base64的String
     * @return 返回的Bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        // decode sits outside the try, so malformed Base64 throws to the caller; bytes that are
        // not an image make decodeByteArray return null.
        byte[] byteArray = Base64.decode(base64, Base64.DEFAULT);
        try {
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {

            return null;
        }
    }


    /**
     * Drawable转Bitmap
     *
     * @param drawable needToChange
     * @return result Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Opaque drawables get RGB_565 at 2 bytes per pixel instead of 4, so a 100x100 bitmap
        // takes 20000 bytes instead of 40000.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 安全的创建
     *
     * @param width
     * @param height
     * @param config
     * @param retryTime
     * @return
     */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config, int retryTime) {
        try {
            return Bitmap.createBitmap(width, height, config);

        } catch (Exception e) {
            e.printStackTrace();
            // retryTime counts extra attempts: 2 allows up to three createBitmap calls, each retry
            // preceded by a System.gc() request, and null is returned once all fail.
            if (retryTime > 0) {
                System.gc();
                return createBitmapSafe(width, height, config, retryTime - 1);
            }
            return null;
        }

    }




    /**
     * 将view转为bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap viewToBitmap(View view) {


        if (view == null) {
            return null;
        }

        // Both cache settings are saved here and restored before returning, leaving the caller's
        // view configuration as it was.
        boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        boolean willNotCacheDrawing = view.willNotCacheDrawing();

        view.setDrawingCacheEnabled(true);
        view.setWillNotCacheDrawing(false);

        Bitmap bitmap = null;

        
        Bitmap setDrawingCacheBitmap = view.getDrawingCache();
        if (null != setDrawingCacheBitmap && !setDrawingCacheBitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(setDrawingCacheBitmap);
        } else {
        
        	// A measure spec with size 0 and mode UNSPECIFIED lets the view take its own content
        	// size, so a view with no drawing cache yet still gets a width and height before
        	// drawing.
        	int widthPs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        	int heightPs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthPs, heightPs);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();

            if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
                bitmap = Bitmap.createBitmap(cacheBitmap);
            } else {
                // As a last resort the view is drawn directly onto an RGB_565 bitmap without
                // alpha; a measured width or height of 0 makes createBitmap throw.
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);

            }
        }


        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheEnabled(drawingCacheEnabled);

        return bitmap;
    }




    /**
     * 将bitmap 转为正方形JPEG的byte数组，isRecycl为true时会回收传入的bitmap。
     *
     * @param b        待处理的bitmap
     * @param isRecycl 是否马上回收
     * @return 正方形JPEG的byte数组
     */
    public static byte[] bitmapToJpegBytes(Bitmap b, boolean isRecycl) {
        int width, height;
        // The square's side is the smaller dimension: a 300x200 bitmap gives 200x200, and its
        // top-left square is copied without scaling.
        if (b.getHeight() > b.getWidth()) {
            width = b.getWidth();
            height = b.getWidth();
        } else {
            width = b.getHeight();
            height = b.getHeight();
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cvs = new Canvas(bmp);
        // The loop normally ends on its first pass, since closing a ByteArrayOutputStream has no
        // effect.
        for (; ; ) {
            cvs.drawBitmap(b, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
            // With isRecycl true the source is recycled right after being drawn, so callers must
            // not use it afterwards; bmp is recycled once encoded.
            if (isRecycl) b.recycle();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, o);
            bmp.recycle();
            byte[] bb = o.toByteArray();
            try {
                o.close();
                return bb;
            } catch (Exception e) {
                width = b.getHeight();
                height = b.getHeight();
            }
        }
    }



    /**
     * 按alpha通道给bitmap着色
     *
     * @param sourceBitmap
     * @param color
     * @return
     */
    public static Bitmap tintBitmap(Bitmap sourceBitmap, int color) {

        try {

            Bitmap tintBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tintBitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            // extractAlpha gives an alpha-only mask, and drawing it with the coloured paint fills
            // each pixel with color at that pixel's alpha, so a half-transparent pixel becomes
            // half-transparent color.
            canvas.drawBitmap(sourceBitmap.extractAlpha(), 0, 0, paint);
            return tintBitmap;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }




    /**
     * 对图片进行重新着色
     *
     * @param context
     * @param srcImage
     * @param destColor
     * @return
     */
    public static Bitmap resourceToTintedBitmap(Context context, int srcImage, int destColor) {
        // decodeResource returns null for a resource that is not a bitmap, such as an XML
        // drawable; tintBitmap then fails inside its try and returns null.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), srcImage);
        return tintBitmap(bitmap, context.getResources().getColor(destColor));
    }



    /**
     * 保存bitmap到文件，并且返回一个bitmap对应的文件
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String imageName) {

        ByteArrayOutputStream baos;
        FileOutputStream fos = null;
        File file = null;

        try {
            baos = new ByteArrayOutputStream();
            // A null bitmap throws here and the outer catch returns null before any folder or file
            // is created.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Images go to an images folder named after the package on external storage, the same
            // folder WeChatShare.saveShareImage writes to.
            String path = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/images/";
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }

            // A file with the same name is overwritten; the File is returned even when writing it
            // failed, so a non-null result does not show the save succeeded.
            file = new File(path, imageName);
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }


    //使用Bitmap加Canvas，改变背景色  
    public static Bitmap fillBackground(int color, Bitmap bitmap) {

        Paint paint = new Paint();
        paint.setColor(color);

        // The result keeps the source's size and config, and the color rectangle is drawn first so
        // it shows through the transparent pixels of the source.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmp);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        // The same paint is used for the bitmap, so the color's alpha also fades the image: an
        // alpha of 0x80 draws it at about half opacity.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bmp;

    }


}
