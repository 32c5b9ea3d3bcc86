// Stand-in for the image selector library (com.donkingliang.imageselector, renamed as the app
// spells it; not served by Maven Central). Only the members the app calls, with the names as its
// caller spells them: the builder keeps the options it is given, and start reports the pick to the
// fragment as cancelled (no picture chosen), since no selector screen can be had here.
package com.donkingliang.imageselector.AAADyu103AAADyu774u103;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class AAADyu103AAADyu774u103 {

    /** A new selector request. */
    public static Builder ERbZOsāERbZOsޡā() {
        return new Builder();
    }

    /** The options of one selector request, in the order the caller sets them. */
    public static class Builder {
        private boolean first;
        private boolean second;
        private boolean third;
        private int count;

        public Builder M2DASđM2DASာđ(boolean value) {
            first = value;
            return this;
        }

        public Builder sXgrUĉsXgrUࡧĉ(boolean value) {
            second = value;
            return this;
        }

        public Builder ERbZOsāERbZOsޡā(boolean value) {
            third = value;
            return this;
        }

        public Builder Fl1C26ĆFl1C26ಾĆ(int value) {
            count = value;
            return this;
        }

        /** Reports the request to the fragment as cancelled: no picture was chosen. */
        public void tSreĐtSreၐĐ(Fragment fragment, int requestCode) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}
