/*
 * Copies text to, reads text from and clears the system clipboard. Above Honeycomb it uses the
 * android.content ClipboardManager; otherwise it uses the older android.text one. Each method
 * catches exceptions and prints them, so callers see a failure only as false from copying or null
 * from reading.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtil {

    /**
     * 复制到剪切板
     *
     * @param context
     * @param text
     * @return text 为 null 或出错时返回 false，否则返回 true
     */
    @SuppressWarnings("deprecation")
    public static boolean copyToClipboard(Context context, String text) {
        if (text == null) {
            return false;
        }

        try {

            // The comparison is strictly greater than, so API level 11 itself takes the older
            // android.text branch.
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text serves as both the clip's label and its content.
                ClipData clipData = ClipData.newPlainText(text, text);
                cmb.setPrimaryClip(clipData);
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
            }

            return true;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;

    }

    /**
     * 获取剪切板内容
     *
     * @param context
     * @return if Exception return null,finally return  Clipboard's content
     */
    @SuppressWarnings("deprecation")
    public static String getClipboardText(Context context) {

        String text = null;
        try {
            ClipData.Item item = null;
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {

                android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clipData = cmb.getPrimaryClip();
                if (null != clipData) {
                    // Only the first item is read; an item with no text, such as one holding a
                    // URI, leaves the result null.
                    item = clipData.getItemAt(0);
                }

                if (null != item && null != item.getText()) {
                    // The result is trimmed, so " abc \n" comes back as "abc" and a clip of only
                    // spaces as an empty string.
                    text = item.getText().toString().trim();
                }

            } else {

                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence content = cmb.getText();
                if (null != content) {
                    text = content.toString().trim();
                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return text;

    }

    /**
     * 清空黏贴板
     *
     * @param context
     * @return true 返回有可能成功也有可能失败
     */
    public static boolean clearClipboard(Context context) {
        // Clearing stores an empty plain-text clip, so a later getClipboardText returns "" rather
        // than null.
        return copyToClipboard(context, "");
    }


}
