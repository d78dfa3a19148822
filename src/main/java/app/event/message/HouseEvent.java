/*
 * Event-bus message that carries one House to subscribers; the reference is final.
 */
package app.event.message;

import app.json.EventBus;

import com.fenmedex.app.adapter.House;

public final class HouseEvent implements EventBus.Event {

    public final House house;

    public HouseEvent(House house) {
        this.house = house;
    }
}
