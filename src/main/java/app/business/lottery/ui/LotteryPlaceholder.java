/*
 * Declares an empty class with no members.
 */
package app.business.lottery.ui;

public class LotteryPlaceholder {
    // 本文件不包含实际业务代码
}
