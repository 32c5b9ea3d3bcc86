package app.reader.contract;

/**
 * The runtime-permission checks a reader page answers (its activities override them so that below
 * API 23 every permission counts as granted and no rationale is asked for).
 */
public interface PermissionSpec {

    int checkSelfPermission(String permission);

    boolean shouldShowRequestPermissionRationale(String permission);
}
