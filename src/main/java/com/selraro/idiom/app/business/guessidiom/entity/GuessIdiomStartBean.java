/*
 * Holds the data for starting a level: exCode, chapter, two pic counters, an untyped rs, and a
 * BeanBean describing the puzzle. The puzzle data covers the idiom and its words, description and
 * source, an image path with a list of further paths, and per-puzzle maxima for tips and
 * distractors. The only logic is getExCode, which turns the stored string into an int.
 */
package com.selraro.idiom.app.business.guessidiom.entity;

import app.util.StringUtils;

import com.selraro.idiom.app.base.BaseObj;

import java.util.List;

public class GuessIdiomStartBean extends BaseObj {

    /**
     * Returns 0 when StringUtils.isEmpty reports the text as empty, and otherwise parses it. For
     * example, "12" gives 12, while "abc" throws NumberFormatException.
     */
    public int getExCode() {
        return StringUtils.isEmpty(exCode)? 0:Integer.parseInt(exCode);
    }

    private String exCode;
    private int chapter;
    private BeanBean bean;
    private Object rs;
    /**
     * Integer, so a missing value stays null. Unboxing it into an int then throws.
     */
    private Integer picTips;
    private Integer picDisturb;


    public BeanBean getBean() {
        return bean;
    }

    public int getChapter() {
        return chapter;
    }

    public Integer getPicDisturb() {
        return picDisturb;
    }

    public Integer getPicTips() {
        return picTips;
    }

    public Object getRs() {
        return rs;
    }

    public void setBean(BeanBean bean) {
        this.bean = bean;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public void setPicDisturb(Integer picDisturb) {
        this.picDisturb = picDisturb;
    }

    public void setPicTips(Integer picTips) {
        this.picTips = picTips;
    }

    public void setRs(Object rs) {
        this.rs = rs;
    }

    /**
     * Static, so it can be created and filled on its own and then attached through setBean.
     */
    public static class BeanBean extends BaseObj{

        private int maxUseDisturb;
        private String description;
        private int wordsUseDisturb;
        private String source;
        private String idiom;
        private int chapterNum;
        private String words;
        private int id;
        private String path;
        private int maxUseTips;
        private List<String> pathNext;

        public int getChapterNum() {
            return chapterNum;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getIdiom() {
            return idiom;
        }

        public int getMaxUseDisturb() {
            return maxUseDisturb;
        }

        public int getMaxUseTips() {
            return maxUseTips;
        }

        public String getPath() {
            return path;
        }

        /**
         * Returns the stored list itself, which is null until set. Changes made by the caller
         * change this bean.
         */
        public List<String> getPathNext() {
            return pathNext;
        }

        public String getSource() {
            return source;
        }

        public String getWords() {
            return words;
        }

        public int getWordsUseDisturb() {
            return wordsUseDisturb;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdiom(String idiom) {
            this.idiom = idiom;
        }

        public void setMaxUseDisturb(int maxUseDisturb) {
            this.maxUseDisturb = maxUseDisturb;
        }

        public void setMaxUseTips(int maxUseTips) {
            this.maxUseTips = maxUseTips;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPathNext(List<String> pathNext) {
            this.pathNext = pathNext;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public void setWordsUseDisturb(int wordsUseDisturb) {
            this.wordsUseDisturb = wordsUseDisturb;
        }

    }
}
