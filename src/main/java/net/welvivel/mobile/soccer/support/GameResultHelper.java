/*
 * Fills the text and image views of a GameViewHolder from one Game, using Appdata to look up the
 * stadium, event, both countries and the home and away game-team scores. Whether the game id is in
 * Appdata's live list is worked out first, and it decides the text colors of the team names and
 * goals further down. The list position decides what the date line shows: the real date at
 * position 0, and a group and event label at every other position. The three-argument overload
 * always shows the date line.
 */
package net.welvivel.mobile.soccer.support;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Country;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.data.objects.Game_team;
import net.welvivel.mobile.soccer.data.objects.Stadium;

public class GameResultHelper {

    /**
     * Parses only the day part of the stored date (for example "12.06.2014"); the game time is
     * added later as plain text.
     */
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    public static void fillResultViewHolder(GameViewHolder viewHolder, Game game, Context currentContext, int position) {
        fillResultViewHolder(viewHolder, game, currentContext, position, true);
    }

    /**
     * Fills every view of the holder in turn; when showDate is false the date view is hidden and
     * none of its text is set.
     */
    public static void fillResultViewHolder(GameViewHolder viewHolder, Game game, Context currentContext, int position, boolean showDate) {
        //------ CHECK IF THE GAME IS LIVE -----//
        boolean isLiveGame = false;
        // A game counts as live only when its id is in Appdata's live-game list; a null list means
        // no game is live.
        if (Appdata.getInstance(currentContext).getLiveGameIds() != null && Appdata.getInstance(currentContext).getLiveGameIds().contains(game.getId())) {
            isLiveGame = true;
        }

        //------ STADIUM ----//
        DateFormat sf = android.text.format.DateFormat.getLongDateFormat(currentContext);
        // A stadium that has both a name and a location is shown as "Name (Location)". Otherwise
        // the stadium line shows the group name, the event name and the event year, plus the
        // qualification label.
        Stadium s = Appdata.getInstance(null).getStadiumById(game.getStadium_id());
        if (s != null && s.getName() != null && s.getLocation() != null) {
            if (viewHolder.stadium != null) {
                viewHolder.stadium.setText(s.getName() + " (" + s.getLocation() + ")");
            }
        } else {
            if (viewHolder.stadium != null) {
                // e is used without a null check, so the event with this game's event id must
                // exist in Appdata.
                Event e = Appdata.getInstance(null).getEventById(game.getEvent_id());     //event-id is always set
                String text = TranslationHelper.convertGroupName(game.getGroup_name(), currentContext);
                text += ", " + TranslationHelper.eventAbbreviationToName(e.getType(), currentContext);
                text += " " + e.getFormattedYear();

                // The check is case-sensitive: only group names that start with "QUALI" get the
                // qualification suffix.
                if (game.getGroup_name() != null && game.getGroup_name().startsWith("QUALI")) {
                    text +=  " " + currentContext.getString(R.string.name_qualification);
                }
                viewHolder.stadium.setText(text);
            }
        }

        //------ DATE ----//
        if (showDate) {
            // If the date cannot be parsed, the exception is only printed and the date view keeps
            // whatever text it had before.
            try {
                viewHolder.date.setVisibility(View.VISIBLE);
                Date gameDate = serverDateFormat.parse(game.getDate());
                // At position 0 the date is shown in the device's long format, followed by ",
                // HH:mm" when a time is stored. For example, time "20:00" adds ", 20:00", and an
                // empty time adds nothing. A group name ending in "REP" also adds the replay
                // label.
                if (position == 0) {
                    if (game.getGroup_name() != null && game.getGroup_name().endsWith("REP")) {
                        viewHolder.date.setText(sf.format(gameDate) + ((game.getTime().equals("")) ? "" : (", " + game.getTime())) + " (" + currentContext.getString(R.string.group_name_replay) + ")");
                    } else {
                        viewHolder.date.setText(sf.format(gameDate) + ((game.getTime().equals("")) ? "" : (", " + game.getTime())));
                    }
                } else {
                    Event e = Appdata.getInstance(currentContext).getEventById(game.getEvent_id());     //event-id is always set
                    String text = TranslationHelper.convertGroupName(game.getGroup_name(), currentContext);
                    text += ", " + TranslationHelper.eventAbbreviationToName(e.getType(), currentContext);
                    text += " " + e.getFormattedYear();
                    if (game.getGroup_name() != null && game.getGroup_name().startsWith("QUALI")) {
                        text +=  " " + currentContext.getString(R.string.name_qualification);
                    }
                    viewHolder.date.setText(text);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.date.setVisibility(View.GONE);
        }

        //------- HOME-TEAM -----//
        Country c = Appdata.getInstance(currentContext).getCountryById(game.getCountry_id_home());
        // Team name color order: the live color wins; otherwise the primary color is used when
        // this country is the default country, and black when it is not. The flag bitmap is loaded
        // in every case.
        if (c != null) {
            viewHolder.hometeam.setText(c.getName());
            if (!isLiveGame) {
                if (c.getId() == Appdata.getInstance(currentContext).getDefaultCountry()) {
                    viewHolder.hometeam.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
                } else {
                    viewHolder.hometeam.setTextColor(currentContext.getResources().getColor(R.color.black_text));
                }
            } else {
                viewHolder.hometeam.setTextColor(currentContext.getResources().getColor(R.color.live));
            }
            Appdata.getInstance(null).loadBitmap(c.getImage_id(), viewHolder.flagHome, true);
        }

        //------- AWAY-TEAM -----//
        c = Appdata.getInstance(currentContext).getCountryById(game.getCountry_id_away());
        if (c != null) {
            viewHolder.awayteam.setText(c.getName());
            if (!isLiveGame) {
                if (c.getId() == Appdata.getInstance(currentContext).getDefaultCountry()) {
                    viewHolder.awayteam.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
                } else {
                    viewHolder.awayteam.setTextColor(currentContext.getResources().getColor(R.color.black_text));
                }
            } else {
                viewHolder.awayteam.setTextColor(currentContext.getResources().getColor(R.color.live));
            }
            Appdata.getInstance(null).loadBitmap(c.getImage_id(), viewHolder.flagAway, true);
        }

        //------ HOME-GOALS -----//
        if (game.getGame_team_id_home() != -1) {
            Game_team home = Appdata.getInstance(currentContext).getGameTeam(game.getGame_team_id_home());
            viewHolder.homegoals.setText(getResultText(home));
        } else {
            viewHolder.homegoals.setText("");
        }

        //------ Away-GOALS -----//
        if (game.getGame_team_id_away() != -1) {
            Game_team away = Appdata.getInstance(currentContext).getGameTeam(game.getGame_team_id_away());
            viewHolder.awaygoals.setText(getResultText(away));
        } else {
            viewHolder.awaygoals.setText("");
        }

        // The goal colors are set in both branches, so a holder that was filled for a live game
        // earlier does not keep the live color.
        if (isLiveGame) {
            viewHolder.awaygoals.setTextColor(currentContext.getResources().getColor(R.color.live));
            viewHolder.homegoals.setTextColor(currentContext.getResources().getColor(R.color.live));
        } else {
            viewHolder.awaygoals.setTextColor(currentContext.getResources().getColor(R.color.black_text));
            viewHolder.homegoals.setTextColor(currentContext.getResources().getColor(R.color.black_text));
        }
    }

    /**
     * Returns the goals at the end of regular time as text, for example 2 becomes "2". The value
     * -1 means the score is not known yet and gives "".
     */
    private static String getResultText(Game_team gt) {
        if (gt.getGoals_end_regular() == -1) {
            return "";
        } else {
            return "" + gt.getGoals_end_regular();
        }
    }


    /**
     * Holds the views of one game row; the caller sets the fields, and date must be non-null
     * because both branches of the date step use it.
     */
    public static class GameViewHolder {
        public TextView awaygoals;
        public TextView homegoals;
        public TextView awayteam;
        public TextView hometeam;
        public TextView stadium;
        public TextView date;
        public ImageView flagHome;
        public ImageView flagAway;
    }

}
