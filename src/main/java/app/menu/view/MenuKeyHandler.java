/*
 * Abstract type joining the click and key interfaces with View.OnKeyListener, declaring nothing.
 */
package app.menu.view;

import android.view.View;

import app.menu.view.listener.ClickAware;
import app.menu.view.listener.KeyAware;

public abstract class MenuKeyHandler implements ClickAware, KeyAware, View.OnKeyListener {

}
