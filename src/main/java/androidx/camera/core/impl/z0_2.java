/*
 * Holds a list of c_2 items and offers a recursive helper that enumerates ordered selections of
 * distinct indices.
 */
package androidx.camera.core.impl;

import java.util.ArrayList;

public final class z0_2 {

    // Fills indices from index on with distinct values below n and adds every complete arrangement to items.
    public static void b(ArrayList items, int n, int[] indices, int index) {
        // Each finished arrangement is cloned because indices is reused for all of them. For
        // example, n = 3 with indices.length = 2, starting at index 0, adds [0,1], [0,2], [1,0],
        // [1,2], [2,0], [2,1] in that order; a length greater than n adds nothing.
        if (index >= indices.length) {
            items.add(indices.clone());
            return;
        }

        for (int i = 0; i < n; i++) {
            boolean used = false;
            // Scans the slots filled so far so that values already used are skipped.
            for (int j = 0; j < index; j++) {
                if (i == indices[j]) {
                    used = true;
                    break;
                }
            }

            if (!used) {
                indices[index] = i;
                b(items, n, indices, index + 1);
            }
        }
    }


    public final ArrayList a;


    public final void a(c_2 item) {
        this.a.add(item);
    }

    public z0_2() {
        this.a = new ArrayList < c_2 > ();
    }


}
