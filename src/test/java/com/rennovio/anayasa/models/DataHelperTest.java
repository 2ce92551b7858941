/*
 * Checks DataHelper's search on the bundled data. Results keep only matching items and drop
 * sections left empty, the full tree is left untouched, and searches that differ only in case
 * share one result object.
 */
package com.rennovio.anayasa.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    @Test
    public void searchKeepsOnlyMatchingItemsAndDropsSectionsLeftEmpty() throws Exception {
        Anayasa result = DataHelper.getInstance().getAnayasaWithSearchString("hürriyet");
        assertEquals(1, result.getMainSections().size());
        Section rights = result.getMainSections().get(0);
        assertEquals("Temel Haklar ve Ödevler", rights.getTitle());
        assertEquals(2, rights.getSections().size());
        assertEquals(2, rights.getSections().get(0).getItems().size());
        // Two items in the first sub-section and one in the second give 3 through getItemCount's
        // recursion.
        assertEquals(3, rights.getItemCount());

        // A main section whose sub-sections all lose their items goes too.
        result = DataHelper.getInstance().getAnayasaWithSearchString("bayrak");
        assertEquals(1, result.getMainSections().size());
        assertEquals(3, result.getMainSections().get(0).getItems().get(0).getNo());
        // The full data still holds four items in its first main section, so the search built
        // filtered copies rather than trimming the shared tree.
        assertEquals(4, DataHelper.getInstance().getAnayasa().getMainSections().get(0).getItems().size());
    }

    @Test
    public void searchesThatDifferOnlyInCaseShareOneResult() throws Exception {
        assertSame(DataHelper.getInstance().getAnayasaWithSearchString("EGEMENLİK"),
                DataHelper.getInstance().getAnayasaWithSearchString("egemenlik"));
        // An empty search string returns the unfiltered Anayasa object itself.
        assertSame(DataHelper.getInstance().getAnayasa(), DataHelper.getInstance().getAnayasaWithSearchString(""));
    }
}
