/*
 * Mutable builder that collects nine values and copies them into a Record through Record's static
 * setters. An int, listContainer, tracks which values were explicitly set, plus one bit saying the
 * item list is a private mutable copy; buildPartial and clone translate it into the record's own
 * bitField0. Building hands the current item list to the record after making it unmodifiable, so
 * the builder has to copy the list before changing it again. Clone builds a record first and then
 * merges its set fields into a fresh builder.
 */
package app.reader.core.catalog.model;

import ad.feed.model.PromoSource;
import ad.feed.model.SkinMessage;
import app.client.ad.feed.model.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBuilder extends app.runtime.GeneratedBuilderBase<Record, RecordBuilder> implements PromoSource {
    /**
     * Object-typed values start as the empty string; the ints and the boolean start at 0 and
     * false.
     */
    public Object lastRiskConditionKeysKey = "";
    public Object context = "";
    public int riskAdDayShowNumKey;
    public Object priceContainer = "";
    public boolean riskFileNameKey;
    /**
     * Starts as the shared immutable empty list; it has to be replaced with an ArrayList, with bit
     * 0x20 set, before anything is added.
     */
    public List<SkinMessage> skinMessages = Collections.emptyList();
    public int riskCount;
    public Object riskExtraKey = "";
    public Object accountLoginDeviceKey = "";
    /**
     * Presence bits: 0x01 to 0x10 cover the first five values, 0x20 marks an owned mutable item
     * list, and 0x40, 0x80 and 0x100 cover count, link and tag.
     */
    public int listContainer;

    /**
     * Static factory method for creating new builder instances.
     * @return new builder
     */
    public static RecordBuilder newInstance() {
        return new RecordBuilder();
    }


    /**
     * Method for cloning the current Builder, returning a new instance with the same properties.
     *
     * @return new Builder with same properties
     */
    @Override
    public Object clone() {
        // This fresh builder receives only the fields whose presence bits survive the round trip
        // through the record.
        RecordBuilder builder = newInstance();
        Record recordCopy = new Record(this, null);
        // Copy the values into a record, translating the builder's presence bits into the record's
        int bitField0 = 0;
        if ((listContainer & 0x00000001) == 0x00000001) {
            bitField0 |= 0x00000001;
        }
        Record.setTitle(recordCopy, lastRiskConditionKeysKey);
        if ((listContainer & 0x00000002) == 0x00000002) {
            bitField0 |= 0x00000002;
        }
        Record.setSubtitle(recordCopy, context);
        if ((listContainer & 0x00000004) == 0x00000004) {
            bitField0 |= 0x00000004;
        }
        Record.setPriority(recordCopy, riskAdDayShowNumKey);
        if ((listContainer & 0x00000008) == 0x00000008) {
            bitField0 |= 0x00000008;
        }
        Record.setFooter(recordCopy, priceContainer);
        if ((listContainer & 0x00000010) == 0x00000010) {
            bitField0 |= 0x00000010;
        }
        Record.setEnabled(recordCopy, riskFileNameKey);
        // This changes the builder being cloned as well: its list becomes unmodifiable and 0x20 is
        // cleared, so a later edit has to copy the list first.
        if (((listContainer & 0x00000020) == 0x00000020)) {
            skinMessages = Collections.unmodifiableList(skinMessages);
            listContainer = (listContainer & ~0x00000020);
        }
        Record.setItems(recordCopy, skinMessages);
        // From here on the record's bits sit one place lower, for example builder bit 0x40 for
        // count becomes record bit 0x20.
        if ((listContainer & 0x00000040) == 0x00000040) {
            bitField0 |= 0x00000020;
        }
        Record.setCount(recordCopy, riskCount);
        if ((listContainer & 0x00000080) == 0x00000080) {
            bitField0 |= 0x00000040;
        }
        Record.setLink(recordCopy, riskExtraKey);
        if ((listContainer & 0x00000100) == 0x00000100) {
            bitField0 |= 0x00000080;
        }
        Record.setTag(recordCopy, accountLoginDeviceKey);
        Record.setBitField0(recordCopy, bitField0);
        if (recordCopy == Record.DEFAULT_INSTANCE) {
            return builder;
        }
        
        // Check if there has been any changes in properties and add them to the builder
        if ((recordCopy.bitField0 & 0x00000001) == 0x00000001) {
            builder.listContainer |= 0x00000001;
            builder.lastRiskConditionKeysKey = Record.getTitle(recordCopy);
            
        }
        if ((recordCopy.bitField0 & 0x00000002) == 0x00000002) {
            builder.listContainer |= 0x00000002;
            builder.context = Record.getSubtitle(recordCopy);
            
        }
        if ((recordCopy.bitField0 & 0x00000004) == 0x00000004) {
            builder.listContainer |= 0x00000004;
            builder.riskAdDayShowNumKey = recordCopy.getPriority();
            
        }
        if ((recordCopy.bitField0 & 0x00000008) == 0x00000008) {
            builder.listContainer |= 0x00000008;
            builder.priceContainer = Record.getFooter(recordCopy);
            
        }
        if ((recordCopy.bitField0 & 0x00000010) == 0x00000010) {
            builder.listContainer |= 0x00000010;
            builder.riskFileNameKey = recordCopy.isEnabled();
            
        }
        // Items have no presence bit, so a non-empty list alone decides whether they are copied.
        if (!Record.getItems(recordCopy).isEmpty()) {
            if (builder.skinMessages.isEmpty()) {
                // An empty target adopts the record's list as it is and clears 0x20, so both share
                // the unmodifiable list.
                builder.skinMessages = Record.getItems(recordCopy);
                builder.listContainer =(builder.listContainer & ~0x00000020);
            } else {
                if ((builder.listContainer & 0x00000020) != 0x00000020) {
                    // Otherwise the list is copied into an ArrayList once, marked as owned with
                    // 0x20, and the record's items are appended.
                    builder.skinMessages = new ArrayList<SkinMessage>(builder.skinMessages);
                    builder.listContainer |= 0x00000020;
                }
                builder.skinMessages.addAll(Record.getItems(recordCopy));
            }
            
        }
        if ((recordCopy.bitField0 & 0x00000020) == 0x00000020) {
            // Record bit 0x20 maps back up to builder bit 0x40, reversing the shift made while
            // building.
            builder.listContainer |= 0x00000040;
            builder.riskCount = recordCopy.getCount();
            
        }
        if ((recordCopy.bitField0 & 0x00000040) == 0x00000040) {
            builder.listContainer |= 0x00000080;
            builder.riskExtraKey = Record.getLink(recordCopy);
            
        }
        if ((recordCopy.bitField0 & 0x00000080) == 0x00000080) {
            builder.listContainer |= 0x00000100;
            builder.accountLoginDeviceKey = Record.getTag(recordCopy);
            
        }
        return builder;
    }

    // Copies every field into a new record; the builder's presence bits map to the record's as in
    // clone (bits above the list's 0x20 move down one place).
    @Override
    public Record buildPartial() {
        // Every value is copied whether or not its bit is set; the bits only report which values
        // were set.
        Record result = new Record(this, null);
        int bitField0 = 0;
        if ((listContainer & 0x00000001) == 0x00000001) {
            bitField0 |= 0x00000001;
        }
        Record.setTitle(result, lastRiskConditionKeysKey);
        if ((listContainer & 0x00000002) == 0x00000002) {
            bitField0 |= 0x00000002;
        }
        Record.setSubtitle(result, context);
        if ((listContainer & 0x00000004) == 0x00000004) {
            bitField0 |= 0x00000004;
        }
        Record.setPriority(result, riskAdDayShowNumKey);
        if ((listContainer & 0x00000008) == 0x00000008) {
            bitField0 |= 0x00000008;
        }
        Record.setFooter(result, priceContainer);
        if ((listContainer & 0x00000010) == 0x00000010) {
            bitField0 |= 0x00000010;
        }
        Record.setEnabled(result, riskFileNameKey);
        if ((listContainer & 0x00000020) == 0x00000020) {
            // The record receives this same list object; clearing 0x20 means the builder no longer
            // counts the list as its own to modify.
            skinMessages = Collections.unmodifiableList(skinMessages);
            listContainer = (listContainer & ~0x00000020);
        }
        Record.setItems(result, skinMessages);
        if ((listContainer & 0x00000040) == 0x00000040) {
            bitField0 |= 0x00000020;
        }
        Record.setCount(result, riskCount);
        if ((listContainer & 0x00000080) == 0x00000080) {
            bitField0 |= 0x00000040;
        }
        Record.setLink(result, riskExtraKey);
        if ((listContainer & 0x00000100) == 0x00000100) {
            bitField0 |= 0x00000080;
        }
        Record.setTag(result, accountLoginDeviceKey);
        // Example: listContainer 0x141 (title, count, tag) gives bitField0 0x01 | 0x20 | 0x80 =
        // 0xA1.
        Record.setBitField0(result, bitField0);
        return result;
    }
}
