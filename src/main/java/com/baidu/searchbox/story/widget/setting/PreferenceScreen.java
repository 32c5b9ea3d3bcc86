/*
 * Shows its child preferences as a clickable list, either bound to a supplied ListView or inside a
 * dialog it builds itself. showDialog inflates the list layout, calls bindListView (which attaches
 * the adapter, the click listener and the whole preference hierarchy), then registers the dialog
 * with the preference manager and shows it. The open dialog is the state shared across save and
 * restore: onSaveInstanceState records whether it is showing together with its own state, and
 * onRestoreInstanceState reopens it. onDismiss clears the dialog reference, so a dismissed dialog
 * is not saved.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import app.preference.adapter.PreferenceAdapter;

public class PreferenceScreen extends PreferenceGroup implements AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {

    /**
     * Created lazily by getAdapter and reused for every later binding.
     */
    public BaseAdapter adapter;
    public ListView listView;
    public Dialog dialog;

    /*----------constructor----------*/
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.preferenceScreenStyle);
    }

    @Override
    public Parcelable onSaveInstanceState() {

        final Parcelable superState = super.onSaveInstanceState();

        final Dialog dialog = this.dialog;
        // With no dialog showing, the plain super state is returned and nothing extra is saved.
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.showDialog = true;
        myState.dialogState = dialog.onSaveInstanceState();

        return myState;
    }
    
    @Override
    public void onAttachedToActivity() {
        // Opens the screen as a dialog only when it has children and neither an intent nor a
        // fragment is set.
        if (getIntent() == null && getFragment() == null && getPreferenceCount() != 0) {
            showDialog(null);
        }
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // An exact class comparison, so any state other than this SavedState goes straight to the
        // super implementation.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());

        if (myState.showDialog) {
            showDialog(myState.dialogState);
        }
    }
    
    /**
     * Creates the {@link android.widget.BaseAdapter} used in the {@link ListView}.
     * By default, this creates a {@link PreferenceAdapter}.
     *
     * @return The {@link android.widget.BaseAdapter} to be used in the {@link ListView}.
     */
    public BaseAdapter createAdapter() {
        return new PreferenceAdapter(this);
    }

    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    /**
     * Reports false whatever the orderingFromXml field holds.
     */
    @Override
    public boolean getOrderingFromXml() {
        return false;
    }

    public void bindListView(ListView listView) {
        listView.setOnItemClickListener(this);
        
        listView.setAdapter(getAdapter());
        
        // Each binding attaches the hierarchy again, so every call to showDialog re-runs
        // attachment for all children.
        onAttachedToHierarchy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the reference here is what stops onSaveInstanceState from saving a closed
        // dialog.
        this.dialog = null;
        getPreferenceManager().notifyDialogDismissed(dialog);
    }

    public final void showDialog(Bundle state) {
        Context context = getContext();

        if (this.listView != null) {
            // Detaches the old list from the shared adapter before a new list takes it over.
            this.listView.setAdapter(null);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bdreader_setting_preference_list_fragment, null);
        layout.setBackgroundResource(R.color.preference_list_fragment_bg);
        
        this.listView = (ListView) layout.findViewById(android.R.id.list);

        bindListView(listView);

        final CharSequence title = getTitle();
        final Dialog dialog = this.dialog = new Dialog(context);
        if (TextUtils.isEmpty(title)) {
            // Window features must be requested before setContentView, which is why this comes
            // first.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        else {
            dialog.setTitle(title);
        }

        dialog.setContentView(layout);
        dialog.setOnDismissListener(this);

        if (state != null) {
            // Restores the dialog's saved view state after its content is set, so the restored
            // state has views to apply to.
            dialog.onRestoreInstanceState(state);
        }

        getPreferenceManager().registerDialog(dialog);
        dialog.show();

    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            // ListView positions count header views but adapter positions do not; with one header,
            // a click at position 3 reads adapter item 2.
            position -= ((ListView) parent).getHeaderViewsCount();
        }

        Object item = getAdapter().getItem(position);
        // Rows that are not preferences are ignored.
        if (!(item instanceof Preference)) {
            return;
        }
        final Preference preference = (Preference) item;
        preference.onClick(this);
    }

    private static class SavedState extends Preference.SavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean showDialog;

        public Bundle dialogState;

        @SuppressLint("ParcelClassLoader")
        public SavedState(Parcel source) {
            super(source);
            // Fields must be read in the same order writeToParcel writes them: super state, then
            // the flag as an int, then the dialog bundle.
            showDialog = source.readInt() == 1;
            dialogState = source.readBundle();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(showDialog ? 1 : 0);
            dest.writeBundle(dialogState);
        }
    }
}
