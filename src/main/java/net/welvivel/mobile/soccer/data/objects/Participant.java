package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;

/**
 * A player, coach or referee.
 */
@Entity("v2_participant")
public class Participant implements SerializableObject {

    /**
     * Starts at -1, so ObjectBroker reports an id without a row as not found.
     */
    @ID
    private int id = -1;

    private String name;

    /**
     * The shirt number, -1 for none.
     */
    private int number = -1;

    private int version = 1;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
