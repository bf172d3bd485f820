/*
 * Puts one ad into a list after the first rows*columns items and again after every interval
 * further rows, never ending the list with an ad.
 */
package app.ads;

import java.util.ArrayList;

public class AdInterleaver<E> {
    private final int columns;
    private final int interval;
    private final int rows;

    public AdInterleaver(int rows, int columns, int interval) {
        this.rows = rows;
        this.columns = columns;
        this.interval = interval;
    }

    public void insertAds(ArrayList<E> arrayList, E ad) {
        if (arrayList.size() > this.rows * this.columns) {
            arrayList.add(this.rows * this.columns, ad);
            // For example, rows 2, columns 3, interval 2 and size 21 give round(15/3/2) = 3.
            int adCount = Math.round((float) (arrayList.size() - (this.rows * this.columns)) / this.columns / this.interval);
            for (int i = 1; i <= adCount; i++) {
                // The + i skips the i ads already placed; with the numbers above, indices 13 and
                // 20 fit but 27 does not.
                if ((this.columns * (this.interval * i)) + (this.rows * this.columns) + i < arrayList.size()) {
                    arrayList.add((this.columns * (i * this.interval)) + (this.columns * this.rows) + i, ad);
                }
            }
            // Do not end the list with an ad
            if (arrayList.get(arrayList.size() - 1) == ad) {
                arrayList.remove(arrayList.size() - 1);
            }
        }
    }
}
