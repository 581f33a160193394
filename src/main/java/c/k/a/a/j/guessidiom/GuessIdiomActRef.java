/*
 * Ties a GuessIdiomAct answer callback to the activity it was built with, held in a final field.
 */
package c.k.a.a.j.guessidiom;

import com.selraro.idiom.app.business.guessidiom.GuessIdiomAct;

public class GuessIdiomActRef extends GuessIdiomAct.AnswerCallback {
    public final GuessIdiomAct activity;

    public GuessIdiomActRef(GuessIdiomAct activity) {
        this.activity = activity;
    }

}
