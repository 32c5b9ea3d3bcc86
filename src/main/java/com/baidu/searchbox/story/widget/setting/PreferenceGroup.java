/*
 * Holds an ordered list of child preferences and inserts each child at its sorted position, so
 * list position follows each child's order. addPreference can assign sequential orders, lets
 * onPrepareAddPreference veto or disable the child, inserts it under a lock on the group, hands it
 * the group's manager, and attaches it at once if the group is already attached. Attachment,
 * enabling and instance-state save and restore all cascade from the group to each child, and
 * findPreference searches the whole tree depth-first. The attached flag ties these together:
 * onAttachedToHierarchy sets it and onPrepareForRemoval clears it.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.example.novelaarmerge.R;

import app.preference.adapter.ChildAdder;
import app.common.util.text.ChapterSourceStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PreferenceGroup extends Preference implements ChildAdder<Preference> {

    /**
     * Read from the PreferenceGroup styled attribute in the constructor, and copied down to child
     * groups that are added without an order.
     */
    public boolean orderingFromXml = true;

    /**
     * Next order to hand out; it grows by one for each child that receives an order and is never
     * reset, so orders stay unique within this group.
     */
    public int nextOrder = 0;

    /**
     * True between onAttachedToHierarchy and onPrepareForRemoval; addPreference uses it to decide
     * whether a new child must be attached straight away.
     */
    public boolean attached = false;

    /**
     * Kept sorted by insertion through binary search; every insertion, removal and sort here locks
     * on this group.
     */
    public List<Preference> preferences = new ArrayList<Preference>();

    /*----------constructor----------*/
    public PreferenceGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The field's initializer (true) is the fallback when the attribute is absent; the
        // TypedArray must be recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PreferenceGroup, defStyle, 0);
        orderingFromXml = a.getBoolean(R.styleable.PreferenceGroup_orderingFromXml,
                orderingFromXml);
        a.recycle();
    }

    /*----------method implement----------*/
    public boolean addPreference(Preference preference) {
        // A child that is already present counts as success and leaves the order, list and
        // listeners untouched.
        if (preferences.contains(preference)) {
            // Exists
            return true;
        }

        // Only a child still at Integer.MAX_VALUE is changed; a child that already has an explicit
        // order keeps it, and a nested group then keeps its own ordering mode.
        if (preference.getOrder() == Integer.MAX_VALUE) {
            if (orderingFromXml) {
                preference.setOrder(nextOrder++);
            }

            // Any preference group underneath us should start using their
            // own ordering (omit if they want custom orderings)
            if (preference instanceof PreferenceGroup) {
                ((PreferenceGroup) preference).setOrderingFromXml(orderingFromXml);
            }
        }

        // Relies on the list already being sorted by Preference's natural ordering; binarySearch
        // returns -(insertionPoint) - 1 when no equal element exists.
        int insertionIndex = Collections.binarySearch(preferences, preference);
        if (insertionIndex < 0) {
            // Turns the negative result back into the insertion point, e.g. -3 becomes 3 - 1 = 2;
            // a non-negative result means an equal-ordered child exists, and the new one goes in
            // at that index.
            insertionIndex = insertionIndex * -1 - 1;
        }

        // Runs after the index is computed but before anything changes, so a refusal leaves the
        // group exactly as it was.
        if (!onPrepareAddPreference(preference)) {
            return false;
        }

        synchronized (this) {
            preferences.add(insertionIndex, preference);
        }

        // The child shares the group's manager; this happens outside the lock, after the child is
        // already visible in the list.
        preference.setManager(getPreferenceManager());

        if (attached) {
            preference.onAttachedToHierarchy();
        }

        notifyChanged();

        return true;
    }

    public boolean removePreference(Preference preference) {
        boolean returnValue = removePreferenceInternal(preference);
        notifyChanged();
        return returnValue;
    }

    /**
     * onPrepareForRemoval runs on the child even when it is not in this group; the return value
     * tells whether anything was actually removed.
     */
    public final boolean removePreferenceInternal(Preference preference) {
        synchronized (this) {
            preference.onPrepareForRemoval();
            return preferences.remove(preference);
        }
    }

    public Preference findPreference(CharSequence key) {
        // The group matches its own key first, and TextUtils.equals treats two nulls as equal, so
        // a null key matches a group whose key is null.
        if (TextUtils.equals(getKey(), key)) {
            return this;
        }

        final int preferenceCount = getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            final Preference preference = getPreference(i);
            final String curKey = preference.getKey();

            // Children with a null key are skipped here but nested groups are still searched; the
            // first match in list order wins, and a child's own key is checked before its subtree.
            if (curKey != null && curKey.equals(key)) {
                return preference;
            }

            if (preference instanceof PreferenceGroup) {
                final Preference returnedPreference = ((PreferenceGroup) preference)
                        .findPreference(key);
                if (returnedPreference != null) {
                    return returnedPreference;
                }
            }
        }

        return null;
    }

    public int getPreferenceCount() {
        return preferences.size();
    }

    /**
     * Returns the preference at the requested position.
     * 
     * @param index The index of the preference to retrieve.
     * @return The preference.
     */
    public Preference getPreference(int index) {
        return preferences.get(index);
    }

    public void sortPreferences() {
        synchronized (this) {
            // Needed when children change their order after insertion, since addPreference's
            // binary search assumes a sorted list.
            Collections.sort(preferences);
        }
    }

    /**
     * Returns whether this {@link PreferenceGroup} should order the prefs it is
     * about to add based on their XML order.
     */
    public boolean getOrderingFromXml() {
        return orderingFromXml;
    }

    public void setOrderingFromXml(boolean orderingFromXml) {
        this.orderingFromXml = orderingFromXml;
    }

    /**
     * Adds a child to this group.
     * 
     * @param preference The child to add.
     */
    @Override
    public void addChild(Preference preference) {
        addPreference(preference);
    }
    
    @Override
    public void onAttachedToHierarchy() {
        // Dependency wiring runs before the children are attached; a missing dependency throws,
        // with a message built from this preference's key and title fields.
        if (!TextUtils.isEmpty(noInterstitialAdKey)) {
            Preference preference = findPreferenceByKey(noInterstitialAdKey);
            if (preference == null) {
                throw new IllegalStateException(ChapterSourceStrings
                        .appendTitle(
                                ChapterSourceStrings.createBuilder("Dependency \"")
                                        .append(noInterstitialAdKey)
                                        .append("\" not found for preference \"")
                                        .append(appOutSceneDialogEndAdKey)
                                        .append("\" (title: \""),
                                accountLoginDeviceKey, "\"")
                );
            }

            if (preference.dependents == null) {
                preference.dependents = new ArrayList<Preference>();
            }
            preference.dependents.add(this);
            // Pushes the dependency's current state to this group at once instead of waiting for
            // its next change.
            onDependencyChanged(preference, preference.shouldDisableDependents());
        }
        
        // Set before the loop, so a child added while attaching is attached by addPreference
        // itself.
        attached = true;
        final int preferenceCount = this.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            this.getPreference(i).onAttachedToHierarchy();
        }
    }
    
    @Override
    public void onPrepareForRemoval() {
        // Clean up dependencies - this element must not depend on another.
        if (noInterstitialAdKey != null) {
            // Unregisters this group from its dependency's dependents list; a dependency that can
            // no longer be found is ignored.
            Preference preference = findPreferenceByKey(noInterstitialAdKey);
            if (preference != null && preference.dependents != null) {
                preference.dependents.remove(this);
            }
        }
        
        attached = false;
    }
    
    /**
     * Sets the enabled state of this group and of all its child preferences.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Listeners are notified only when the stored value changes, but the new value is pushed
        // to every child either way.
        if (lockScreenKey != enabled) {
            lockScreenKey = enabled;
            
            notifyDependencyChanged(shouldDisableDependents());
            notifyHierarchyChanged();
        }
        
        // Update enabled state for all sub-preferences
        final int preferenceCount = this.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            getPreference(i).setEnabled(enabled);
        }
    }

    @Override
    public void dispatchSaveInstanceState(Bundle container) {
        if (hasKey()) {
            // The flag is cleared first so the check passes only if the hook chain sets it again
            // during this call.
            superCalled = false;
            Parcelable state = onSaveInstanceState();
            if (!superCalled) {
                throw new IllegalStateException("Derived class did not call super.onSaveInstanceState()");
            }
            if (state != null) {
                // The group's own state goes under appOutSceneDialogEndAdKey, and the children
                // write into the same bundle under their own keys.
                container.putParcelable(appOutSceneDialogEndAdKey, state);
            }
        }
        
        // Intentionally iterate over all the preferences (even if not persistent) to maintain their state
        final int preferenceCount = this.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            getPreference(i).dispatchSaveInstanceState(container);
        }
    }
    
    @Override
    public void dispatchRestoreInstanceState(Bundle container) {
        if (hasKey()) {
            Parcelable state = container.getParcelable(appOutSceneDialogEndAdKey);
            if (state != null) {
                // The super-call check runs only when state was saved for this group; children are
                // restored whether or not it was.
                superCalled = false;
                onRestoreInstanceState(state);
                if (!superCalled) {
                    throw new IllegalStateException("Derived class did not call super.onRestoreInstanceState()");
                }
            }
        }
        
        // Intentionally iterate over all the preferences (even if not persistent) to restore their state
        final int preferenceCount = this.getPreferenceCount();
        for (int i = 0; i < preferenceCount; i++) {
            getPreference(i).dispatchRestoreInstanceState(container);
        }
    }
    
    public boolean onPrepareAddPreference(Preference preference) {
        // Unless both lockScreenKey and dependencyMet are true, the new child starts disabled;
        // this default never refuses a child.
        if (!(lockScreenKey && dependencyMet)) {
            preference.setEnabled(false);
        }
        return true;
    }
}
