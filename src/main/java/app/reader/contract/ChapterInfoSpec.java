package app.reader.contract;

/**
 * Declares nothing itself; every member comes from PermissionSpec.
 */
public interface ChapterInfoSpec extends PermissionSpec {
}
