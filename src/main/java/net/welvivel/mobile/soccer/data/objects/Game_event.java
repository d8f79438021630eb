package net.welvivel.mobile.soccer.data.objects;

import net.welvivel.mobile.data.SerializableObject;
import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.ID;

/**
 * One event of a game: a goal, a penalty of the shoot-out, a card or a substitution (in/out).
 */
@Entity("v2_game_event")
public class Game_event implements SerializableObject {

    /**
     * Starts at -1, so ObjectBroker reports an id without a row as not found.
     */
    @ID
    private int id = -1;

    private int game_id;

    private int participant_id;

    /**
     * goal, penalty, yellow_card, orange_card, red_card, in or out.
     */
    private String type;

    /**
     * Kept as text, e.g. "90+2". May be null.
     */
    private String minute;

    /**
     * The score after this event, e.g. "1:0". Null for events that are no goals.
     */
    private String goals;

    private int version = 1;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getParticipant_id() {
        return participant_id;
    }

    public String getType() {
        return type;
    }

    public String getMinute() {
        return minute;
    }

    public String getGoals() {
        return goals;
    }
}
