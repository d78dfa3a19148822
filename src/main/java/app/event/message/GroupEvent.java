/*
 * Event-bus message about a Group. The Group constructor sets type 2, while the no-argument one
 * sets type 0 and leaves group null.
 */
package app.event.message;

import app.json.EventBus;

import com.fenmedex.app.adapter.Group;

public final class GroupEvent implements EventBus.Event {

    public final int type;

    public Group group;

    public GroupEvent(Group group) {
        this.type = 2;
        this.group = group;
    }

    public GroupEvent() {
        this.type = 0;
    }
}
