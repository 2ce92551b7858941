/*
 * Tests of the search helpers in StringExtensions, run under Robolectric so that SpannableString
 * and StyleSpan work. anyWordStartsWith is checked for case-insensitive word-start matching with
 * Turkish letters folded to plain ones. highlight is checked for wrapping matched words in strong
 * tags, and highlightForSpannable for bolding matches anywhere in a word.
 */
package com.rennovio.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringExtensionsTest {

    @Test
    public void anyWordStartsWithMatchesWordStartsWithTurkishLetterVariants() {
        assertTrue(StringExtensions.anyWordStartsWith("Temel Haklar", "hak"));
        assertTrue(StringExtensions.anyWordStartsWith("Çocuklar korunur", "cocuk"));
        assertTrue(StringExtensions.anyWordStartsWith("cocuklar", "ÇOCUK"));
        assertTrue(StringExtensions.anyWordStartsWith("İKİNCİ BÖLÜM", "ikinci"));
        // "Işık" folds to "isik", whose start matches "isi".
        assertTrue(StringExtensions.anyWordStartsWith("Işık", "isi"));
        assertFalse(StringExtensions.anyWordStartsWith("Temel Haklar", "aklar"));
        // ş folds to s, not c, so "cart" does not match.
        assertFalse(StringExtensions.anyWordStartsWith("şart", "cart"));
        // A search word longer than the text's word cannot match its start.
        assertFalse(StringExtensions.anyWordStartsWith("hak", "haklar"));
    }

    @Test
    public void emptyInputMatchesNothingAndEmptySearchMatchesAnyInput() {
        assertFalse(StringExtensions.anyWordStartsWith("", "hak"));
        // Null text matches nothing, even with an empty search.
        assertFalse(StringExtensions.anyWordStartsWith(null, ""));
        assertTrue(StringExtensions.anyWordStartsWith("Temel Haklar", ""));
    }

    @Test
    public void highlightWrapsEachMatchingWordInStrongTags() {
        // Each word of the search is matched on its own, and the whole text word is wrapped with
        // its original letters kept.
        assertEquals("Temel <strong>Haklar</strong> ve <strong>Ödevler</strong>",
                StringExtensions.highlight("Temel Haklar ve Ödevler", "hak odev"));
    }

    @Test
    public void highlightForSpannableBoldsEveryMatchAlsoInsideWords() {
        SpannableString text = StringExtensions.highlightForSpannable("Çocuk ve cocuk", "coc");
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        // In "Çocuk ve cocuk" the first span covers 0 to 3, and the second starts at 9, after the
        // nine characters of "Çocuk ve ".
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        assertEquals(9, text.getSpanStart(spans[1]));

        text = StringExtensions.highlightForSpannable("Anayasa", "yas");
        // "yas" sits inside "Anayasa" at index 3, not at a word start, and is still bolded once.
        assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
    }
}
