/*
 * Records one answered question: the answer given, the question text, its number, the time spent
 * and a status code. All five are set together through the constructor and can be read through
 * public fields or accessors.
 */
package com.selraro.idiom.app.business.judge.entity;

/**
 * 总答题结果的用户答案类
 */
public class JudgeFinishAnswersBean {

    public String answer;
    public String question;
    public int questionNo;
    public int expendTime;
    public int status;

    /**
     * Takes all five values in declaration order; there is no no-argument constructor, so every
     * creation must supply each field.
     */
    public JudgeFinishAnswersBean(String answer, String question, int questionNo, int expendTime, int status) {
        this.answer = answer;
        this.question = question;
        this.questionNo = questionNo;
        this.expendTime = expendTime;
        this.status = status;
    }

    public String getAnswer() {
        return answer;
    }

    public int getExpendTime() {
        return expendTime;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public int getStatus() {
        return status;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExpendTime(int expendTime) {
        this.expendTime = expendTime;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers printed bare, so answer "A" appears as
        // answer='A', and a null answer prints as answer='null'.
        return "JudgeFinishAnswersBean{" +
                "answer='" + answer + '\'' +
                ", question='" + question + '\'' +
                ", questionNo=" + questionNo +
                ", expendTime=" + expendTime +
                ", status=" + status +
                '}';
    }
}
