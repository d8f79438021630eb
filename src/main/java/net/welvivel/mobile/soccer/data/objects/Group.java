package net.welvivel.mobile.soccer.data.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of an event with its games and table rows. Not stored in the database; groups are
 * equal when their names are.
 */
public class Group implements Serializable, Comparable {

    private String groupName;

    private List<Game> groupGames;

    private ArrayList<Event_group> groupEntries = new ArrayList<Event_group>();

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Game> getGroupGames() {
        return groupGames;
    }

    public void setGroupGames(List<Game> groupGames) {
        this.groupGames = groupGames;
    }

    public ArrayList<Event_group> getGroupEntries() {
        return groupEntries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Group group = (Group) o;

        return groupName != null ? groupName.equals(group.groupName) : group.groupName == null;
    }

    @Override
    public int hashCode() {
        return groupName != null ? groupName.hashCode() : 0;
    }

    /**
     * Orders by name, so "A" comes before "B". Returns 0 when either name is null or the argument
     * is not a Group.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof Group) {
            if (this.groupName != null && ((Group) another).getGroupName() != null) {
                return this.groupName.compareTo(((Group) another).getGroupName());
            }
        }
        return 0;
    }
}
