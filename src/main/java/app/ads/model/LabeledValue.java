/*
 * A display text paired with an int value, read through two getters.
 */
package app.ads.model;

/**
 * 单变量标签
 */
public interface LabeledValue {
    String getText();

    int getValue();
}
