/*
 * Holds the fixed event rows that TrackingHelper turns into request parameters. Each row is a
 * six-slot String array whose slots line up by index with the names in keys, and
 * TrackingHelper.toParamMap pairs them up and drops empty slots. Every row fills slot 0 with a
 * six-digit id, slot 2 with a TargetType value and slot 5 with an ActionType value. Slot 3 is
 * either empty or a clickN label, and slots 1 and 4 stay empty. The arrays are public, static and
 * mutable, and one array instance is shared by every event sent with that row.
 */
package app.tracking;

public class ClickTagTable {
    /**
     * The order here is the contract for every row: keys[i] names slot i, so inserting, removing
     * or reordering a name shifts the meaning of every array below. Rows must stay exactly
     * keys.length long, which is six. For any other length toParamMap returns an empty map, and
     * the post then goes out with no parameters at all.
     */
    public static String[] keys = new String[]{"actentryid", "actid", "entrytype", "materialid", "subactid", "eventtype"};

    /**
     * Unlike the rows, this value is final and is not placed in any row.
     * TrackingHelper.trackResult sends it as actentryid for every ad request or exposure report,
     * so all of those reports carry this one id.
     */
    public final static String actEntryId = "300000";

    /**
     * Worked mapping: toParamMap on this row keeps slots 0, 2 and 5 and skips the three empty
     * ones, giving actentryid=100000, entrytype=page and eventtype=show. TargetType.page and
     * ActionType.show are read when this class initializes, so reassigning those non-final fields
     * later does not change rows already built.
     */
    public static String[] tag100000PageShow = new String[]{"100000", "", TargetType.page, "", "", ActionType.show};

    /**
     * The show and click rows of 100001 produce maps that differ in eventtype and in whether
     * materialid is present at all.
     */
    public static String[] tag100001PageShow = new String[]{"100001", "", TargetType.page, "", "", ActionType.show};
    /**
     * Produces actentryid=100001, entrytype=page, materialid=click4 and eventtype=click. Slot 3 is
     * what separates several clicks on one id, as in the five click rows of 100002 below.
     */
    public static String[] tag100001PageClick4 = new String[]{"100001", "", TargetType.page, "click4", "", ActionType.click};

    /**
     * 100002 has one show row and five click rows, click1 through click5, all on the page target.
     * Each click row differs from its siblings only in slot 3.
     */
    public static String[] tag100002PageShow = new String[]{"100002", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100002PageClick1 = new String[]{"100002", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag100002PageClick2 = new String[]{"100002", "", TargetType.page, "click2", "", ActionType.click};
    public static String[] tag100002PageClick3 = new String[]{"100002", "", TargetType.page, "click3", "", ActionType.click};
    /**
     * Same materialid as tag100001PageClick4 but a different value in slot 0, so the two maps
     * differ only in actentryid.
     */
    public static String[] tag100002PageClick4 = new String[]{"100002", "", TargetType.page, "click4", "", ActionType.click};
    public static String[] tag100002PageClick5 = new String[]{"100002", "", TargetType.page, "click5", "", ActionType.click};

    /**
     * Close rows, like show rows, leave materialid empty, so tag100003PageShow and
     * tag100003PageClose differ only in eventtype: show versus close.
     */
    public static String[] tag100003PageShow = new String[]{"100003", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100003PageClose = new String[]{"100003", "", TargetType.page, "", "", ActionType.close};
    /**
     * Only these two click rows of 100003 carry a materialid; there is no click row for this id
     * without one.
     */
    public static String[] tag100003PageClick1 = new String[]{"100003", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag100003PageClick2 = new String[]{"100003", "", TargetType.page, "click2", "", ActionType.click};


    /**
     * Entry rows put TargetType.entry ("entry") in slot 2 instead of "page". This one maps to
     * actentryid=100006, entrytype=entry and eventtype=show.
     */
    public static String[] tag100006EntryShow = new String[]{"100006", "", TargetType.entry, "", "", ActionType.show};
    /**
     * The show and click rows of 100006 differ only in slot 5. The same entry show/click pairing
     * repeats for 100008, 100010 and 100014.
     */
    public static String[] tag100006EntryClick = new String[]{"100006", "", TargetType.entry, "", "", ActionType.click};


    public static String[] tag100008EntryShow = new String[]{"100008", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100008EntryClick = new String[]{"100008", "", TargetType.entry, "", "", ActionType.click};


    public static String[] tag100010EntryShow = new String[]{"100010", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100010EntryClick = new String[]{"100010", "", TargetType.entry, "", "", ActionType.click};


    /**
     * 100011 has only a show row, so no click or close event for this id can be sent from this
     * table.
     */
    public static String[] tag100011PageShow = new String[]{"100011", "", TargetType.page, "", "", ActionType.show};

    /**
     * 100012 and 100013 each have show, click and close rows with an empty materialid, so their
     * clicks cannot be split further by slot 3.
     */
    public static String[] tag100012PageShow = new String[]{"100012", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100012PageClick = new String[]{"100012", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag100012PageClose = new String[]{"100012", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag100013PageShow = new String[]{"100013", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100013PageClick = new String[]{"100013", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag100013PageClose = new String[]{"100013", "", TargetType.page, "", "", ActionType.close};


    /**
     * The click row of this pair maps to actentryid=100014, entrytype=entry and eventtype=click.
     */
    public static String[] tag100014EntryShow = new String[]{"100014", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100014EntryClick = new String[]{"100014", "", TargetType.entry, "", "", ActionType.click};
    /**
     * HomeAct sends this row when the home screen finds ads switched off. Id 100015 had no row
     * before this one.
     */
    public static String[] tag100015PageShow = new String[]{"100015", "", TargetType.page, "", "", ActionType.show};

    /**
     * Ids 100016 to 100019 have click rows only, each on the entry target with no materialid.
     */
    public static String[] tag100016EntryClick = new String[]{"100016", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag100017EntryClick = new String[]{"100017", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag100018EntryClick = new String[]{"100018", "", TargetType.entry, "", "", ActionType.click};
    /**
     * These two 100035 rows sit between 100018 and 100019, so this block is not in numeric order.
     * This show row has the same slot values as tag100035PageShow2 below, so both produce
     * identical parameter maps.
     */
    public static String[] tag100035PageShow = new String[]{"100035", "", TargetType.page, "", "", ActionType.show};
    /**
     * Unlike tag100035PageClick1 and tag100035PageClick2 further down, this click row has no
     * materialid, so its map has only three entries.
     */
    public static String[] tag100035PageClick = new String[]{"100035", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag100019EntryClick = new String[]{"100019", "", TargetType.entry, "", "", ActionType.click};
    /**
     * 100020 to 100022 are each an entry show/click pair with no materialid.
     */
    public static String[] tag100020EntryShow = new String[]{"100020", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100020EntryClick = new String[]{"100020", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag100021EntryShow = new String[]{"100021", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100021EntryClick = new String[]{"100021", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag100022EntryShow = new String[]{"100022", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100022EntryClick = new String[]{"100022", "", TargetType.entry, "", "", ActionType.click};

    /**
     * 100023 is the only entry id with numbered clicks. click1 and click2 set materialid, and
     * there is no click row for this id without it.
     */
    public static String[] tag100023EntryShow = new String[]{"100023", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100023EntryClick1 = new String[]{"100023", "", TargetType.entry, "click1", "", ActionType.click};
    public static String[] tag100023EntryClick2 = new String[]{"100023", "", TargetType.entry, "click2", "", ActionType.click};

    /**
     * Click-only entry row; the table has no show row for 100024.
     */
    public static String[] tag100024EntryClick = new String[]{"100024", "", TargetType.entry, "", "", ActionType.click};

    /**
     * 100025 and 100027 have show and close rows but no click row, so only show and close events
     * can be sent for these ids from this table.
     */
    public static String[] tag100025PageShow = new String[]{"100025", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100025PageClose = new String[]{"100025", "", TargetType.page, "", "", ActionType.close};
    /**
     * An entry click placed between two page ids; it maps to actentryid=100026, entrytype=entry
     * and eventtype=click.
     */
    public static String[] tag100026EntryClick = new String[]{"100026", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag100027PageShow = new String[]{"100027", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100027PageClose = new String[]{"100027", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag100028EntryShow = new String[]{"100028", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag100028EntryClick = new String[]{"100028", "", TargetType.entry, "", "", ActionType.click};

    /**
     * 100029 has the full page set of show, click and close, each with an empty materialid.
     */
    public static String[] tag100029PageShow = new String[]{"100029", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100029PageClick = new String[]{"100029", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag100029PageClose = new String[]{"100029", "", TargetType.page, "", "", ActionType.close};

    /**
     * Show and close only, like 100025 and 100027.
     */
    public static String[] tag100030PageShow = new String[]{"100030", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100030PageClose = new String[]{"100030", "", TargetType.page, "", "", ActionType.close};

    /**
     * Same slot values as tag100035PageShow above, so sending either one yields the same parameter
     * map.
     */
    public static String[] tag100035PageShow2 = new String[]{"100035", "", TargetType.page, "", "", ActionType.show};
    /**
     * With materialid set, this maps to actentryid=100035, entrytype=page, materialid=click1 and
     * eventtype=click. The materialid entry is the one that tag100035PageClick leaves out.
     */
    public static String[] tag100035PageClick1 = new String[]{"100035", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag100035PageClick2 = new String[]{"100035", "", TargetType.page, "click2", "", ActionType.click};


    /**
     * 100036 and 100037 repeat the 100035 pattern of one show row and two numbered clicks, with no
     * close row.
     */
    public static String[] tag100036PageShow = new String[]{"100036", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100036PageClick1 = new String[]{"100036", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag100036PageClick2 = new String[]{"100036", "", TargetType.page, "click2", "", ActionType.click};

    public static String[] tag100037PageShow = new String[]{"100037", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag100037PageClick1 = new String[]{"100037", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag100037PageClick2 = new String[]{"100037", "", TargetType.page, "click2", "", ActionType.click};


    /**
     * 101000 opens the 101xxx block with one page show row, followed by entry click rows. Each
     * click row maps to entrytype=entry and eventtype=click, and only the id changes between them.
     */
    public static String[] tag101000PageShow = new String[]{"101000", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101001EntryClick = new String[]{"101001", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101002EntryClick = new String[]{"101002", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101003EntryClick = new String[]{"101003", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101004EntryClick = new String[]{"101004", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101005EntryClick = new String[]{"101005", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101006EntryClick = new String[]{"101006", "", TargetType.entry, "", "", ActionType.click};
    /**
     * 101022 is declared among the 101001 to 101007 clicks although its number is higher. The row
     * has the same shape as its neighbours.
     */
    public static String[] tag101022EntryClick = new String[]{"101022", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101007EntryClick = new String[]{"101007", "", TargetType.entry, "", "", ActionType.click};


    /**
     * 101023 is a page id with show, click and close rows, declared before 101008.
     */
    public static String[] tag101023PageShow = new String[]{"101023", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101023PageClick = new String[]{"101023", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag101023PageClose = new String[]{"101023", "", TargetType.page, "", "", ActionType.close};

    /**
     * 101008 follows the same layout as 101000: a page show row, then entry clicks 101009 to
     * 101014.
     */
    public static String[] tag101008PageShow = new String[]{"101008", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101009EntryClick = new String[]{"101009", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101010EntryClick = new String[]{"101010", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101011EntryClick = new String[]{"101011", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101012EntryClick = new String[]{"101012", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101013EntryClick = new String[]{"101013", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag101014EntryClick = new String[]{"101014", "", TargetType.entry, "", "", ActionType.click};

    /**
     * 101015 and 101016 each carry the full show, click and close set on the page target.
     */
    public static String[] tag101015PageShow = new String[]{"101015", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101015PageClick = new String[]{"101015", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag101015PageClose = new String[]{"101015", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag101016PageShow = new String[]{"101016", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101016PageClick = new String[]{"101016", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag101016PageClose = new String[]{"101016", "", TargetType.page, "", "", ActionType.close};

    /**
     * 101017 to 101019 have show and click rows but no close row.
     */
    public static String[] tag101017PageShow = new String[]{"101017", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101017PageClick = new String[]{"101017", "", TargetType.page, "", "", ActionType.click};

    public static String[] tag101018PageShow = new String[]{"101018", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101018PageClick = new String[]{"101018", "", TargetType.page, "", "", ActionType.click};

    public static String[] tag101019PageShow = new String[]{"101019", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101019PageClick = new String[]{"101019", "", TargetType.page, "", "", ActionType.click};

    /**
     * 101021 has show, click and close rows, while 101024 below has show and close only.
     */
    public static String[] tag101021PageShow = new String[]{"101021", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101021PageClick = new String[]{"101021", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag101021PageClose = new String[]{"101021", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag101024PageShow = new String[]{"101024", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag101024PageClose = new String[]{"101024", "", TargetType.page, "", "", ActionType.close};


    /**
     * 102000 opens the 102xxx block: a page show row followed by entry clicks 102002 to 102006 and
     * 102009 to 102012, all without materialid.
     */
    public static String[] tag102000PageShow = new String[]{"102000", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag102002EntryClick = new String[]{"102002", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102003EntryClick = new String[]{"102003", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102004EntryClick = new String[]{"102004", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102005EntryClick = new String[]{"102005", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102006EntryClick = new String[]{"102006", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102009EntryClick = new String[]{"102009", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102010EntryClick = new String[]{"102010", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102011EntryClick = new String[]{"102011", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102012EntryClick = new String[]{"102012", "", TargetType.entry, "", "", ActionType.click};

    /**
     * Show-only page row. A click or close for 102013 would need a new six-slot row in the same
     * order as keys.
     */
    public static String[] tag102013PageShow = new String[]{"102013", "", TargetType.page, "", "", ActionType.show};


    /**
     * Show and click only; the click row maps to actentryid=102014, entrytype=page and
     * eventtype=click.
     */
    public static String[] tag102014PageShow = new String[]{"102014", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag102014PageClick = new String[]{"102014", "", TargetType.page, "", "", ActionType.click};


    /**
     * 102015 is a page show row followed by entry clicks 102016 to 102020. This is the same
     * page-then-entries layout as 101000 and 101008.
     */
    public static String[] tag102015PageShow = new String[]{"102015", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag102016EntryClick = new String[]{"102016", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102017EntryClick = new String[]{"102017", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102018EntryClick = new String[]{"102018", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102019EntryClick = new String[]{"102019", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag102020EntryClick = new String[]{"102020", "", TargetType.entry, "", "", ActionType.click};

    /**
     * 102021 and 102022 are entry ids with both show and click rows.
     */
    public static String[] tag102021EntryShow = new String[]{"102021", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag102021EntryClick = new String[]{"102021", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag102022EntryShow = new String[]{"102022", "", TargetType.entry, "", "", ActionType.show};
    public static String[] tag102022EntryClick = new String[]{"102022", "", TargetType.entry, "", "", ActionType.click};

    /**
     * 102023 and 102024 are page ids with show and click rows but no close row.
     */
    public static String[] tag102023PageShow = new String[]{"102023", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag102023PageClick = new String[]{"102023", "", TargetType.page, "", "", ActionType.click};

    public static String[] tag102024PageShow = new String[]{"102024", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag102024PageClick = new String[]{"102024", "", TargetType.page, "", "", ActionType.click};


    /**
     * 103000 pairs page show and close rows, followed by entry clicks 103001 to 103003.
     */
    public static String[] tag103000PageShow = new String[]{"103000", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103000PageClose = new String[]{"103000", "", TargetType.page, "", "", ActionType.close};
    public static String[] tag103001EntryClick = new String[]{"103001", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag103002EntryClick = new String[]{"103002", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag103003EntryClick = new String[]{"103003", "", TargetType.entry, "", "", ActionType.click};


    /**
     * 103004 to 103006, 103008 and 103009 each have show, click and close rows, none with a
     * materialid.
     */
    public static String[] tag103004PageShow = new String[]{"103004", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103004PageClick = new String[]{"103004", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag103004PageClose = new String[]{"103004", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag103005PageShow = new String[]{"103005", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103005PageClick = new String[]{"103005", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag103005PageClose = new String[]{"103005", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag103006PageShow = new String[]{"103006", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103006PageClick = new String[]{"103006", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag103006PageClose = new String[]{"103006", "", TargetType.page, "", "", ActionType.close};


    /**
     * 103007 is the 103xxx page with numbered clicks. tag103007PageClick2 maps to
     * actentryid=103007, entrytype=page, materialid=click2 and eventtype=click, while the close
     * row leaves materialid out.
     */
    public static String[] tag103007PageShow = new String[]{"103007", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103007PageClick1 = new String[]{"103007", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag103007PageClick2 = new String[]{"103007", "", TargetType.page, "click2", "", ActionType.click};
    public static String[] tag103007PageClose = new String[]{"103007", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag103008PageShow = new String[]{"103008", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103008PageClick = new String[]{"103008", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag103008PageClose = new String[]{"103008", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag103009PageShow = new String[]{"103009", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103009PageClick = new String[]{"103009", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag103009PageClose = new String[]{"103009", "", TargetType.page, "", "", ActionType.close};


    /**
     * 103010 and 103012 have show and close rows only, with 103011 as a lone entry click between
     * them.
     */
    public static String[] tag103010PageShow = new String[]{"103010", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103010PageClose = new String[]{"103010", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag103011EntryClick = new String[]{"103011", "", TargetType.entry, "", "", ActionType.click};


    public static String[] tag103012PageShow = new String[]{"103012", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag103012PageClose = new String[]{"103012", "", TargetType.page, "", "", ActionType.close};


    /**
     * 104000 pairs page show and close rows, then entry clicks 104001 to 104005. The same layout
     * of a show/close page with entry clicks recurs at 104006, followed by 104007 and 104008.
     */
    public static String[] tag104000PageShow = new String[]{"104000", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104000PageClose = new String[]{"104000", "", TargetType.page, "", "", ActionType.close};
    public static String[] tag104001EntryClick = new String[]{"104001", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104002EntryClick = new String[]{"104002", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104003EntryClick = new String[]{"104003", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104004EntryClick = new String[]{"104004", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104005EntryClick = new String[]{"104005", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag104006PageShow = new String[]{"104006", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104006PageClose = new String[]{"104006", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag104007EntryClick = new String[]{"104007", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104008EntryClick = new String[]{"104008", "", TargetType.entry, "", "", ActionType.click};


    /**
     * 104009 has a show row, two numbered clicks and a close row. This four-row pattern repeats at
     * 104017, 104019 and 104024.
     */
    public static String[] tag104009PageShow = new String[]{"104009", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104009PageClick1 = new String[]{"104009", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag104009PageClick2 = new String[]{"104009", "", TargetType.page, "click2", "", ActionType.click};
    public static String[] tag104009PageClose = new String[]{"104009", "", TargetType.page, "", "", ActionType.close};

    /**
     * From here the 104xxx ids mostly alternate: a click-only entry row followed by a page id with
     * its own page rows, for example 104010 and then 104011.
     */
    public static String[] tag104010EntryClick = new String[]{"104010", "", TargetType.entry, "", "", ActionType.click};


    public static String[] tag104011PageShow = new String[]{"104011", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104011PageClick = new String[]{"104011", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag104011PageClose = new String[]{"104011", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag104012EntryClick = new String[]{"104012", "", TargetType.entry, "", "", ActionType.click};


    public static String[] tag104013PageShow = new String[]{"104013", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104013PageClick = new String[]{"104013", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag104013PageClose = new String[]{"104013", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag104014EntryClick = new String[]{"104014", "", TargetType.entry, "", "", ActionType.click};
    /**
     * 104015 has only show and close rows, unlike its neighbours 104013 and 104017, which also
     * have clicks.
     */
    public static String[] tag104015PageShow = new String[]{"104015", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104015PageClose = new String[]{"104015", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag104016EntryClick = new String[]{"104016", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104017PageShow = new String[]{"104017", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104017PageClick1 = new String[]{"104017", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag104017PageClick2 = new String[]{"104017", "", TargetType.page, "click2", "", ActionType.click};
    public static String[] tag104017PageClose = new String[]{"104017", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag104018EntryClick = new String[]{"104018", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104019PageShow = new String[]{"104019", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104019PageClick1 = new String[]{"104019", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag104019PageClick2 = new String[]{"104019", "", TargetType.page, "click2", "", ActionType.click};
    public static String[] tag104019PageClose = new String[]{"104019", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag104020EntryClick = new String[]{"104020", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag104021PageShow = new String[]{"104021", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104021PageClick = new String[]{"104021", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag104021PageClose = new String[]{"104021", "", TargetType.page, "", "", ActionType.close};


    public static String[] tag104022EntryClick = new String[]{"104022", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104023PageShow = new String[]{"104023", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104023PageClick = new String[]{"104023", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag104023PageClose = new String[]{"104023", "", TargetType.page, "", "", ActionType.close};

    public static String[] tag104024PageShow = new String[]{"104024", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104024PageClick1 = new String[]{"104024", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag104024PageClick2 = new String[]{"104024", "", TargetType.page, "click2", "", ActionType.click};
    public static String[] tag104024PageClose = new String[]{"104024", "", TargetType.page, "", "", ActionType.close};


    /**
     * 104025 and 104028 have show and close rows only. 104027 between them has a show row and two
     * numbered clicks but no close row.
     */
    public static String[] tag104025PageShow = new String[]{"104025", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104025PageClose = new String[]{"104025", "", TargetType.page, "", "", ActionType.close};
    public static String[] tag104026EntryClick = new String[]{"104026", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104027PageShow = new String[]{"104027", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104027PageClick1 = new String[]{"104027", "", TargetType.page, "click1", "", ActionType.click};
    public static String[] tag104027PageClick2 = new String[]{"104027", "", TargetType.page, "click2", "", ActionType.click};

    public static String[] tag104028PageShow = new String[]{"104028", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104028PageClose = new String[]{"104028", "", TargetType.page, "", "", ActionType.close};


    /**
     * 104029 and 104030 are consecutive click-only entry rows.
     */
    public static String[] tag104029EntryClick = new String[]{"104029", "", TargetType.entry, "", "", ActionType.click};

    public static String[] tag104030EntryClick = new String[]{"104030", "", TargetType.entry, "", "", ActionType.click};
    public static String[] tag104031PageShow = new String[]{"104031", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104031PageClick = new String[]{"104031", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag104031PageClose = new String[]{"104031", "", TargetType.page, "", "", ActionType.close};


    /**
     * 104032 has show, click and close rows, none with a materialid. Its close row maps to
     * actentryid=104032, entrytype=page and eventtype=close.
     */
    public static String[] tag104032PageShow = new String[]{"104032", "", TargetType.page, "", "", ActionType.show};
    public static String[] tag104032PageClick = new String[]{"104032", "", TargetType.page, "", "", ActionType.click};
    public static String[] tag104032PageClose = new String[]{"104032", "", TargetType.page, "", "", ActionType.close};


}
