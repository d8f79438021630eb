package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;

@Entity("v2_game_extra")
public class Game_extra implements SerializableObject {

    /**
     * Starts at -1, so ObjectBroker reports an id without a row as not found.
     */
    @ID
    private int id = -1;

    private int viewers;

    /**
     * Participant ids of the referees, joined by ";", e.g. "12;40".
     */
    private String referees = "";

    private int version = 1;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getViewers() {
        return viewers;
    }

    public String getReferees() {
        return referees;
    }
}
