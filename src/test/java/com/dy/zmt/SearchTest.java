/*
 * Drives SearchMaterialsActivity end to end against the local server. The test copies the shield
 * list from the server's config file into SPUtils, then searches twice through the keyboard's
 * search action. The first search must show results and be saved to history. The second contains a
 * listed word and must be refused with a toast and not saved. A second instance of the screen then
 * has to show only the first term in its history.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dy.zmt.mpv.activities.SearchMaterialsActivity;
import com.dy.zmt.pojo.SearchHistorypojo;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Search screen: a search is kept in history and shown on the next visit; a shielded word is refused. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchIsSavedAndShownAndShieldedWordIsRefused() throws Exception {
        // Starts the server and sets zmt.server before the activity is built.
        TestSupport.backend();
        // the shield list as the stand-in serves it (StartActivity stores it the same way)
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/config.json")), StandardCharsets.UTF_8);
        // Stores the config's shield_data array as JSON text, the form StartFlowTest expects to
        // find after launch.
        com.dy.sniffings.utils.SPUtils.putData("shield_data",
                JsonParser.parseString(config).getAsJsonObject().get("shield_data").toString());

        ActivityController<SearchMaterialsActivity> first = Robolectric.buildActivity(SearchMaterialsActivity.class).setup();
        SearchMaterialsActivity activity = first.get();
        // There is no history yet, so the history list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.historyRv).getVisibility());

        search(activity, "雪山");
        // Results arrive from the server asynchronously, so the test polls until the result area
        // is visible and lists the expected title.
        TestSupport.waitUntil("results shown", 10000,
                () -> activity.findViewById(R.id.acSearchDataLin).getVisibility() == View.VISIBLE
                        && TestSupport.texts(activity.findViewById(R.id.rvTaskList)).contains("雪山日出"));

        // This query contains a listed word.
        search(activity, "有违禁词吗");
        TestSupport.waitUntil("refusal toast", 5000, () -> ShadowToast.getLatestToast() != null
                && TestSupport.texts(ShadowToast.getLatestToast().getView()).contains("该关键词暂无资源"));
        // Only the first search was saved; the refused one added no row.
        assertEquals(1, LitePal.order("id").find(SearchHistorypojo.class).size());
        // Fully destroyed before the second instance is built.
        first.pause().stop().destroy();

        ActivityController<SearchMaterialsActivity> second = Robolectric.buildActivity(SearchMaterialsActivity.class).setup();
        SearchMaterialsActivity again = second.get();
        TestSupport.waitUntil("history shown", 5000,
                () -> TestSupport.texts(again.findViewById(R.id.historyRv)).contains("雪山"));
        // The refused term never appears in history.
        assertFalse(TestSupport.texts(again.findViewById(R.id.historyRv)).contains("有违禁词吗"));
        assertTrue(again.findViewById(R.id.tvclear).getVisibility() == View.VISIBLE);
        second.pause().stop().destroy();   // unregisters it from EventBus, which outlives the test
    }

    private static void search(SearchMaterialsActivity activity, String word) {
        // The screen's editor listener receives IME_ACTION_SEARCH from onEditorAction, which
        // starts a search with the typed text.
        EditText edit = activity.findViewById(R.id.edit_search);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
