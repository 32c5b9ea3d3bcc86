// Stand-in for a renamed runtime-permission library (vendor source not in the tree); only the
// members the app calls, with the names as its callers spell them.
package USeuwu115USeuwu866u115.XOH9cvu107XOH9cvu9bcu107.ERbZOsu101ERbZOsu7a1u101;

import java.util.List;

/**
 * Result of a permission request: the first method gets the denied permissions (the flag tells
 * whether they were denied for good), the second the granted ones (the flag tells whether all were
 * granted).
 */
public interface Fl1C26u106Fl1C26ucbeu106 {

    void AAADyăAAADyݴă(List<String> denied, boolean isForce);

    void ERbZOsāERbZOsޡā(List<String> granted, boolean all);
}
