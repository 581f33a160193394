/*
 * Models one board cell at X,Y. It carries ordering weights, the set of chapter groups the cell
 * belongs to, and an IdiomCellObj from which the text, fill text and blank state are read.
 * setCellObj captures correctText at the moment it is called: the fill text for a blank cell and
 * the shown text otherwise. When a board length is known, getX and getY clamp the coordinates into
 * 0..length-1. compareTo sorts cells by weight.
 */
package com.selraro.idiom.app.business.game.util;

import com.selraro.idiom.app.business.game.entity.IdiomCellObj;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CellPoint implements Serializable, Comparable<CellPoint> {
    /**
     * Each weight starts at -1, meaning unset. compareTo reads that value.
     */
    private int X, Y, weight, tranWeight, lengWeight;
    /**
     * Set to -1 by the two-argument constructor, which turns off clamping in getX and getY.
     */
    private int length;
    private IdiomCellObj cellObj ;

    /**
     * A set, so adding a group that is equal to one already held has no effect.
     */
    private Set<IdiomChapterBean> groupList;

    private String correctText;

    public CellPoint(int x, int y) {
        super();
        X = x;
        Y = y;
        tranWeight = -1;
        lengWeight = -1;
        this.weight = -1;
        this.length = -1;
        groupList = new HashSet<IdiomChapterBean>();
        this.correctText = null;
    }

    public CellPoint(int x, int y, int leng) {
        super();
        X = x;
        Y = y;
        tranWeight = -1;
        lengWeight = -1;
        this.weight = -1;
        this.length = leng;
        groupList = new HashSet<IdiomChapterBean>();
        this.correctText = null;
    }

    public void addGroupList(IdiomChapterBean group) {
        groupList.add(group);
    }

    public String getCorrectText() {
        return correctText;
    }

    public String getFillText() {
        if(null!=cellObj){
            return cellObj.getFillText();
        }
        return null;
    }

    /**
     * Returns a new list every time, so changes to it do not reach the cell. The order follows the
     * HashSet and is not fixed.
     */
    public List<IdiomChapterBean> getGroupList() {
        if (groupList == null || groupList.size() == 0) {
            return new ArrayList<IdiomChapterBean>();
        }
        return new ArrayList<IdiomChapterBean>(groupList);
    }

    public int getLengWeight() {
        return lengWeight;
    }

    /**
     * Flattens raw, unclamped X and Y row by row. For example, with length 9, X=2 and Y=3 give
     * 2*9+3=21.
     */
    public int getPos() {
        return X * length + Y;
    }

    public String getText() {
        if(null!=cellObj){
            return cellObj.getText();
        }
        return null;
    }

    public int getTranWeight() {
        return tranWeight;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Clamps only when a length is set. For example, with length 9, X=-1 returns 0 and X=12
     * returns 8.
     */
    public int getX() {
        if (length != -1 && X < 0) {
            return 0;
        }
        if (length != -1 && X >= length) {
            return length - 1;
        }
        return X;
    }

    public int getY() {
        if (length != -1 && Y < 0) {
            return 0;
        }
        if (length != -1 && Y >= length) {
            return length - 1;
        }
        return Y;
    }

    /**
     * Needs cellObj to be set, because it is dereferenced without a null check. Returns true for a
     * non-blank cell, or for a blank cell whose cellObj reports isGroupAll.
     */
    public boolean isAmend() {
        if (!cellObj.isBlank()) {
            return true;
        }
        if (cellObj.isGroupAll()) {
            return true;
        }
        return false;
    }

    public boolean isBlank() {
        if(null!=cellObj){
            return cellObj.isBlank();
        }
        return false;
    }

    /**
     * Returns false only for a blank cell whose text equals its fill text. A missing cellObj, a
     * non-blank cell, or an exception (such as a null text) all give true.
     */
    public boolean isError() {
        if(null!=cellObj){
            try{
                if( cellObj.isBlank() && cellObj.getText().equals(cellObj.getFillText())){
                    return false;
                }
            }catch (Exception e){
                return true;
            }
        }
        return true;
    }

    /**
     * Passing null clears cellObj but keeps the previous correctText.
     */
    public void setCellObj(IdiomCellObj cellObj) {
        this.cellObj = cellObj;
        if(null!=cellObj){
            if(cellObj.isBlank()){
                this.correctText=cellObj.getFillText();
            }else{
                this.correctText=cellObj.getText();
            }
        }
    }


    public void setLengWeight(int lengWeight) {
        this.lengWeight = lengWeight;
    }

    public void setTranWeight(int tranWeight) {
        this.tranWeight = tranWeight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setX(int x) {
        X = x;
    }

    public void setY(int y) {
        Y = y;
    }

    @Override
    public int compareTo(CellPoint another) {
        // Orders by ascending weight. An unset weight (-1) returns -1, so that cell sorts first
        // whatever the other's weight is, unless both are unset, which compare equal.
        if (this.weight != -1)
            return this.weight - another.getWeight();
        return another.getWeight() == -1 ? 0 : -1;
    }
}
