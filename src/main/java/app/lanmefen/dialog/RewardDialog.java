/*
 * Shows the rain reward dialog: the open view forwards clicks to a RewardDialogListener, the close
 * button dismisses it, and the back key is swallowed. Each show hides and disables the close
 * button, shows any ad image set earlier, and has a ButtonRevealHandler bring the button back
 * after 3000 ms. Sender and remark texts change only for non-empty input.
 */
package app.lanmefen.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;
import app.ui.NoDoubleClickListener;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsIllustrationsImage;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.util.dlg.CustomDialog;
import com.selraro.idiom.app.widget.ext.MyImageView;
import com.selraro.idiom.app.widget.view.StrokeTextView;

public class RewardDialog extends CustomDialog {
    public BaseAct activity;
    public ImageView openRedPageView;
    public MyImageView closeButton;
    public TextView senderView;
    public StrokeTextView remarkView;


    public RewardDialog(@NonNull BaseAct act) {
        super(act);
        activity = act;
        setContentView(R.layout.rain_reward_dlg);
        // initView must run before initListener, which attaches handlers to the views it looks up.
        initView();
        initListener();
    }

    public AdsIllustrationsImage adsImage;

    public RewardDialogListener listener;

    private void initListener() {
        openRedPageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null)
                    listener.onOpenClicked();
            }
        });

        // Runs on every show, so the 3000 ms close delay restarts each time; setAdsImage must be
        // called before show for the ad to appear on that show.
        setOnShowListener(dialog -> {
            if (adsImage != null) {
                adsImage.showAds();
            }
            closeButton.setEnabled(false);
            closeButton.setVisibility(View.INVISIBLE);
            Handler handler = new ButtonRevealHandler(this);
            handler.sendEmptyMessageDelayed(0, 3000);
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onDismissed();
            }
        });
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes back events with repeat count 0, which covers a single press's down and
                // up; held-down repeats are not consumed.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0;//取消点击返回按钮关闭弹窗
            }
        });

    }

    private void initView() {
        openRedPageView = findViewById(R.id.open_red_page);
        senderView = findViewById(R.id.sender);
        remarkView = findViewById(R.id.remark);
        closeButton = findViewById(R.id.btn_close);
        // The button is also hidden from creation, so it cannot be used before the first show's
        // delay passes.
        closeButton.setEnabled(false);
        closeButton.setVisibility(View.INVISIBLE);
    }

    public void setSenderText(String sender) {
        // Null or empty text leaves the layout's default sender.
        if (StringUtils.isEmpty(sender)) {
            return;
        }
        senderView.setText(sender);
    }

    public void setListener(RewardDialogListener listener) {
        this.listener = listener;
    }

    public void setRemarkText(String remark) {
        if (StringUtils.isEmpty(remark)) {
            return;
        }
        remarkView.setText(remark);
    }

    public void setAdsImage(AdsIllustrationsImage adsImage) {
        // A null image is ignored, leaving any earlier image in place.
        if (adsImage == null) {
            return;
        }
        this.adsImage = adsImage;
    }


    private void setupWindow(final Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); //设置窗口弹出动画
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0; //设置对话框的位置
        layoutParams.y = 0; // 0居中
        window.setAttributes(layoutParams);
    }

}
