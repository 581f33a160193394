/*
 * Maps home-screen asset types and levels to Lottie animation paths and to PNG bitmaps in the
 * app's assets. It also picks the current prop of a given type out of the home info. loadPropImage
 * dispatches by AssetType to the per-type loaders. Each loader builds a file name from the id or
 * level, decodes it as ARGB_8888 and returns null when the file cannot be opened. The path helpers
 * return an empty string for types they do not handle.
 */
package c.k.a.a.j.e.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.retainer.ui.RetainerAdapter;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.home.entity.CurrentPropsBean;
import com.selraro.idiom.app.business.home.entity.HomeBasicInfoBean;

import java.io.IOException;
import java.io.InputStream;

public class HomeAssetUtils {

    /**
     * The STATE_ and TYPE_ constants overlap in value (STATE_FIRST and TYPE_HERO are both 1), so
     * an int alone does not tell which group it belongs to.
     */
    public interface AssetType {
        int STATE_NONE = 0;
        int STATE_FIRST = 1;

        int TYPE_HERO = 1;

        int TYPE_HOUSE = 2;

        int TYPE_DOORMEN = 3;

        int TYPE_REDENV_A = 4;
        int TYPE_REDENV_B = 5;

    }

    /**
     * TYPE_HERO with level 3 gives "lottie/hero/level_3/data.json". Houses get their images folder
     * rather than a data.json file, and red envelopes or unknown types give "".
     */
    public static String lottieDataPath(int type, int level) {
        switch (type) {
            case AssetType.TYPE_HERO:
                return "lottie/hero/level_" + level + "/data.json";
            case AssetType.TYPE_DOORMEN:
                return "lottie/doormen/level_" + level + "/data.json";
            case AssetType.TYPE_HOUSE:
                return "lottie/house/level_" + level + "/images";
        }
        return "";
    }

    /**
     * Id 2 reads "img/house/house_2.png". A missing file raises IOException, which is printed and
     * turns into a null return. decodeStream can also return null for data it cannot decode.
     */
    public static Bitmap loadHouseImage(Context context, int id) {
        InputStream inputStream;
        try {
            String fileName = "img/house/house_" + id + ".png";
            inputStream = context.getAssets().open(fileName);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both red envelope types share one small mipmap resource instead of an asset file. Any other
     * unlisted type returns null.
     */
    public static Bitmap loadPropImage(Context context, int type, int id) {
        if (type == AssetType.TYPE_HERO) {
            return loadHeroImage(context, id);
        } else if (type == AssetType.TYPE_DOORMEN) {
            // Through this entry point, doormen are always loaded with their locked image.
            return loadDoormenImage(context, id, true);
        } else if (type == AssetType.TYPE_HOUSE) {
            return loadHouseImage(context, id);
        } else if (type == AssetType.TYPE_REDENV_A || type == AssetType.TYPE_REDENV_B) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_redenv_small);
        }
        return null;
    }

    public static Bitmap loadDoormenImage(Context context, int level, boolean isLocked) {
        // A level of zero or below returns null without touching the assets. Otherwise isLocked
        // picks between the lock_ and unlock_ files, so level 4 locked reads
        // "img/doormen/lock_4.png".
        if (level <= 0) return null;
        InputStream inputStream;
        try {
            String fileName;
            if (isLocked) {
                fileName = "img/doormen/lock_" + level + ".png";
            } else {
                fileName = "img/doormen/unlock_" + level + ".png";
            }
            inputStream = context.getAssets().open(fileName);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same decode steps as the house loader, reading "img/hero/hero_<id>.png".
     */
    public static Bitmap loadHeroImage(Context context, int id) {
        InputStream inputStream;
        try {
            String fileName = "img/hero/hero_" + id + ".png";
            inputStream = context.getAssets().open(fileName);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only heroes and houses have an upgrade animation; every other type gets "".
     */
    public static String upgradeLottiePath(int type) {
        switch (type) {
            case AssetType.TYPE_HERO:
                return "lottie/hero/up_1/data.json";
            case AssetType.TYPE_HOUSE:
                return "lottie/house/up/data.json";
        }
        return "";
    }

    /**
     * Returns the first entry in the current props list whose type matches. It returns null when
     * the info is missing, its list is missing or no entry matches.
     */
    public static CurrentPropsBean.UpListBean findCurrentProp(HomeBasicInfoBean homeBasicInfoBean, int type) {
        if (homeBasicInfoBean == null || homeBasicInfoBean.getCurrentProps() == null) {
            return null;
        }
        for (CurrentPropsBean.UpListBean currentPropsBean : homeBasicInfoBean.getCurrentProps()) {
            if (currentPropsBean.getType() == type) {
                return currentPropsBean;
            }
        }
        return null;
    }

    public static void consumeAssetType(final RetainerAdapter.DoorMenAnimEndListener animEndListener) {
    }

}
