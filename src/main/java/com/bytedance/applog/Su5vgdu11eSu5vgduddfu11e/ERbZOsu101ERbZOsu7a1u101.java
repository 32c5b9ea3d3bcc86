/*
 * Callback interface with a success notification, a status-taking method and five int constants
 * numbered zero to four.
 */
package com.bytedance.applog.Su5vgdu11eSu5vgduddfu11e;

public interface ERbZOsu101ERbZOsu7a1u101 {
    void onSuccess();

    int ERbZOsāERbZOsޡā = 0;
    int AAADyăAAADyݴă = 1;
    int MKA3B3ĄMKA3B3ഝĄ = 2;
    int ILeO7NąILeO7N༷ą = 3;
    int Fl1C26ĆFl1C26ಾĆ = 4;

    void ERbZOsāERbZOsޡā(int status);
}
