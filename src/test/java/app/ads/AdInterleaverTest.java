/*
 * Checks where AdInterleaver.insertAds places an ad marker among count string items for given
 * rows, columns and interval. The helper records the marker indices and asserts that the list grew
 * by exactly one entry per ad.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdInterleaverTest {

    private static final String AD = "AD";

    /** The positions of the ads after inserting them into count items. */
    private static List<Integer> adPositions(int rows, int columns, int interval, int count) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("item" + i);
        }
        new AdInterleaver<String>(rows, columns, interval).insertAds(items, AD);
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Compares by reference, so only the inserted AD constant is counted.
            if (items.get(i) == AD) {
                positions.add(i);
            }
        }
        assertEquals(count + positions.size(), items.size());
        return positions;
    }

    @Test
    public void firstAdAfterRowsTimesColumnsThenOneEveryInterval() {
        // With a 1 by 1 grid and interval 13, the first ad sits after 1 item, at index 1. Thirteen
        // items follow (indices 2 to 14) before the next ad at 15.
        assertEquals(List.of(1, 15, 29), adPositions(1, 1, 13, 30));
        // A 2 by 3 grid puts 6 items before the first ad, at index 6. With 3 columns and interval
        // 4, 12 items (indices 7 to 18) come before the next ad at 19.
        assertEquals(List.of(6, 19), adPositions(2, 3, 4, 20));
    }

    @Test
    public void noAdInAListThatIsTooShortAndNeverAnAdLast() {
        // One item leaves no room for an ad. Two items get one ad between them at index 1.
        // Fourteen items get only the ad at index 1, because the next one would be the last entry.
        assertEquals(List.of(), adPositions(1, 1, 13, 1));
        assertEquals(List.of(1), adPositions(1, 1, 13, 2));
        assertEquals(List.of(1), adPositions(1, 1, 13, 14));
    }
}
