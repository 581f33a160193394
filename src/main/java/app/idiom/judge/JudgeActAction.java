/*
 * Holds an IdiomJudgeAct and implements the judge result callback. Both onSuccess and onFailure do
 * nothing, so results are ignored here.
 */
package app.idiom.judge;

import app.judge.ui.JudgeAnimations;

import com.selraro.idiom.app.business.judge.IdiomJudgeAct;

public class JudgeActAction implements JudgeAnimations.JudgeResultCallback {

    public final IdiomJudgeAct judgeAct;

    public JudgeActAction(IdiomJudgeAct judgeAct) {
        this.judgeAct = judgeAct;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
