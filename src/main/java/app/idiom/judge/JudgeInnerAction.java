package app.idiom.judge;

import app.judge.ui.JudgeAnimations;

import com.selraro.idiom.app.business.judge.IdiomJudgeAct;

/**
 * Keeps the given InnerCallback. onSuccess and onFailure both do nothing, so results are dropped
 * here.
 */
public class JudgeInnerAction implements JudgeAnimations.JudgeResultCallback {

    public final IdiomJudgeAct.JudgeListener.InnerCallback judgeInnerAct;

    public JudgeInnerAction(IdiomJudgeAct.JudgeListener.InnerCallback judgeInnerAct) {
        this.judgeInnerAct = judgeInnerAct;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
