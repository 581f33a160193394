/*
 * Builds one step page of a guide: it inflates a fixed step layout, writes the step number into
 * its chapter view when the number is positive, and reports zero offsets plus fixed anchor and
 * type constants to the GuidePage caller.
 */
package app.guide.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.guide.GuidePage;

import com.selraro.idiom.app.R;

public class GuideStepPage implements GuidePage {

    public int stepNumber;

    public GuideStepPage(int num){
        this.stepNumber = num;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        LinearLayout guideView = (LinearLayout) layoutInflater.inflate(R.layout.guide_step01_v2, null, false);
        final TextView textChapter = (TextView)guideView.findViewById(R.id.chapterNum);
        // Zero or negative numbers keep the layout's own chapter text, while 3 becomes the string
        // "3".
        if(stepNumber > 0){
            textChapter.setText(stepNumber + "");
        }
        return guideView;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 0;
    }

    @Override
    public int getAnchorAlign() {
        return 32;
    }

    @Override
    public int getType() {
        return 2;
    }

}
