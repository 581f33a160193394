/*
 * Moves idiom chapter layouts from a 9-column source grid onto a square board and centres them
 * there; the board side is held in the shared static ApiUrls.BOARD_SIDE. updateGridSize must run
 * first: it finds the chapters' bounding box, stores minRow, minCol, width and height, and writes
 * BOARD_SIDE. centerChapters then reads those fields, builds an offset with computeOffset, and
 * rewrites each chapter's 1-based startPos through mapPosition. The static helpers pick cell, text
 * and margin sizes from BOARD_SIDE, and countHiddenCells picks a side of 6 or 7 from the number of
 * distinct blank cells.
 */
package app.ads.completegame;

import android.content.Context;

import app.config.ApiUrls;
import app.util.StringUtils;

import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 游戏格子布局帮助类
 */
public class GridLayoutHelper {
    public final int SIDE_MIN = 7;

    public List<IdiomChapterBean> chapters;
    public int width = ApiUrls.BOARD_SIDE;
    public int height = ApiUrls.BOARD_SIDE;

    public int minRow = 9;
    public int minCol = 9;

    public GridLayoutHelper(List<IdiomChapterBean> p) {
        this.chapters = p;
    }

    /**
     * 通过映射将格子位置默认位置映射到offset处
     *
     * @param p       默认位置
     * @param offset  映射偏移位置
     * @param newSize 新的
     * @param oldSize 原始
     * @return 映射后的位置
     */
    private int mapPosition(int p, GridPosition offset, int newSize, int oldSize) {
        // Example: cells fill rows 1 to 5 and columns 1 to 5 of the 9-column grid, and the side is
        // 7, so the offset is row 1, col 1, startPos 11. A chapter at startPos 14 is 3 cells on,
        // which gives row 1, col 4 and index 1*7+4 = 11.
        GridPosition position = new GridPosition();

        position.row = (p - offset.startPos) / oldSize + offset.row;
        position.col = (p - offset.startPos) % oldSize + offset.col;

        // Carries into the next row when the in-row distance plus the offset column reaches 9
        // columns; for example, col 9 becomes col 0 of the next row.
        if (position.col >= oldSize) {
            position.row = position.row + position.col / oldSize;
            position.col = position.col % oldSize;
        }


        return position.row * newSize + position.col;
    }

    /**
     * Larger boards get a smaller value: side 6 gives 55, 7 gives 50, 8 gives 45, and any other
     * side gives 40.
     */
    public static int gridSizeFor() {
        switch (ApiUrls.BOARD_SIDE) {
            case 6:
                return 55;
            case 7:
                return 50;
            case 8:
                return 45;
            default:
                return 40;
        }
    }

    public List<IdiomChapterBean> centerChapters() {
        //先算出偏移量，在计算偏移位置

        //计算偏移
        GridPosition origin = new GridPosition();
        // The bounding-box corner found by updateGridSize; before that call both values are still
        // 9.
        origin.row = minRow;
        origin.col = minCol;
        origin.startPos = minRow * 9 + minCol;

        GridPosition offset = computeOffset(ApiUrls.BOARD_SIDE, origin);

        for (IdiomChapterBean f : chapters) {
            int p = mapPosition(f.getStartPos(), offset, ApiUrls.BOARD_SIDE, 9);

            // mapPosition returns a 0-based index, so 1 is added back. The beans are changed in
            // place, so afterwards their positions are no longer in 9-column form.
            f.setStartPos(p + 1);
        }

        return chapters;
    }

    /**
     * 计算表格的大小，更新表格大小
     *
     * @return 新的表格边长，没有数据时为0
     */
    public int updateGridSize() {
        // With no chapters it returns 0 and leaves BOARD_SIDE as it was.
        if (chapters == null || chapters.size() == 0) {
            return 0;
        }
        int maxRow = 0;
        int maxCol = 0;

        for (IdiomChapterBean f : chapters) {
            int posRow = (f.getStartPos() - 1) / 9;
            int posCol = (f.getStartPos() - 1) % 9;
            // minRow and minCol only shrink from their starting 9, and they keep their values
            // across calls.
            minRow = Math.min(minRow, posRow);
            minCol = Math.min(minCol, posCol);
            int idiomLen = f.getIdiom().length();
            // A horizontal idiom of 4 starting at row 1, col 1 reaches column 5 on a single row; a
            // vertical one reaches row 5 in a single column.
            if (f.getDirection() == IdiomChapterBean.DIRECTION_HOR) {
                maxRow = Math.max(maxRow, posRow + 1);
                maxCol = Math.max(maxCol, posCol + idiomLen);
            } else {
                maxRow = Math.max(maxRow, posRow + idiomLen);
                maxCol = Math.max(maxCol, posCol + 1);
            }
        }
        width = maxCol - minCol;
        height = maxRow - minRow;
        //图标的行和列最大的
        ApiUrls.BOARD_SIDE = Math.max(width, height);
        // The board side is the larger of width and height, but it is never set below 7.
        ApiUrls.BOARD_SIDE = Math.max(ApiUrls.BOARD_SIDE, SIDE_MIN);

        return ApiUrls.BOARD_SIDE;
    }

    private GridPosition computeOffset(int newSize, GridPosition origin) {
        //根据原来的尺寸算出偏移量
        //根据偏移量计算偏移后的开始位置，谁的原点在偏移后的原点

        if (newSize < SIDE_MIN) {
            throw new IndexOutOfBoundsException("gridSize must less than SIDE_MIN!");
        }
        // Takes half the spare room on each axis, rounded down, so an odd spare leaves the extra
        // line on the right or at the bottom.
        int x_offset = (newSize - width) / 2;
        int y_offset = (newSize - height) / 2;

        int gridPos = -1;

        for (IdiomChapterBean bean : chapters) {
            if (gridPos == -1) {
                gridPos = bean.getStartPos();
            } else {
                gridPos = Math.min(bean.getStartPos(), gridPos);
            }
        }

        gridPos = gridPos - 1;
        int row = gridPos / 9;
        int col = gridPos % 9;

        GridPosition offset = new GridPosition();
        // The smallest start need not sit at the bounding-box corner, so its distance from origin
        // is kept and the centring margin is added to it.
        offset.row = row + y_offset - origin.row;
        offset.col = col + x_offset - origin.col;
        offset.startPos = gridPos + 1;

        return offset;
    }

    public static float getTextSize(Context context) {
        float size;

        switch (ApiUrls.BOARD_SIDE) {
            case 6:
                size = context.getResources().getDimension(R.dimen.game_item_text_size_36);

                break;
            case 7:
                size = context.getResources().getDimension(R.dimen.game_item_text_size_30);
                break;
            case 8:
                size = context.getResources().getDimension(R.dimen.game_item_text_size_26);

                break;
            default:
                size = context.getResources().getDimension(R.dimen.game_item_text_size_26);
                break;
        }
        return (int) size;
    }

    public static float getMarginSize(MainActivity context) {
        float size;

        switch (ApiUrls.BOARD_SIDE) {
            case 6:
                size = context.getResources().getDimension(R.dimen.home_game_are_margin_35);
                break;
            case 7:
            case 8:
                size = context.getResources().getDimension(R.dimen.home_game_are_margin_30);
                break;
            default:
                size = context.getResources().getDimension(R.dimen.home_game_are_margin_25);
                break;
        }
        return size;
    }


    public int countHiddenCells() {
        // 剩余汉字在盘面上所占的空位数少于13个时，将固定宽度设为6
        // 空位数少于15个时，将固定宽度设为7
        Set<Integer> positionSet = new HashSet<>();
        // Each '0' in a chapter's blank string marks a hidden cell. A horizontal idiom at 12 with
        // blank 1010 yields 13 and 15, and vertical ones step BOARD_SIDE cells per character. The
        // set counts a cell shared by crossing idioms only once.
        for (IdiomChapterBean f : chapters) {
            String blankCode = f.getBlank();
            if (StringUtils.isEmpty(blankCode)) {
                continue;
            }
            for (int i = 0; i < blankCode.length(); i++) {
                if ("0".equals(blankCode.substring(i, i + 1))) {
                    int pos;
                    if (f.getDirection() == IdiomChapterBean.DIRECTION_HOR) {
                        pos = f.getStartPos() + i;
                    } else {
                        pos = f.getStartPos() + i * ApiUrls.BOARD_SIDE;
                    }
                    positionSet.add(pos);
                }
            }
        }

        int count = positionSet.size();
        return chooseSideLength(count);
    }

    private int chooseSideLength(int count) {
        // Up to 12 gives 6, 13 to 14 gives 7, 15 to 18 gives 6 again, and more than 18 gives 7.
        if (count <= 12) {
            return 6;
        }
        if (count <= 14){
            return 7;
        }
        if (count <=18){
            return 6;
        }
        return 7;
    }

    public class GridPosition {
        public int row;
        public int col;
        public int startPos;
    }
}
