/*
 * Tests two helpers the search screen relies on. CommonUtils.isShield is checked against the
 * shield_data list in SPUtils, and CommonUtils.addHistory must keep one LitePal row per search
 * term.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.pojo.SearchHistorypojo;
import com.dy.zmt.tool.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules the search screen rests on: the shield list and the history rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void shieldListAbsentEmptyOrMatching() {
        // An absent list, an empty string and an empty JSON array all block nothing.
        assertFalse("no list stored yet", CommonUtils.isShield("违禁词"));
        SPUtils.putData("shield_data", "");   // StartActivity empties it before fetching
        assertFalse(CommonUtils.isShield("违禁词"));
        SPUtils.putData("shield_data", "[]");
        assertFalse(CommonUtils.isShield("违禁词"));

        SPUtils.putData("shield_data", "[\"违禁词\",\"赌博\"]");
        // A query is shielded when it contains a listed word, even inside a longer term padded
        // with spaces.
        assertTrue("word inside a longer term", CommonUtils.isShield(" 在线赌博网站 "));
        assertFalse(CommonUtils.isShield("雪山"));
        // Null input is not shielded and must not throw.
        assertFalse(CommonUtils.isShield(null));
    }

    @Test
    public void repeatedSearchKeepsOneHistoryRow() {
        CommonUtils.addHistory("雪山");
        CommonUtils.addHistory("云海");
        // Repeating the first word must not add a third row.
        CommonUtils.addHistory("雪山");
        // Two rows remain, and exactly one of them holds the repeated word.
        List<SearchHistorypojo> rows = LitePal.order("timestamp desc").find(SearchHistorypojo.class);
        assertEquals(2, rows.size());
        assertEquals(1, LitePal.where("name = ?", "雪山").find(SearchHistorypojo.class).size());
    }
}
