/*
 * Shares a bitmap as an image message through the WeChat Open SDK, either to a chat or to moments
 * depending on scene. shareImage first saves the bitmap as a JPEG on external storage and passes
 * that file's path. If saving fails, it puts the bitmap itself into the message instead. It then
 * recycles the caller's bitmap, so the caller must not use it afterwards, and attaches a 200x200
 * thumbnail encoded by BitmapUtils.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeChatShare {


    // share to a friend or to moments
    // scene: SendMessageToWX.Req.WXSceneSession shares to a friend, SendMessageToWX.Req.WXSceneTimeline to moments
    public static void shareImage(Context context, int scene, Bitmap shareBitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Share it! If the APP not exists
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您的设备未安装微信客户端", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        WXImageObject imageObject;
        // saveShareImage runs twice here and writes the same file each time. It returns an empty
        // string when the write fails.
        if (!StringUtils.isEmpty(saveShareImage(context, shareBitmap))) {
            imageObject = new WXImageObject();
            imageObject.setImagePath(saveShareImage(context, shareBitmap));
        } else {
            imageObject = new WXImageObject(shareBitmap);
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is scaled before shareBitmap is recycled, because a recycled bitmap can no
        // longer be drawn.
        Bitmap thumb = Bitmap.createScaledBitmap(shareBitmap, 200, 200, true);
        if (!shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            System.gc();
        }
        // bitmapToJpegBytes crops to the smaller side, here 200, and JPEG-encodes it; false leaves
        // thumb unrecycled by that call.
        msg.thumbData = BitmapUtils.bitmapToJpegBytes(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }



    /**
     * 生成分享的图片用于wx分享
     *
     * @param targetBitmap 需要保存的bitmap
     * @return 返回存储的路径
     */
    public static String saveShareImage(Context context, Bitmap targetBitmap) {

        // If mkdirs fails, opening the stream throws an IOException and the method returns an
        // empty string.
        String path = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/images/";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Every share writes the same wx_share.jpg, so each call overwrites the previous image.
        File file = new File(f, "wx_share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 将图片压缩
            targetBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return path + "/" + "wx_share.jpg";

    }


}
