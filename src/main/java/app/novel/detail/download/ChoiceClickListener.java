/*
 * Click handler that ignores which view was tapped and always asks the holder to open link index
 * 0.
 */
package app.novel.detail.download;

import android.view.View;

public class ChoiceClickListener implements View.OnClickListener {

    public final DetailViewBinder holder;

    public ChoiceClickListener(DetailViewBinder holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View view) {
        holder.openLink(0);
    }
}
