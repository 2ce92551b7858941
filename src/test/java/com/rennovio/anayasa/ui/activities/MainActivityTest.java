/*
 * Drives MainActivity under Robolectric through its section list, search results, suggestions,
 * rate prompt and update check. start and search wait until the progress view is gone and every
 * adapter row is laid out. suggestions types into the SearchView and waits for the suggestion
 * task, and tapSuggestion fires the suggestion click and returns the intent it starts.
 */
package com.rennovio.anayasa.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.rennovio.anayasa.Host;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.adapters.AutoCompleteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start(ActivityController<MainActivity> controller) {
        return loaded(controller.setup().get());
    }

    static MainActivity loaded(final MainActivity main) {
        // The first wait covers loading; the second waits for one child per adapter row, so a row
        // can be found by its title.
        Host.waitUntil(() -> main.progress.getVisibility() == View.GONE && main.recyclerView.getAdapter() != null);
        Host.waitUntil(() -> main.recyclerView.getChildCount() == main.recyclerView.getAdapter().getItemCount());
        return main;
    }

    static MainActivity search(ActivityController<MainActivity> controller, String query) {
        // newIntent delivers ACTION_SEARCH to the running activity, so the same instance reloads
        // with results.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        return loaded(controller.get());
    }

    static View row(RecyclerView recycler, String title) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (Host.texts(recycler.getChildAt(i)).contains(title)) {
                return recycler.getChildAt(i);
            }
        }
        // Only laid-out children are searched, so a collapsed or off-screen row fails here.
        throw new AssertionError("no row " + title);
    }

    static List<String> suggestions(final MainActivity main, String text) {
        main.searchView.setQuery(text, false);
        Host.waitUntil(() -> main.searchView.getSuggestionsAdapter() instanceof AutoCompleteAdapter
                && !main.autoCompleteAdapterTask.getStatus().equals(android.os.AsyncTask.Status.RUNNING));
        Host.settle();
        Cursor cursor = main.searchView.getSuggestionsAdapter().getCursor();
        List<String> rows = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Column 2 of the suggestion cursor holds the text each row shows, heading rows
            // included.
            rows.add(cursor.getString(2));
        }
        return rows;
    }

    static Intent tapSuggestion(MainActivity main, List<String> rows, String text) {
        AutoCompleteTextView input = main.searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        // The position is the row's index in the list read above, so heading rows count as
        // positions.
        input.getOnItemClickListener().onItemClick(null, null, rows.indexOf(text), 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sectionListCollapsesAndKeepsTheStateAcrossARestart() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // Each row reads its title and then a second label; the second main section starts
        // expanded, with its two sub-sections listed under it.
        assertEquals(Arrays.asList("Genel Esaslar", "BİRİNCİ KISIM", "Temel Haklar ve Ödevler", "İKİNCİ KISIM",
                "Genel Hükümler", "BİRİNCİ BÖLÜM", "Kişinin Hakları ve Ödevleri", "İKİNCİ BÖLÜM", "Son Hükümler", "ÜÇÜNCÜ KISIM"),
                Host.texts(main.recyclerView));

        row(main.recyclerView, "Temel Haklar ve Ödevler").findViewById(R.id.img_expand).performClick();
        Host.settle();
        // Collapsing hides the sub-section rows under it.
        assertFalse(Host.texts(main.recyclerView).contains("Genel Hükümler"));

        MainActivity restarted = start(Robolectric.buildActivity(MainActivity.class));
        // A new activity starts collapsed with three rows, so the expand state outlives the
        // instance.
        assertEquals(3, restarted.recyclerView.getChildCount());
        // A click on the row itself, not only on the expand icon, expands it again.
        row(restarted.recyclerView, "Temel Haklar ve Ödevler").performClick();
        Host.settle();
        assertTrue(Host.texts(restarted.recyclerView).contains("Kişinin Hakları ve Ödevleri"));
    }

    @Test
    public void sectionOpensTheItemsScreenAtItsFirstItem() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        row(main.recyclerView, "Genel Hükümler").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());

        ItemsActivity items = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        Host.settle();
        RecyclerView.ViewHolder first = items.recycler.findViewHolderForLayoutPosition(
                ((android.support.v7.widget.LinearLayoutManager) items.recycler.getLayoutManager()).findFirstVisibleItemPosition());
        // Opening from a section scrolls so the first visible row is item 5, the section's first
        // item.
        assertTrue(Host.texts(first.itemView).contains("Madde 5"));
        assertEquals("Genel Hükümler", items.txtTitle.getText().toString());
    }

    @Test
    public void searchShowsOnlyMatchingSectionsWithTheirCountsAndKeepsTheHistory() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        start(controller);
        MainActivity main = search(controller, "Konut");

        assertEquals("\"Konut\" için arama sonuçları", main.txtSearchResults.getText().toString());
        // Only sections with a hit remain, each followed by its count text.
        assertEquals(Arrays.asList("Temel Haklar ve Ödevler", "İKİNCİ KISIM", "1 sonuç",
                "Kişinin Hakları ve Ödevleri", "İKİNCİ BÖLÜM", "1 sonuç"), Host.texts(main.recyclerView));

        row(main.recyclerView, "Kişinin Hakları ve Ödevleri").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent targets item 9, the hit, and carries the search text as typed, which
        // ItemsActivity uses for its bold marks.
        assertEquals(9, intent.getIntExtra(ItemsActivity.EXTRA_TARGET_ITEM, 0));
        assertEquals("Konut", intent.getStringExtra(ItemsActivity.EXTRA_SEARCH_TEXT));

        // The finished search is stored and offered again when a later query starts with it,
        // whatever its case.
        assertEquals(Arrays.asList("Arama geçmişi", "Konut"), suggestions(main, "kon"));
    }

    @Test
    public void suggestionsOfferTheItemNumberSectionTitlesAndHistoryAndOpenThem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        start(controller);
        MainActivity main = search(controller, "genel");

        List<String> rows = suggestions(main, "4");
        // A number offers only the row for that item.
        assertEquals(Arrays.asList("4. madde"), rows);
        Intent item = tapSuggestion(main, rows, "4. madde");
        assertEquals(4, item.getIntExtra(ItemsActivity.EXTRA_TARGET_ITEM, 0));

        rows = suggestions(main, "gen");
        // Matching section titles come first under their heading, then history entries under
        // theirs.
        assertEquals(Arrays.asList("Bölümler", "Genel Esaslar", "Genel Hükümler", "Arama geçmişi", "genel"), rows);
        Intent section = tapSuggestion(main, rows, "Genel Hükümler");
        assertEquals(5, section.getIntExtra(ItemsActivity.EXTRA_TARGET_ITEM, 0));

        main = search(controller, "haber");
        // Tapping a history entry runs that search again.
        tapSuggestion(main, suggestions(main, "gen"), "genel");
        Host.waitUntil(() -> controller.get().txtSearchResults.getText().toString().contains("genel"));
        // History lists the most recent search first, so genel, re-run after haber, comes before
        // it.
        assertEquals(Arrays.asList("Arama geçmişi", "genel", "haber"), suggestions(main, "").subList(0, 3));
    }

    // Instrumented, so that its clock is the one that the test advances.
    @Config(instrumentedPackages = "org.codechimp.apprater")
    @Test
    public void ratePromptComesAfterSevenLaunchesAndThreeDays() {
        // Seven full launches alone show no dialog; the prompt appears only after three days are
        // added.
        for (int i = 0; i < 7; i++) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        // The positive button opens the store page for this package.
        assertEquals("market://details?id=com.rennovio.anayasa", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateCheckRunsAtStart() {
        start(Robolectric.buildActivity(MainActivity.class));
        // The first log line under that tag names the update server address that the check
        // contacts.
        assertTrue(ShadowLog.getLogsForTag("UpdaterDialogManager").get(0).msg.contains("https://updater.example"));
    }
}
