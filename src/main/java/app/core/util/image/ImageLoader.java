/*
 * One shared loader decodes on a two-thread pool and posts each result back through a main-thread
 * Handler. load first marks the target view with its task as the tag. When the bitmap is ready, it
 * is set only if the view's tag is still that same task, so a recycled view shows its newest
 * picture. decode chooses between a video thumbnail and a sampled file decode from the task's
 * fields.
 */
package app.core.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.util.display.ScreenMetrics;

/**
 * Decodes pictures off the main thread and sets them on their image views.
 */
public class ImageLoader {

    public static ImageLoader sInstance;

    public ExecutorService executor = Executors.newFixedThreadPool(2);
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context argument is ignored; the single instance keeps no context.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /**
     * Shows the placeholder, then the decoded picture, unless the view was given another task
     * meanwhile.
     */
    public void load(final LoadTask task) {
        if (task.placeholder != 0) {
            // A placeholder of 0 means none. Otherwise it shows at once on the caller's thread,
            // which must be the main thread because this touches the view.
            task.imageView.setImageResource(task.placeholder);
        }
        // The tag replaces any earlier task on this view, so that task's result is dropped when it
        // arrives.
        task.imageView.setTag(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(task);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode gives null and leaves the placeholder or the earlier
                        // picture showing.
                        if (bitmap != null && task.imageView.getTag() == task) {
                            task.imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Source type 1 is a video: its frame thumbnail. Otherwise the image file, scaled down to 200
     * pixels for load type 3 (a thumbnail), else to the screen's height.
     */
    public static Bitmap decode(LoadTask task) {
        if (task.sourceType == 1) {
            return ThumbnailUtils.createVideoThumbnail(task.path,
                    MediaStore.Images.Thumbnails.MINI_KIND);
        }
        // For a 4000 by 3000 picture with load type 3, the sample size is 4000/200 = 20. A
        // screenHeight still 0 is clamped to 1, so the division below cannot be by zero.
        int maxSide = task.loadType == 3 ? 200 : Math.max(ScreenMetrics.screenHeight, 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(task.path, options);
        // Integer division rounds down, and the decoder may round the sample further down to a
        // power of two, so the result can exceed maxSide. Pictures smaller than maxSide keep a
        // sample size of 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSide);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(task.path, options);
    }

    public static class LoadTask {
        public String path;
        public ImageView imageView;
        public int loadType;
        public int sourceType;
        public int placeholder;

        public LoadTask(String path, ImageView imageView) {
            this.path = path;
            this.imageView = imageView;
        }

        public void setLoadType(int loadType) {
            this.loadType = loadType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
        }
    }
}
