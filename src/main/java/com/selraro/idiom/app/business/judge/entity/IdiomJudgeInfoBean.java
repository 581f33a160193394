/*
 * Holds one quiz paper of idiom questions and turns raw fields into display values. getCoinRange
 * and getPowerRange rewrite a comma-separated range as a labeled tilde range. Each
 * QuestionListBean splits its idiom into one IdiomTextBean per character and marks the blank
 * position as EMPTY. The blank is stored 1-based in space, but getSpace reports it 0-based,
 * matching the index that getIdiom marks.
 */
package com.selraro.idiom.app.business.judge.entity;

import com.selraro.idiom.app.base.BaseObj;

import java.util.ArrayList;
import java.util.List;

public class IdiomJudgeInfoBean extends BaseObj {

    public int       paperId;
    public int       addTime;
    public int       paperNo;
    public int       countDown;
    public int       repeats;
    public String    coinRange;
    public String    powerRange;
    public List<QuestionListBean> questionList;

    public int getAddTime() {
        return addTime;
    }

    public String getCoinRange() {
        // Every comma becomes a tilde behind a fixed label: "10,50" gives "金币10~50"; a null
        // coinRange throws a NullPointerException.
        return "金币"+coinRange.replace(",","~");
    }

    public int getCountDown() {
        return countDown;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getPaperNo() {
        return paperNo;
    }

    public String getPowerRange() {
        // Same rewrite with the other label: "1,3" gives "体力1~3".
        return "体力"+powerRange.replace(",","~");
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public int getRepeats() {
        return repeats;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setCoinRange(String coinRange) {
        this.coinRange = coinRange;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperNo(int paperNo) {
        this.paperNo = paperNo;
    }

    public void setPowerRange(String powerRange) {
        this.powerRange = powerRange;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    public static class QuestionListBean extends BaseObj {

        public String idiom;
        public String leftText;
        public String rightText;
        public String wrongWord;
        public String rightWord;
        public int    id;
        public int    paperId;
        public int    questionNo;
        public int    idiomId;
        public int    space;

        public int getId() {
            return id;
        }

        //占位符
        public List<IdiomTextBean> getIdiom() {
            // Builds a new list on each call, so status changes made to the returned beans are not
            // kept. A four-character idiom with space 2 yields DEFAULT, EMPTY, DEFAULT, DEFAULT;
            // space 0 or larger than the length marks no cell. Splitting is per UTF-16 char.
            List<IdiomTextBean> textList = new ArrayList<>();
            char[] idiomArray = idiom.toCharArray();
            for (int i = 0; i < idiomArray.length; i++) {
                textList.add(new IdiomTextBean((i==space-1? IdiomTextBean.IdiomTextStatus.EMPTY:IdiomTextBean.IdiomTextStatus.DEFAULT),idiomArray[i]+""));
            }

            return textList;
        }

        public int getIdiomId() {
            return idiomId;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getPaperId() {
            return paperId;
        }

        public int getQuestionNo() {
            return questionNo;
        }

        public String getRightText() {
            return rightText;
        }

        public String getRightWord() {
            return rightWord;
        }

        public int getSpace() {
            // Converts the stored 1-based space to a 0-based index, so 2 becomes 1; setSpace takes
            // the 1-based form, so passing getSpace back into it moves the blank one place left.
            return space -1;
        }

        public String getWrongWord() {
            return wrongWord;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdiom(String idiom) {
            this.idiom = idiom;
        }

        public void setIdiomId(int idiomId) {
            this.idiomId = idiomId;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setQuestionNo(int questionNo) {
            this.questionNo = questionNo;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public void setRightWord(String rightWord) {
            this.rightWord = rightWord;
        }

        public void setSpace(int space) {
            this.space = space;
        }

        public void setWrongWord(String wrongWord) {
            this.wrongWord = wrongWord;
        }
    }

    public static class IdiomTextBean extends BaseObj {
        public IdiomTextBean(int status, String text) {
            this.status = status;
            this.text = text;
        }

        /**
         * One of the IdiomTextStatus codes; getIdiom assigns only EMPTY or DEFAULT.
         */
        public int status;
        public String text;

        public int getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Plain int constants rather than an enum, so status fields accept any int and nothing
         * checks the range.
         */
        public interface IdiomTextStatus{
            int EMPTY = 1;
            int DEFAULT = 2;
            int FINISH = 3;
            int ERROR = 4;
        }
    }
    }
