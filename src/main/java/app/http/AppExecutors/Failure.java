/*
 * Empty marker interface; OkHttpCall keeps a field of this type.
 */
package app.http.AppExecutors;

public interface Failure {}
