/*
 * A StatEvent whose index starts at 1 instead of 0, with two extra string fields.
 */
package app.reader.bridge;

public class TimedStatEvent extends StatEvent {
    public String pageType;
    public String sslCertKey;

    public TimedStatEvent(String eventId, String category, String label) {
        super(eventId, category, label);
        this.index = 1;
    }
}
