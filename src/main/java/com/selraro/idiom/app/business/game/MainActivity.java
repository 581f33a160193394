/*
 * Runs one crossword chapter screen. The chapter arrives as a serialized GameChapterBean in the
 * launching intent, GridLayoutHelper re-centres it, and it is laid onto two RecyclerViews: the
 * BOARD_SIDE-wide cell grid and the FILL_SPAN-wide tile row. Board taps go to onCellSelected,
 * which picks the cell to fill. Tile taps go to returnFillToCell, which hands the tile to
 * GamePageClickUtil.fillIdiom and then placeFillCell to redraw. The public fields are the state
 * the helper objects read and write, while EventBus subscriptions deliver reward-ad results and
 * tip or power top-ups.
 */
package com.selraro.idiom.app.business.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CellAdapter;
import app.adapter.CellViewController;
import app.ads.cache.RewardAdManager;
import app.ads.completegame.CellWaveController;
import app.ads.completegame.GridLayoutHelper;
import app.ads.completegame.IdiomBoardHelper;
import app.ads2.AdsSettings;
import app.ads2.TtAdSdkHelper;
import app.animation.AnimationHelper;
import app.animation.FlyViewManager;
import app.config.ApiUrls;
import app.database.UserInfoManager;
import app.guide.page.GuideManager;
import app.util.SharedPrefs;
import app.util.StringUtils;
import audio.player.BgmPlayer;
import audio.player.SoundEffectPlayer;

import com.airbnb.lottie.LottieAnimationView;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.ads.dlg.AdsPowerEmptyDlg;
import com.selraro.idiom.app.ads.dlg.NewUserRewardDlg;
import com.selraro.idiom.app.ads.dlg.NewUserRewardDlgToMain;
import com.selraro.idiom.app.ads.enumads.AppScenRewardEnum;
import com.selraro.idiom.app.base.BaseAct;
import com.selraro.idiom.app.business.event.EventGetPower;
import com.selraro.idiom.app.business.event.EventGetTips;
import com.selraro.idiom.app.business.event.ads.EventOnVideoAdsClose;
import com.selraro.idiom.app.business.game.data.GameDataHelp;
import com.selraro.idiom.app.business.game.entity.FillCellObj;
import com.selraro.idiom.app.business.game.entity.GameChapterBean;
import com.selraro.idiom.app.business.game.entity.GameStartExBean;
import com.selraro.idiom.app.business.game.entity.IdiomCellObj;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;
import com.selraro.idiom.app.business.user.entity.UserInfoAndPetBean;
import com.selraro.idiom.app.business.user.entity.UserInfoObj;
import com.selraro.idiom.app.net.http.HttpCallback;
import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;
import com.selraro.idiom.app.util.dlg.AppMsgDlg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The crossword: a board of cells where the chapter's idioms cross, some characters blank, and a
 * row of tiles holding the missing characters. The work is done by GamePageUtil,
 * GamePageClickUtil, IdiomBoardHelper and the animation helpers; this screen holds the state they
 * share.
 */
public class MainActivity extends BaseAct {

    /**
     * Intent extra key under which launch stores the chapter data and onCreate reads it back with
     * getSerializableExtra; both sides must use this same key.
     */
    public static final String KEY_CHAPTER = "key_main_game_chapter";
    /**
     * Columns of the tile row.
     */
    public static final int FILL_SPAN = 8;

    /**
     * Read in onVideoAdsClose for the chapter number passed to the reward helper; it may be null
     * there, and then 0 is used.
     */
    public GameStartExBean startExBean;
    public List<IdiomChapterBean> chapterList;
    /**
     * BOARD_SIDE x BOARD_SIDE cells; cells outside every idiom have no text.
     */
    public List<IdiomCellObj> cellList = new ArrayList<>();
    /**
     * The blank cells, once each.
     */
    public List<IdiomCellObj> blankCellList = new ArrayList<>();
    /**
     * Backing list of the tile row, shared with fillAdapter. setupFillCells and resetBoard clear
     * it in place rather than replacing it. A tile's index in this list is what a board cell
     * stores as fromFillPos.
     */
    public List<FillCellObj> fillCellList = new ArrayList<>();
    /**
     * Bubble request held back when the last idiom is solved.
     */
    public LinkedHashMap<String, String> paramMap;
    /**
     * Reset to 0 by resetBoard for each new layout.
     */
    public int lastClickPos = 0;
    /**
     * Set when the server answers -136 in handleRequestError, before the end-of-chapters dialog
     * shows; nothing in this class clears it.
     */
    public boolean isChapterEnded;
    /**
     * Characters per idiom.
     */
    public int spanCount = 4;
    /**
     * Created in showNewUserRewardDlg; onVideoAdsClose checks it for null because the dialog may
     * never have been shown.
     */
    public NewUserRewardDlgToMain newUserRewardDlg;

    public CellAdapter cellAdapter;
    public CellViewController fillAdapter;
    public GridLayoutManager cellLayoutManager;
    /**
     * Queues wave animations over board cells; started in onCreate and released in onDestroy.
     */
    public CellWaveController popQueue = new CellWaveController();
    public RewardAdManager helper = new RewardAdManager();

    /**
     * Message codes for handler; the two values must differ so handleMessage can tell showing the
     * hint from hiding it.
     */
    public final int showTipsMsgWhat = 1;
    public final int hideTipsMsgWhat = 2;
    /**
     * Idle hint on the tips button: shown after a quiet spell, hidden on every action.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            LottieAnimationView lottieTip = findViewById(R.id.lottieTip_view);
            ImageView tipsWhite = findViewById(R.id.iv_tips_white);
            // Showing swaps the static white icon for the looping Lottie hint; hiding reverses the
            // swap and cancels the animation so it does not keep running while invisible.
            if (msg.what == showTipsMsgWhat) {
                tipsWhite.setVisibility(View.GONE);
                lottieTip.setVisibility(View.VISIBLE);
                lottieTip.loop(true);
                lottieTip.playAnimation();
            } else if (msg.what == hideTipsMsgWhat) {
                lottieTip.cancelAnimation();
                lottieTip.setVisibility(View.GONE);
                tipsWhite.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Only the response payload is stored as the extra. onCreate wraps it in a new CommonResponse
     * so initChapter takes the same type as on the network path in loadChapter.
     */
    public static void launch(BaseAct act, CommonResponse<GameChapterBean> response) {
        Intent intent = new Intent(act, MainActivity.class);
        intent.putExtra(KEY_CHAPTER, response.getData());
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Unregistered in onDestroy, so the subscriber methods below receive events for the whole
        // life of the screen.
        EventBus.getDefault().register(this);

        cellAdapter = new CellAdapter(cellList);
        cellLayoutManager = new GridLayoutManager(this, ApiUrls.BOARD_SIDE);
        RecyclerView cellRecycler = findViewById(R.id.rv_game_cells);
        cellRecycler.setLayoutManager(cellLayoutManager);
        cellRecycler.setAdapter(cellAdapter);
        // Board taps reach onCellSelected only when GuideManager.shouldSkipGuide returns false;
        // the tile row below uses the same gate for returnFillToCell.
        cellAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!GuideManager.shouldSkipGuide(this)) onCellSelected(position);
        });

        fillAdapter = new CellViewController(fillCellList);
        RecyclerView fillRecycler = findViewById(R.id.rv_fill_cells);
        fillRecycler.setLayoutManager(new GridLayoutManager(this, FILL_SPAN));
        fillRecycler.setAdapter(fillAdapter);
        fillAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!GuideManager.shouldSkipGuide(this)) returnFillToCell(position);
        });
        findViewById(R.id.guide_textView).setOnClickListener(v -> v.setVisibility(View.GONE));

        // On each wave the controller hands over a stack of positions, which animateCells plays on
        // cellAdapter.
        popQueue.startWave(stack -> popQueue.animateCells(cellAdapter, stack));

        // If the extra is absent the data is null; initChapter then skips the grid fitting but
        // still calls initChapterCells.
        CommonResponse<GameChapterBean> response = new CommonResponse<>();
        response.setData((GameChapterBean) getIntent().getSerializableExtra(KEY_CHAPTER));
        initChapter(response);
        GamePageClickUtil.INSTANCE.bindClickListeners(this);
        AnimationHelper.startCloudAnimation(this);
        GamePageClickUtil.INSTANCE.startTipsAnimation(this);
        showNewUserRewardDlg();
    }

    /**
     * Fits the chapter's 9-wide positions to the smallest board that holds them, then lays it out.
     */
    private void initChapter(CommonResponse<GameChapterBean> response) {
        if (response.getData() != null) {
            GridLayoutHelper gridHelper = new GridLayoutHelper(response.getData().getIdioms());
            // Centering happens only when updateGridSize returns more than zero.
            if (gridHelper.updateGridSize() > 0) gridHelper.centerChapters();
        }
        GamePageUtil.INSTANCE.initChapterCells(this, response);
        refreshUserInfo();
    }

    public CellAdapter getCellAdapter() {
        return cellAdapter;
    }

    /**
     * Empties the board for a new layout of BOARD_SIDE x BOARD_SIDE cells.
     */
    public void resetBoard() {
        // A new list replaces the old one and reaches cellAdapter through setNewData. BOARD_SIDE
        // is read again for both the cell count and the span. For example, a side of 9 gives 81
        // empty cells in 9 columns.
        cellList = new ArrayList<>();
        for (int i = 0; i < ApiUrls.BOARD_SIDE * ApiUrls.BOARD_SIDE; i++) {
            cellList.add(new IdiomCellObj());
        }
        cellLayoutManager.setSpanCount(ApiUrls.BOARD_SIDE);
        int margin = (int) GridLayoutHelper.getMarginSize(this);
        findViewById(R.id.rv_game_cells).setPadding(margin, 0, margin, 0);
        // Selection and bubble state from the previous board are cleared so no old position points
        // into the new list.
        cellAdapter.setSelectedPos(-1);
        cellAdapter.bubbleClickListener = null;
        cellAdapter.bubblePos = -1;
        cellAdapter.setNewData(cellList);
        // Cleared in place because fillAdapter holds fillCellList by reference; the notify call
        // then empties the row on screen.
        blankCellList.clear();
        fillCellList.clear();
        fillAdapter.notifyDataSetChanged();
        lastClickPos = 0;
        // Releases flying views left from the previous board; onDestroy does the same when the
        // screen goes away.
        FlyViewManager.getInstance(this).release();
    }

    /**
     * One empty tile per blank cell; IdiomBoardHelper deals the characters.
     */
    public void setupFillCells(int count) {
        fillCellList.clear();
        for (int i = 0; i < count; i++) {
            fillCellList.add(new FillCellObj());
        }
        // selectAt(-1) clears any tile highlight before the new empty tiles are shown.
        fillAdapter.selectAt(-1);
        fillAdapter.setNewData(fillCellList);
    }

    /**
     * A tap on a board cell: a placed tile goes back to the row, and the cell becomes the one to
     * fill. Given characters and solved idioms are not selectable.
     */
    public void onCellSelected(int position) {
        IdiomCellObj cell = cellAdapter.getItem(position);
        // A null item also returns here without changing the selection or playing a sound.
        if (cell == null || !cell.isBlank() || cell.isGroupAll()) return;
        GamePageClickUtil.INSTANCE.toggleTimer(this, false);
        popQueue.pushPointsClick(position, new int[]{position}, true);
        // A fromFillPos other than -1 is the index of the tile sitting in this cell. That tile is
        // marked unused so it is free in the row again, and the cell loses its text and error
        // mark.
        if (cell.getFromFillPos() != -1) {
            fillCellList.get(cell.getFromFillPos()).setUsed(false);
            cell.setFromFillPos(-1);
            cell.setText("");
            cell.setStatueError(false);
        }
        // The previous selection is kept as preSelectedPos before the tapped position becomes
        // selected.
        cellAdapter.setPreSelectedPos(cellAdapter.getSelectedPos());
        cellAdapter.setSelectedPos(position);
        // Errors are marked again after the cell may have been emptied, so the board matches the
        // removed character.
        IdiomBoardHelper.Companion.markChapterErrors(this);
        SoundEffectPlayer.getInstance(this).playChoose();
        // The tile row redraws because a tile may have been returned to it above.
        fillAdapter.notifyDataSetChanged();
    }

    /**
     * A tap on a tile: its character goes into the selected cell.
     */
    public void returnFillToCell(int fillPos) {
        // With no selected cell the tap is ignored, so fillIdiom is reached here only with a
        // target position.
        if (cellAdapter.getSelectedCell() == null) return;
        GamePageClickUtil.INSTANCE.toggleTimer(this, false);
        fillAdapter.selectAt(-1);
        // fillIdiom runs first; placeFillCell then moves the selection on and redraws the board
        // and the used tile.
        GamePageClickUtil.INSTANCE.fillIdiom(this, fillPos, cellAdapter.getSelectedPos());
        placeFillCell(fillPos);
    }

    /**
     * After a tile was placed: redraw and move the selection on to the next cell to fill.
     */
    public void placeFillCell(int fillPos) {
        // The whole board is redrawn after this call so that both the old and the new selected
        // cell update.
        IdiomBoardHelper.Companion.selectHintPosition(this);
        GuideManager.clearStatueError(this);
        cellAdapter.notifyDataSetChanged();
        fillAdapter.notifyItemChanged(fillPos);
    }

    /**
     * Requests a chapter with empty parameters. On success it hides the loading dialog, lays out
     * the chapter through initChapter, then passes the response to callBack. On failure
     * handleRequestError reacts first, then callBack.onError runs, so callBack must not be null.
     */
    public void loadChapter(boolean showLoading, OKCallBack<GameChapterBean> callBack) {
        if (showLoading) showNetLoadingProgressDialog();
        GameDataHelp.Companion.requestChapter(this, new LinkedHashMap<>(), new OKCallBack<GameChapterBean>(this) {
            @Override
            public void onSuccess(CommonResponse<GameChapterBean> response) throws Exception {
                hideNetLoadingProgressDialog();
                initChapter(response);
                callBack.onSuccess(response);
            }

            @Override
            public void onError(String code, String msg) throws Exception {
                hideNetLoadingProgressDialog();
                handleRequestError(code, msg);
                callBack.onError(code, msg);
            }
        });
    }

    /**
     * Refreshes the tips view from stored user data; no request is made.
     */
    public void refreshUserInfo() {
        GamePageClickUtil.INSTANCE.updateTipsView(this);
    }

    /**
     * Results go straight to callBack; nothing here updates the screen.
     */
    public void refreshUserInfoFromServer(OKCallBack<UserInfoAndPetBean> callBack) {
        GameDataHelp.Companion.loadUserPetInfo(this, new LinkedHashMap<>(), callBack);
    }

    /**
     * -123: no power left; -136: every chapter is done; other codes show their message.
     */
    public void handleRequestError(String code, String msg) {
        // A null code or -995 ends without any dialog.
        if (code == null || "-995".equals(code)) return;
        UserInfoObj user = UserInfoManager.getInstance(this).getCurrentUser();
        AppMsgDlg dlg = new AppMsgDlg(this);
        if ("-123".equals(code)) {
            // When ads are shown and the power reward status is not -132, the ad dialog for more
            // power is offered instead. Otherwise a plain dialog without a button reports the
            // daily limit.
            if (!"-132".equals(user.getPowerRewardStatus()) && AdsSettings.isAdsShown(this)) {
                new AdsPowerEmptyDlg(this, TtAdSdkHelper.getAdManager().createAdNative(getApplication())).show();
                return;
            }
            dlg.setShowBtn(false);
            dlg.setIcResId(R.mipmap.ic_home_power);
            dlg.setMsg(getString(R.string.power_daily_max));
        } else if ("-136".equals(code)) {
            isChapterEnded = true;
            dlg.setIcResId(R.mipmap.ic_chapter_end_gift);
            dlg.setMsg(getString(R.string.chapter_end));
        } else {
            // Other codes with an empty message show nothing.
            if (StringUtils.isEmpty(msg)) return;
            dlg.setMsg(msg);
        }
        dlg.show();
    }

    /**
     * The new-user reward, offered here once per user when the home screen sent a level-1 user
     * straight to the game.
     */
    private void showNewUserRewardDlg() {
        UserInfoObj user = UserInfoManager.getInstance(this).getCurrentUser();
        // The flag key includes the user id, so each account on the device gets its own one-time
        // offer.
        String key = user.getUserId() + "sp_new_user_reward_show_diglog_to_main";
        // Returns when there is no pending reward, ads are off, or the flag is already false. The
        // default of true means a user seen for the first time qualifies.
        if (StringUtils.isEmpty(user.getNewReward()) || !AdsSettings.isAdsShown(this)
                || !(Boolean) SharedPrefs.getValue(this, key, true)) {
            return;
        }
        // The flag is cleared before the dialog shows, so a closed or failed claim still uses up
        // the one offer.
        SharedPrefs.putValue(this, key, false);
        newUserRewardDlg = new NewUserRewardDlgToMain(this, TtAdSdkHelper.getAdManager().createAdNative(getApplication()), null);
        newUserRewardDlg.setNewReward(user.getNewReward());
        newUserRewardDlg.setCallback(new HttpCallback<UserInfoObj>() {
            @Override
            public void onResponse(CommonResponse<UserInfoObj> result) {
                // On failure the stored reward stays untouched and only a toast appears.
                if (!result.isSuccess()) {
                    showCusToastShort(getString(R.string.reward_fail));
                    return;
                }
                UserInfoObj current = UserInfoManager.getInstance(MainActivity.this).getCurrentUser();
                // The amount shown is the stored newRewardNum parsed as an int, read before it is
                // blanked below; for example "50" shows 50. The balance comes from the server
                // reply.
                newUserRewardDlg.showReward(Integer.parseInt(current.getNewRewardNum()));
                current.setBalance(result.getData().getBalance());
                // Blanking newReward makes the empty check in showNewUserRewardDlg return early
                // from now on.
                current.setNewReward("");
                current.setNewRewardNum("");
                UserInfoManager.getInstance(MainActivity.this).updateUser(current);
                refreshUserInfo();
            }
        });
        newUserRewardDlg.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsClose(EventOnVideoAdsClose event) {
        // Ad-close events raised by other screens are ignored.
        if (!(event.getAct() instanceof MainActivity)) return;
        if (!event.isRewardVerify()) {
            showCusToast(getString(R.string.reward_fail));
            return;
        }
        int scene = event.getAppScenRewardEnumVideo().getValue();
        if (scene == AppScenRewardEnum.TIPS_VIDEO.getValue() || scene == AppScenRewardEnum.POWER_VIDEO.getValue()) {
            // Chapter defaults to 0 when startExBean or its chapter is null.
            int chapter = startExBean != null && startExBean.getChapter() != null ? startExBean.getChapter() : 0;
            GamePageRewardUtil.INSTANCE.rewardPowerTips(this, chapter, event);
        } else if (scene == NewUserRewardDlg.ADS_ENUM.getValue() && newUserRewardDlg != null) {
            newUserRewardDlg.receive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTips(EventGetTips event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPower(EventGetPower event) {
        // Power events refresh only when raised from this screen, while tip events refresh from
        // any screen.
        if (event.getAct() instanceof MainActivity) refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Game music starts only when sound is enabled.
        if (SoundEffectPlayer.getInstance(this).isSoundEnabled()) {
            BgmPlayer.getInstance(getApplication()).startBgmForGame();
        }
        GamePageClickUtil.INSTANCE.toggleTimer(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        BgmPlayer.getInstance(getApplication()).pauseBgm();
        // Only a pending show message is removed, so the hint cannot appear while paused; a queued
        // hide can still run.
        handler.removeMessages(showTipsMsgWhat);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending message, so none reaches the views after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        popQueue.release();
        FlyViewManager.getInstance(this).release();
    }
}
