package app.idiom.judge;

import app.judge.ui.JudgeAnimations;
import app.judge.ui.JudgeDialogs;

/**
 * Keeps the given dialog listener. onSuccess and onFailure both do nothing, so results are dropped
 * here.
 */
public class JudgeInnerAction implements JudgeAnimations.JudgeResultCallback {

    public final JudgeDialogs.DialogActionListener judgeInnerAct;

    public JudgeInnerAction(JudgeDialogs.DialogActionListener judgeInnerAct) {
        this.judgeInnerAct = judgeInnerAct;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
