/*
 * Orders word-list entries, which are maps of string fields, for DataManager.sortBy. sortMode
 * picks the key: 0 is ItemName, 1 is ItemInfo, 2 is "Mk" in descending numeric order, and any
 * other value is "So" in ascending numeric order. left and right hold the values read for the
 * current comparison and are overwritten on each call.
 */
package com.syroria;

import java.util.Comparator;
import java.util.Map;

class RecordComparator implements Comparator {
    String left;
    String right;
    final DataManager owner;
    final int sortMode;

    RecordComparator(DataManager owner, int sortMode) {
        this.owner = owner;
        this.sortMode = sortMode;
    }

    public int compareByKey(Map object1, Map object2) {
        if (this.sortMode == 0) {
            this.left = (String) object1.get("ItemName");
            this.right = (String) object2.get("ItemName");
            // The comparison ignores case, so "apple" and "Apple" are equal. Collections.sort is
            // stable, so such entries keep their earlier relative order.
            return this.left.compareToIgnoreCase(this.right);
        } else if (this.sortMode == 1) {
            this.left = (String) object1.get("ItemInfo");
            this.right = (String) object2.get("ItemInfo");
            return this.left.compareToIgnoreCase(this.right);
        } else if (this.sortMode == 2) {
            try {
                this.left = (String) object1.get("Mk");
                this.right = (String) object2.get("Mk");
                if (this.left != null) {
                    if (this.right != null) {
                        // right minus left gives descending order. Comparing Mk 3 with Mk 1 gives
                        // 1 - 3 = -2, so the entry with 3 comes first.
                        return Integer.parseInt(this.right) - Integer.parseInt(this.left);
                    }
                    // Entries without "Mk" sort after those that have one.
                    return -1;
                } else if (this.right != null) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                // A value that does not parse as an integer makes the pair compare as equal.
                return 0;
            }
        } else {
            try {
                this.left = (String) object1.get("So");
                this.right = (String) object2.get("So");
                if (this.left != null) {
                    if (this.right != null) {
                        // Ascending order: So -2 sorts before So 4.
                        return Integer.parseInt(this.left) - Integer.parseInt(this.right);
                    }
                    // A missing score counts as 0. Comparing "5" with a missing score gives 5, so
                    // the entry scored 5 goes after it.
                    return Integer.parseInt(this.left);
                } else if (this.right != null) {
                    // A missing score compared with "-3" gives 3, so the missing entry goes after
                    // the one scored -3.
                    return -Integer.parseInt(this.right);
                } else {
                    return 0;
                }
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByKey((Map) object1, (Map) object2);
    }
}
