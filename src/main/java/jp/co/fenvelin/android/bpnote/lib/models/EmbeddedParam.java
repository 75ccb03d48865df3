/*
 * Immutable, serializable holder of an app string, a day count and an event id, each set once in
 * the constructor.
 */
package jp.co.fenvelin.android.bpnote.lib.models;

import java.io.Serializable;

public class EmbeddedParam implements Serializable {
    public final String app;
    public final int days;
    public final int eventId;

    public EmbeddedParam(String app, int days, int eventId) {
        this.app = app;
        this.days = days;
        this.eventId = eventId;
    }
}
