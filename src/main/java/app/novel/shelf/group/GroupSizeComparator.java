/*
 * Orders ShelfGroup objects by the size of their books list, largest first.
 */
package app.novel.shelf.group;

import java.util.Comparator;

public class GroupSizeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ShelfGroup lhs = (ShelfGroup) o1;
            ShelfGroup rhs = (ShelfGroup) o2;
            long lhsSize = lhs.books.size();
            long rhsSize = rhs.books.size();
            // For a group of 5 books against one of 3 this returns -1, so the 5-book group sorts
            // first; equal sizes return 0 and keep their relative order under a stable sort.
            if (lhsSize > rhsSize) {
                return -1;
            } else if (lhsSize < rhsSize) {
                return 1;
            } else {
                return 0;
            }
        }

        public GroupSizeComparator(ShelfGroupManager sorter) {}
    }
