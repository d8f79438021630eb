/*
 * Holds one line-up entry as a serializable object: a participant, its line-up role, and the game
 * events attached to that participant.
 */
package net.welvivel.mobile.soccer.adapter.Objects;

import java.io.Serializable;
import java.util.ArrayList;

import net.welvivel.mobile.soccer.data.objects.Game_event;
import net.welvivel.mobile.soccer.data.objects.Participant;

public class LineUpMember implements Serializable {

        public Participant participant;
        public LineUpMemberType type;
        /**
         * Starts empty, so callers can add events without a null check.
         */
        public ArrayList<Game_event> events = new ArrayList<Game_event>();

        public enum LineUpMemberType implements Serializable {
            PLAYER,
            SUBSTITUTE,
            TRAINER,
            BREAK
        }
}
