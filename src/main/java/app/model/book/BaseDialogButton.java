/*
 * An abstract base that joins BaseModel with ButtonClickCallback and adds no members.
 */
package app.model.book;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import lib.core.reader.model.BaseModel;

public abstract class BaseDialogButton extends BaseModel
   implements ButtonClickCallback {
}
