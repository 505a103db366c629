/*
 * Checks ContentItemPager.assignPages. It returns the items stamped with the given page and their
 * list position, and it reads a "|flag" suffix on the first answer to decide which of the two
 * answers is right. Page 0, an empty list or null gives null.
 */
package app.content;

import static org.junit.Assert.*;

import com.yd.make.mi.model.VContentItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentItemPagerTest {
    /**
     * Only the first answer is set, because that text, with or without its suffix, is what the
     * tests vary.
     */
    private static VContentItem item(String answerOne) {
        VContentItem item = new VContentItem();
        item.setAnswerOne(answerOne);
        return item;
    }

    @Test
    public void assignsPageIndexAndRightAnswer() {
        List<VContentItem> items = ContentItemPager.assignPages(
                Arrays.asList(item("Paris|1"), item("Rome|0"), item("Oslo"), item("Bern| ")), 3);

        assertEquals(4, items.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(3, items.get(i).getPage());
            assertEquals(i, items.get(i).getIndexNum());
        }
        // Flag 1 marks answer one right and flag 0 marks answer two right, so "Paris|1" and
        // "Rome|0" come out opposite.
        assertTrue(items.get(0).isAnswerOneRight());
        assertFalse(items.get(0).isAnswerTwoRight());
        assertFalse(items.get(1).isAnswerOneRight());
        assertTrue(items.get(1).isAnswerTwoRight());
        // no "|flag", or a blank one: the second answer counts as right
        assertTrue(items.get(2).isAnswerTwoRight());
        assertTrue(items.get(3).isAnswerTwoRight());
    }

    @Test
    public void emptyListOrNoPageGivesNull() {
        assertNull(ContentItemPager.assignPages(Arrays.asList(item("a|1")), 0));
        assertNull(ContentItemPager.assignPages(Arrays.asList(), 1));
        assertNull(ContentItemPager.assignPages(null, 1));
    }
}
