/*
 * List item holder that inflates the reader content layout and shows one ReaderPage in its
 * TextPageView, logging each bind with its position.
 */
package app.reader.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.TextPageView;
import com.example.novelaarmerge.R;

import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;

public class PageViewHolder extends BaseViewHolder{
    public TextPageView pageView;
    public PageViewHolder(ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so the list attaches the view
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_itemview_content,parent,false));
        pageView = (TextPageView) findView(R.id.textPageView);
    }

    @Override
    public void bindData(Object data, int position) {
        // The cast requires data to be a ReaderPage; any other type throws ClassCastException.
        ReaderPage page = (ReaderPage) data;
        pageView.setPage(page);
        Logger2.debugWithTag("TextPageViewHolder","bindData: pos:"+position+"-ZLTextPage:"+page.zlTextPage);
    }
}
