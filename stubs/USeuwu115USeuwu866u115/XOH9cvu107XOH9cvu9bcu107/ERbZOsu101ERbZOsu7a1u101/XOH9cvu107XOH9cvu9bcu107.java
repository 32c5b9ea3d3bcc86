// Stand-in for a renamed runtime-permission library (vendor source not in the tree); only the
// members the app calls, with the names as its callers spell them.
package USeuwu115USeuwu866u115.XOH9cvu107XOH9cvu9bcu107.ERbZOsu101ERbZOsu7a1u101;

/**
 * Result of sending the user to the system permission page: granted, or still not granted.
 */
public interface XOH9cvu107XOH9cvu9bcu107 {

    void onGranted();

    void ERbZOsāERbZOsޡā();
}
