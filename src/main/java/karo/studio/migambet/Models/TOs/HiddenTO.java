/*
 * Pairs a blocked label with its numeric id; the constructor sets both, and each can be changed
 * later through its own setter.
 */
package karo.studio.migambet.Models.TOs;

public class HiddenTO {

    private String blocked;
    private long blocked_id;

    public HiddenTO(String blocked, long blocked_id) {
        this.blocked = blocked;
        this.blocked_id = blocked_id;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public long getBlocked_id() {
        return blocked_id;
    }

    public void setBlocked_id(long blocked_id) {
        this.blocked_id = blocked_id;
    }
}
