/*
 * Implements ToastHandler without declaring any members of its own.
 */
package app.novel.reader2;

import app.novel.toast.ToastHandler;

public class CustomToast implements ToastHandler {

}
