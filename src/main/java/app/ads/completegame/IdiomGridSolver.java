/*
 * Picks which unfilled cell of a board of crossing four-cell idioms to reveal as a hint. findHint
 * and findAlternateHint build a fresh CellPoint grid with buildGrid and then run markGroups, which
 * must come first because matchHorizontal and matchVertical only test the idioms in a cell's group
 * list; findHintAt needs only buildGrid since it tests isAmend alone. resolveCell scores a cell's
 * two spans and hands off to findHorizontalHint or findVerticalHint, while searchDirect and
 * searchAlternate repeat it from cells one or two crossings away. All helpers in one call share
 * that grid, and several of them overwrite the weights stored on its cells.
 */
package app.ads.completegame;

import app.config.ApiUrls;
import app.util.StringUtils;

import com.selraro.idiom.app.business.game.MainActivity;
import com.selraro.idiom.app.business.game.entity.IdiomCellObj;
import com.selraro.idiom.app.business.game.entity.IdiomChapterBean;
import com.selraro.idiom.app.business.game.util.CellPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Chooses the cell to hint in a grid of ApiUrls.BOARD_SIDE by ApiUrls.BOARD_SIDE cells. Position
 * p maps to x = p / BOARD_SIDE and y = p % BOARD_SIDE, and every idiom spans four cells. Methods
 * return a position or -1. Callers that test for > 0 also treat position 0 as not found.
 */
public class IdiomGridSolver {

    public String TAG = IdiomGridSolver.class.getSimpleName();

    /**
     * Scores the first-index span holding the cell, reading lengWeight as 4 minus the cell's
     * offset in that span; the four cells weigh 4, 3, 2, 1 from the span start, so a full span
     * scores 10, the value resolveCell treats as complete, and a span with only its first two
     * cells counted scores 7.
     */
    private int horizontalScore(CellPoint cellPoint, CellPoint[][] cPoints) {
        int score = 0;
        int lWeight = cellPoint.getLengWeight();
        int x = cellPoint.getX();
        int y = cellPoint.getY();

        // Out-of-range weights come from an idiom matched on the same line that does not cover
        // this cell, e.g. an idiom starting at index 0 seen from a cell at index 6 gives 4 - 6 + 0
        // = -2, so no span is scored.
        if (lWeight <= 0 || lWeight > 4) {
            return -1;
        }

        // x = 5 with weight 2 puts the cell at offset 2, so the span covers x = 3 to 6.
        int horizontalStart = x - 4 + lWeight;
        int weight = 4;
        for (int a = 0 ; a < 4 ; a++) {
            CellPoint point = cPoints[horizontalStart + a][y];
            // Non-blank cells and blank cells holding text both count; only empty blanks add
            // nothing to the score.
            if (!point.isBlank()) {
                score = score + weight;
            } else if (!StringUtils.isEmpty(point.getText())) {
                score = score + weight;
            }
            weight--;
        }
        return score;
    }

    /**
     * Same scoring as horizontalScore, over the second-index span located by tranWeight, so it
     * also tops out at 10.
     */
    private int verticalScore(CellPoint cellPoint, CellPoint[][] cPoints) {
        int score = 0;
        int tWeight = cellPoint.getTranWeight();
        int x = cellPoint.getX();
        int y = cellPoint.getY();

        if (tWeight <= 0 || tWeight > 4) {
            return -1;
        }

        int verticalStart = y - 4 + tWeight;
        int weight = 4;

        for (int a = 0 ; a < 4 ; a++) {
            CellPoint point = cPoints[x][verticalStart + a];
            if (!point.isBlank()) {
                score = score + weight;
            } else if (!StringUtils.isEmpty(point.getText())) {
                score = score + weight;
            }
            weight--;
        }
        return score;
    }

    /**
     * Searches one crossing away: takes the idiom matched through the cell, collects the other
     * cells of that span that sit on a crossing idiom, and runs resolveCell on each, highest
     * weight first, returning the first position above 0. The first-index span found by
     * matchVertical is tried first; the second-index span is tried when that yields nothing.
     */
    private int searchDirect(CellPoint cellPoint, CellPoint[][] cPoints) {
        List<CellPoint> list = new ArrayList<>();
        List<IdiomChapterBean> hList = cPoints[cellPoint.getX()][cellPoint.getY()].getGroupList();

        int lengWeight = matchHorizontal(cellPoint, cPoints, new ArrayList<>(hList));

        int vWeight = matchVertical(cellPoint, cPoints,  new ArrayList<>(hList));

        //根据权重是否为正数 确定一个搜索方向
        if (vWeight > 0) {
            // center is a fresh point, so setting its weight leaves the grid cell's own weights
            // untouched; collectHorizontal reads only its position and lengWeight.
            CellPoint center = new CellPoint(cellPoint.getX(), cellPoint.getY());
            center.setLengWeight(vWeight);
            list.addAll(collectHorizontal(center, cPoints));
        } else if (lengWeight > 0) {
            CellPoint center = new CellPoint(cellPoint.getX(), cellPoint.getY());
            center.setTranWeight(lengWeight);
            list.addAll(collectVertical(center, cPoints));
        }

        if (list.size() > 0) {
            list = sortByWeight(list);
            for (CellPoint point : list) {
                int pos = resolveCell(point, cPoints);
                if (pos > 0) {
                    return pos;
                }
            }
            // The fallback below runs only on an empty list, which this clearing guarantees after
            // a failed pass.
            list.removeAll(list);
        }

        if (list.size() == 0 && lengWeight > 0) {
            CellPoint center = new CellPoint(cellPoint.getX(), cellPoint.getY());
            center.setTranWeight(lengWeight);
            list.addAll(collectVertical(center, cPoints));
        }
        if (list.size() > 0) {
            list = sortByWeight(list);
            for (CellPoint point : list) {
                int pos = resolveCell(point, cPoints);
                if (pos > 0) {
                    return pos;
                }
            }
        }
        return -1;
    }

    /**
     * 先沿水平方向、再沿垂直方向，对同一成语中的其他格子调用 searchDirect 查找 hint 位置
     */
    private int searchAlternate(CellPoint cellPoint, CellPoint[][] cPoints) {
        List<CellPoint> list = new ArrayList<>();
        List<IdiomChapterBean> hList = cPoints[cellPoint.getX()][cellPoint.getY()].getGroupList();

        int lengWeight = matchHorizontal(cellPoint, cPoints, new ArrayList<>(hList));
        int tranWeight = matchVertical(cellPoint, cPoints,  new ArrayList<>(hList));

        //根据权重是否为正数 确定一个水平方向的成语
        if (tranWeight > 0) {
            CellPoint center = new CellPoint(cellPoint.getX(), cellPoint.getY());
            center.setLengWeight(tranWeight);
            list.addAll(collectHorizontal(center, cPoints));
        }

        if (list.size() > 0) {
            list = sortByWeight(list);
            for (CellPoint point : list) {
                // Each collected cell starts its own searchDirect, so the hint can lie two
                // crossings away from the start cell.
                int pos = searchDirect(point, cPoints);
                if (pos > 0) {
                    return pos;
                }
            }
            list.removeAll(list);
        }

        // Runs whether the first pass found no candidates or found candidates that all failed,
        // since the list was cleared above.
        if (lengWeight > 0) {
            CellPoint center = new CellPoint(cellPoint.getX(), cellPoint.getY());
            center.setTranWeight(lengWeight);
            list.addAll(collectVertical(center, cPoints));
        }
        if (list.size() > 0) {
            list = sortByWeight(list);
            for (CellPoint point : list) {
                int pos = searchDirect(point, cPoints);
                if (pos > 0) {
                    return pos;
                }
            }
        }
        return -1;
    }

    // 收集同一成语范围内其他已匹配的格子，并以另一方向的匹配权重作为其 weight
    private List<CellPoint> collectHorizontal(CellPoint cellPoint, CellPoint[][] cPoints) {
        int px = cellPoint.getX();
        int py = cellPoint.getY();
        int hWeight = cellPoint.getLengWeight();

        List<CellPoint> list = new ArrayList<>();

        // For x = 5 with weight 2 the span is 3 to 6; the scan walks 6, 5, 4, 3 and leaves out the
        // center itself.
        int start = px - 4 +hWeight;

        int align = start + 4 - 1;

        int ctl = start;

        // The scan runs downward and ends at the first index not below BOARD_SIDE, so a span
        // whose top end is past the edge yields nothing.
        for (int x = align; x >= ctl && x < ApiUrls.BOARD_SIDE; x--) {
            CellPoint m = cPoints[x][py];

            if (m == null) {
                continue;
            }

            List<IdiomChapterBean> point = m.getGroupList();
            // A cell is kept only when an idiom is matched through it along the second index,
            // which gives the later resolveCell call a crossing span to work with.
            int weight = matchHorizontal(m, cPoints, new ArrayList<>(point));
            if (weight > 0) {
                int tranWeight = matchVertical(m, cPoints, m.getGroupList());
                // m is the grid's own cell, so this weight stays on the shared grid and is what
                // sortByWeight orders by; a cell collected again later keeps the newest value.
                m.setWeight(tranWeight);
                if (px != x) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * Returns the first empty blank in the first-index span located by lengWeight, scanning from
     * the span start and skipping the cell itself; when none is found and tranWeight is positive,
     * it tries the second-index span through findVerticalHint.
     */
    private int findHorizontalHint(CellPoint cellPoint, CellPoint[][] cPoints) {
        int lengWeight = cellPoint.getLengWeight();
        int tranWeight = cellPoint.getTranWeight();
        int X = cellPoint.getX();
        int Y = cellPoint.getY();

        if (lengWeight > 0 && lengWeight <= 4) {
            int horizontalStart = X - 4 + lengWeight;

            for (int a = 0 ; a < 4 ; a++) {
                int px = horizontalStart + a;
                if (px != X) {
                    // Indices only grow along the span, so the first one past the grid ends the
                    // scan.
                    if (px >= ApiUrls.BOARD_SIDE) {
                        break;
                    }
                    CellPoint point = cPoints[px][Y];
                    if (point.isBlank() && StringUtils.isEmpty(point.getText())) {
                        return point.getPos();
                    }
                }
            }
        }
        if (tranWeight > 0) {
            // Clearing lengWeight before handing off stops findVerticalHint from calling back
            // here, so the two methods recurse at most once each; the cleared value stays on the
            // caller's point.
            cellPoint.setLengWeight(-1);
            return findVerticalHint(cellPoint, cPoints);
        }
        return -1;
    }

    /**
     * Mirror of findHorizontalHint over the second-index span given by tranWeight, falling back to
     * the first-index span.
     */
    private int findVerticalHint(CellPoint cellPoint, CellPoint[][] cPoints) {
        int lengWeight = cellPoint.getLengWeight();
        int tranWeight = cellPoint.getTranWeight();
        int X = cellPoint.getX();
        int Y = cellPoint.getY();

        if (tranWeight > 0 && tranWeight <= 4) {
            int verticalStart = Y - 4 + tranWeight;

            for (int a = 0 ; a < 4 ; a++) {
                int py = verticalStart + a;
                if (py != Y) {
                    if (py >= ApiUrls.BOARD_SIDE) {
                        break;
                    }
                    CellPoint point = cPoints[X][py];
                    if (point.isBlank() && StringUtils.isEmpty(point.getText())) {
                        return point.getPos();
                    }
                }
            }
        }
        if (lengWeight > 0) {
            // With tranWeight cleared, findHorizontalHint cannot hand the search back here.
            cellPoint.setTranWeight(-1);
            return findHorizontalHint(cellPoint, cPoints);
        }
        return -1;
    }

    /**
     * Chooses which of the cell's two spans to search: the second-index match weight from
     * matchHorizontal is stored as tranWeight and the first-index one from matchVertical as
     * lengWeight, overwriting the point's values, and the spans are then compared by score.
     */
    private int resolveCell(CellPoint cellPoint, CellPoint[][] cPoints) {
        List<IdiomChapterBean> chapters = cPoints[cellPoint.getX()][cellPoint.getY()].getGroupList();
        int vWeight = matchHorizontal(cellPoint, cPoints, chapters);
        int hWeight = matchVertical(cellPoint, cPoints, cPoints[cellPoint.getX()][cellPoint.getY()].getGroupList());
        cellPoint.setLengWeight(hWeight);
        cellPoint.setTranWeight(vWeight);

        int LScore;
        int TScore;

        int hint = -1;
        //两个方向都有匹配的成语
        if (vWeight > 0 && hWeight > 0) {
            TScore = verticalScore(cellPoint, cPoints);
            LScore = horizontalScore(cellPoint, cPoints);
            if (TScore != 10 && LScore != 10) {//两方向都未完整的idiom
                if (TScore > LScore) {//垂直方向得分更高
                    hint = findVerticalHint(cellPoint, cPoints);
                }
            }

            if (TScore != 10 && LScore != 10) {//两方向都未完整的idiom
                if (LScore > TScore) {//水平方向得分更高
                    hint = findHorizontalHint(cellPoint, cPoints);
                }
            }
            if (hint > 0) {
                return hint;
            }

            // The blocks from here on need equal scores or a score of 10, so they never run after
            // one of the two blocks above. Equal scores below 10 fall to the weights: hWeight 4
            // against vWeight 2 picks the first-index span.
            if (TScore == LScore) {//两方向得分相同
                if (TScore != 10) {//两方向的idiom都不完整
                    if (hWeight > vWeight) {
                        hint = findHorizontalHint(cellPoint, cPoints);
                    } else {
                        hint = findVerticalHint(cellPoint, cPoints);
                    }
                }
            }

            // When one span scores 10 only the other one is searched; with both at 10 the result
            // stays -1.
            if (TScore == 10) {//垂直方向的idiom完整的处理 - 水平方向的hint
                if (LScore != 10) {//水平方向不完整，找水平方向的hint
                    hint = findHorizontalHint(cellPoint, cPoints);
                }
            }

            if (LScore == 10) {//水平方向的idiom完整的处理 - 垂直方向的hint
                if (TScore != 10) {//垂直方向不完整，找垂直方向的hint
                    hint = findVerticalHint(cellPoint, cPoints);
                }
            }
        } else if (vWeight > 0 && hWeight < 0) {
            hint = findVerticalHint(cellPoint, cPoints);
        } else if (hWeight > 0 && vWeight < 0) {
            hint = findHorizontalHint(cellPoint, cPoints);
        }
        return hint;
    }

    // 收集同一成语范围内其他已匹配的格子，并以另一方向的匹配权重作为其 weight
    private List<CellPoint> collectVertical(CellPoint cellPoint, CellPoint[][] cPoints) {
        List<CellPoint> list = new ArrayList<>();
        int px = cellPoint.getX();
        int py = cellPoint.getY();
        int vWeight = cellPoint.getTranWeight();

        // For y = 2 with weight 4 the span is 2 to 5; the scan walks 5, 4, 3, 2 and leaves out the
        // center itself.
        int start = py - 4 + vWeight;

        int align = start + 4 - 1;

        int ctl = start;

        for (int y = align; y >= ctl && y < ApiUrls.BOARD_SIDE; y--) {
            CellPoint m = cPoints[px][y];

            if (m == null) {
                continue;
            }

            List<IdiomChapterBean> point = m.getGroupList();
            // Kept cells have an idiom matched through them along the first index, and their
            // weight is their second-index match weight.
            int weight = matchVertical(m, cPoints, new ArrayList<>(point));
            if (weight > 0) {
                int tranWeight = matchHorizontal(m, cPoints, m.getGroupList());
                m.setWeight(tranWeight);
                if (py != y) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * Starts from the empty blank nearest to pos, asks resolveCell for a hint from that cell, and
     * switches to the hint when both lie on the same line and the hint has the larger match weight
     * along it, i.e. sits earlier in the idiom. Returns -1 when no empty blank exists; a nearest
     * blank at position 0 is returned without the hint check.
     */
    public int findHint(List<IdiomChapterBean> chapters, int pos, List<IdiomCellObj> cList) {
        CellPoint[][] cPoints = buildGrid(cList);
        cPoints = markGroups(cPoints, chapters);

        int px = 0; //startX
        int py = 0; //startY

        if (pos != 0) {
            px = pos / ApiUrls.BOARD_SIDE;
            py = pos % ApiUrls.BOARD_SIDE;//行优先
        }

        int rPos = findBlankNearby(new CellPoint(px, py), cPoints);//离起点最近的未填写格子
        if (rPos > 0) {
            int rx = rPos / ApiUrls.BOARD_SIDE;
            int ry = rPos % ApiUrls.BOARD_SIDE;//行优先

            int hint = resolveCell(new CellPoint(rx, ry), cPoints);
            if (hint != -1) {
                int hx = hint / ApiUrls.BOARD_SIDE;
                int hy = hint % ApiUrls.BOARD_SIDE;//行优先

                //同一方向上 hint 格子的匹配权重更高时改用 hint
                if (hx == rx) {
                    if (matchHorizontal(new CellPoint(rx, ry), cPoints, cPoints[rx][ry].getGroupList())
                            < matchHorizontal(new CellPoint(hx, hy), cPoints, cPoints[hx][hy].getGroupList())) {
                        rPos = hint;
                    }
                } else if (hy == ry) {
                    if (matchVertical(new CellPoint(rx, ry), cPoints, cPoints[rx][ry].getGroupList())
                            < matchVertical(new CellPoint(hx, hy), cPoints, cPoints[hx][hy].getGroupList())) {
                        rPos = hint;
                    }
                }
            }
        }

        return rPos;
    }

    /**
     * Tries three widening searches from the cell at pos itself rather than the nearest blank:
     * resolveCell on its own spans, then searchDirect one crossing away, then searchAlternate two
     * crossings away, returning the first result other than -1.
     */
    public int findAlternateHint(List<IdiomChapterBean> chapters, int pos, List<IdiomCellObj> cList) {
        CellPoint[][] cPoints = buildGrid(cList);
        cPoints = markGroups(cPoints, chapters);

        int px = 0; //startX
        int py = 0; //startY

        if (pos != 0) {
            px = pos / ApiUrls.BOARD_SIDE;
            py = pos % ApiUrls.BOARD_SIDE;//行优先
        }

        int hint = resolveCell(new CellPoint(px, py), cPoints);//按纵横两个方向的得分选出未填写的格子作为hint位置
        if (hint != -1) {
            return hint;
        }
        hint = searchDirect(new CellPoint(px, py), cPoints);
        if (hint != -1) {
            return hint;
        }
        hint = searchAlternate(new CellPoint(px, py), cPoints);
        if (hint != -1) {
            return hint;
        }
        return -1;
    }

    /**
     * Sorts the given list in place, highest weight first, and returns that same list;
     * Collections.sort is stable, so equal weights keep the scan order of the collect methods.
     */
    private List<CellPoint> sortByWeight(List<CellPoint> list) {
        Collections.sort(list, new Comparator<CellPoint>() {
            @Override
            public int compare(CellPoint left, CellPoint right) {
                // 按 weight 从大到小排序
                if (left.getWeight() > right.getWeight()) {
                    return -1;
                } else if (left.getWeight() == right.getWeight()) {
                    return 0;
                }
                return 1;
            }
        });
        return list;
    }

    /**
     * 在格子所在行中查找与格子分组成语完全匹配的成语，返回该格子在该方向上的权重，没有则返回 -1
     */
    private int matchHorizontal(CellPoint cellPoint, CellPoint[][] cPoints, List<IdiomChapterBean> hChapter) {
        int px = cellPoint.getX();
        int py = cellPoint.getY();

        for (IdiomChapterBean bean : hChapter) {
            int tPos = bean.getStartPos();
            boolean flag = true;
            // Chapter start positions are 1-based, so startPos 1 is grid position 0 at (0, 0).
            int row = (tPos - 1);

            int pos_x = row / ApiUrls.BOARD_SIDE; //id pos on [x][ , n ]
            int pos_y = row % ApiUrls.BOARD_SIDE; //id pos on [ n ][y]
            String idiom = bean.getIdiom();

            for (int j = 0 ; j < 4 ; j++) {
                // Only the cell's own first index px is scanned, at the idiom's second indices
                // pos_y to pos_y + 3; the bean's own first index matters only for the weight.
                int y = pos_y + j;
                if (y >= ApiUrls.BOARD_SIDE) {
                    flag = false;
                    break;
                }

                // Each idiom needs at least four characters, or substring throws.
                String text = idiom.substring(j, j + 1);
                CellPoint m = cPoints[px][y];
                if (m == null) {
                    flag = false;
                    break;
                }

                //过滤其他点中的成语
                String it = m.getCorrectText();
                if (!text.equals(it)) {
                    flag = false;
                    break;
                }
            }

            if (flag) {//all match - row col group
                int lWeight;
                // The weight is 4 minus the cell's offset from the idiom start, e.g. start index 2
                // and cell index 4 give 4 - 4 + 2 = 2; a bean starting on another first index
                // yields 4, and only the first fully matching bean in list order counts.
                if (pos_x == px) {
                    lWeight = 4 - py + pos_y;
                } else {
                    lWeight = 4;
                }
                return lWeight;
            }
        }
        return -1;
    }

    /**
     * Walks square rings of growing radius around the start and returns the position of the first
     * blank cell without text, checking each ring's sides in loop order left, top, right, bottom,
     * so nearer rings are searched first. Returns -1 when the start cell is missing or no empty
     * blank is found.
     */
    private int findBlankNearby(CellPoint cellPoint, CellPoint[][] cPoints) {

        int px = cellPoint.getX();
        int py = cellPoint.getY();
        if (cPoints[px][py] == null) {
            return -1;
        }

        // Letting cap reach BOARD_SIDE makes the rings cover the whole grid from any start.
        for (int cap = 1, row = 0; row < (ApiUrls.BOARD_SIDE); cap++, row++) {// 最近点到最远点
            int start_x = px-cap;
            int start_y = py-cap;
            CellPoint lt = new CellPoint(start_x, start_y, ApiUrls.BOARD_SIDE);//left-top

            int end_x = px+cap;
            int end_y = py-cap;
            CellPoint rt = new CellPoint(end_x, end_y, ApiUrls.BOARD_SIDE); //right-top

            start_x = px-cap;
            start_y = py+cap;
            CellPoint lb = new CellPoint(start_x, start_y, ApiUrls.BOARD_SIDE); //left-bottom

            end_x = px+cap;
            end_y = py+cap;
            CellPoint rb = new CellPoint(end_x, end_y, ApiUrls.BOARD_SIDE);   //right-bottom

            // The bounds are part of each loop condition, so a side ends at its first index
            // outside the grid.
            for (int y = lb.getY() - 1; y > lt.getY() && y >= 0 && y < ApiUrls.BOARD_SIDE; --y) {//left-vertical column
                if (cPoints[lt.getX()][y] != null) {
                    boolean isBlank = cPoints[lt.getX()][y].isBlank();
                    boolean noText = StringUtils.isEmpty(cPoints[lt.getX()][y].getText());
                    if (isBlank && noText) {
                        return cPoints[lt.getX()][y].getPos();  //返回找到的未填写格子的pos
                    }
                }
            }

            for (int x = lt.getX(); x < rt.getX() && x >= 0 && x < ApiUrls.BOARD_SIDE; ++x) {//top-horizontal row
                if (cPoints[x][lt.getY()] != null) {
                    boolean isBlank = cPoints[x][lt.getY()].isBlank();
                    boolean noText = StringUtils.isEmpty(cPoints[x][lt.getY()].getText());
                    if (isBlank && noText) {
                        return cPoints[x][lt.getY()].getPos();
                    }
                }
            }

            for (int y = rt.getY(); y < rb.getY() && y >= 0 && y < ApiUrls.BOARD_SIDE; ++y) {//right-vertical column
                if (cPoints[rt.getX()][y] != null) {
                    boolean isBlank = cPoints[rt.getX()][y].isBlank();
                    boolean noText = StringUtils.isEmpty(cPoints[rt.getX()][y].getText());
                    if (isBlank && noText) {
                        return cPoints[rt.getX()][y].getPos();
                    }
                }
            }

            for (int x = rb.getX(); x >= lb.getX() && x >= 0 && x < ApiUrls.BOARD_SIDE; --x) {//bottom-horizontal row
                if (cPoints[x][rb.getY()] != null) {
                    boolean isBlank = cPoints[x][rb.getY()].isBlank();
                    boolean noText = StringUtils.isEmpty(cPoints[x][rb.getY()].getText());
                    if (isBlank && noText) {
                        return cPoints[x][rb.getY()].getPos();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same ring walk as findBlankNearby, but returns the first cell whose isAmend is true; a
     * missing start cell does not stop this search.
     */
    private int findAmendNearby(CellPoint cellPoint, CellPoint[][] cPoints) {
        int px = cellPoint.getX();
        int py = cellPoint.getY();

        for (int cap = 1, row = 0; row < (ApiUrls.BOARD_SIDE); cap++, row++) {// 最近点到最远点
            int start_x = px-cap;
            int start_y = py-cap;
            CellPoint lt = new CellPoint(start_x, start_y, ApiUrls.BOARD_SIDE);//left-top

            int end_x = px+cap;
            int end_y = py-cap;
            CellPoint rt = new CellPoint(end_x, end_y, ApiUrls.BOARD_SIDE); //right-top

            start_x = px-cap;
            start_y = py+cap;
            CellPoint lb = new CellPoint(start_x, start_y, ApiUrls.BOARD_SIDE); //left-bottom

            end_x = px+cap;
            end_y = py+cap;
            CellPoint rb = new CellPoint(end_x, end_y, ApiUrls.BOARD_SIDE);   //right-bottom

            for (int y = lb.getY() - 1; y > lt.getY() && y >= 0 && y < ApiUrls.BOARD_SIDE; --y) {//left-vertical column
                if (cPoints[lt.getX()][y] != null) {
                    boolean isAmend = cPoints[lt.getX()][y].isAmend();
                    if (isAmend) {
                        return cPoints[lt.getX()][y].getPos();
                    }
                }
            }

            for (int x = lt.getX(); x < rt.getX() && x >= 0 && x < ApiUrls.BOARD_SIDE; ++x) {//top-horizontal row
                if (cPoints[x][lt.getY()] != null) {
                    boolean isAmend = cPoints[x][lt.getY()].isAmend();
                    if (isAmend) {
                        return cPoints[x][lt.getY()].getPos();
                    }
                }
            }

            for (int y = rt.getY(); y < rb.getY() && y >= 0 && y < ApiUrls.BOARD_SIDE; ++y) {//right-vertical column
                if (cPoints[rt.getX()][y] != null) {
                    boolean isAmend = cPoints[rt.getX()][y].isAmend();
                    if (isAmend) {
                        return cPoints[rt.getX()][y].getPos();
                    }
                }
            }

            for (int x = rb.getX(); x >= lb.getX() && x >= 0 && x < ApiUrls.BOARD_SIDE; --x) {//bottom-horizontal row
                if (cPoints[x][rb.getY()] != null) {
                    boolean isAmend = cPoints[x][rb.getY()].isAmend();
                    if (isAmend) {
                        return cPoints[x][rb.getY()].getPos();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Mirror of matchHorizontal: tests each bean's four characters along the first index in the
     * cell's own second index py, returning 4 minus the cell's offset when the bean starts at that
     * py, 4 otherwise, or -1.
     */
    private int matchVertical(CellPoint cellPoint, CellPoint[][] cPoints, List<IdiomChapterBean> vChapter) {
        int px = cellPoint.getX();
        int py = cellPoint.getY();
        for (IdiomChapterBean bean : vChapter) {
            int tPos = bean.getStartPos();
            boolean flag = true;
            int row = (tPos - 1);

            int pos_x = row / ApiUrls.BOARD_SIDE; //id pos on [x][ , n ]
            int pos_y = row % ApiUrls.BOARD_SIDE; //id pos on [ n ][y]
            String idiom = bean.getIdiom();

            for (int j = 0 ; j < 4 ; j++) {
                int x = j + pos_x;
                if (x >= ApiUrls.BOARD_SIDE) {
                    flag = false;
                    break;
                }

                String text = idiom.substring(j, j + 1);
                CellPoint m = cPoints[x][py];
                if (m == null) {
                    flag = false;
                    break;
                }

                //过滤其他点中的成语
                String it = m.getCorrectText();
                if (!text.equals(it)) {
                    flag = false;
                    break;
                }
            }

            if (flag) {//group
                int vWeight;
                if (pos_y == py) {
                    vWeight = 4 - px + pos_x;
                } else {
                    vWeight = 4;
                }
                return vWeight;
            }
        }
        return -1;
    }

    /**
     * 对成语组合进行分组，分组才能知道单字位置的权重
     */
    private CellPoint[][] markGroups(CellPoint[][] cPoints, List<IdiomChapterBean> list) {

        for (IdiomChapterBean bean : list) {

            int startPos = bean.getStartPos();
            int row = (startPos - 1);

            int px = row / ApiUrls.BOARD_SIDE; //id pos on [x][ , n ]
            int py = row % ApiUrls.BOARD_SIDE; //id pos on [ n ][y]

            // Horizontal beans cover second indices py to py + 3 on one first index, all others
            // first indices px to px + 3 on one second index; a cell where two idioms cross
            // receives both beans.
            if (bean.getDirection() == IdiomChapterBean.DIRECTION_HOR) {//水平，0开始位置往1,2,3扫描
                // Only the start cell is null-checked, so the other three cells of the span must
                // exist in the grid.
                if (cPoints[px][py] != null) {
                    for (int i = py; i < py + 4; i++) {
                        cPoints[px][i].addGroupList(bean);
                    }
                }
            } else {//垂直，0开始位置往1,2,3扫描
                if (cPoints[px][py] != null) {
                    for (int i = px; i < px + 4; i++) {
                        cPoints[i][py].addGroupList(bean);
                    }
                }
            }
        }
        // The array is changed in place and returned as is.
        return cPoints;
    }

    /**
     * Places each cell object at its realPos in a fresh BOARD_SIDE by BOARD_SIDE array. Objects
     * with realPos -1 are left out, so their slots stay null, which is what the null checks
     * elsewhere rely on; a later object with the same realPos replaces an earlier one.
     */
    private CellPoint[][] buildGrid(List<IdiomCellObj> cList) {
        CellPoint[][] cPoints = new CellPoint[ApiUrls.BOARD_SIDE][ApiUrls.BOARD_SIDE];

        for (int i = 0; i < cList.size(); i++) {
            int realPos = cList.get(i).getRealPos();
            if (realPos != -1) {
                IdiomCellObj cellObj = cList.get(i);

                int row_index = realPos / ApiUrls.BOARD_SIDE;
                int col_index = realPos % ApiUrls.BOARD_SIDE;

                // The general formula also maps position 0 to (0, 0), so both branches fill the
                // same slot.
                if (realPos == 0) {//zero point
                    CellPoint point = new CellPoint(0, 0, ApiUrls.BOARD_SIDE);
                    point.setCellObj(cellObj);
                    cPoints[0][0] = point;
                } else  {
                    CellPoint point = new CellPoint(row_index, col_index, ApiUrls.BOARD_SIDE);
                    point.setCellObj(cellObj);
                    cPoints[row_index][col_index] = point;
                }
            }
        }
        return cPoints;
    }

    /**
     * Returns the position of the nearest cell marked by isAmend around pos, or -1 when there is
     * none.
     */
    public int findHintAt(int pos, List<IdiomCellObj> list) {
        CellPoint[][] cPoints = buildGrid(list);

        int px = 0; //startX
        int py = 0; //startY

        if (pos != 0) {
            px = pos / ApiUrls.BOARD_SIDE;
            py = pos % ApiUrls.BOARD_SIDE;//行优先
        }
        return findAmendNearby(new CellPoint(px,py), cPoints);
    }

    public void attachActivity(MainActivity activity) {
    }
}
