package net.welvivel.mobile.soccer.support;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.welvivel.mobile.data.ObjectBroker;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.SQLiteData;
import net.welvivel.mobile.soccer.data.objects.Game;

/**
 * this class takes care of all the displayed dates
 */
public class DateHelper implements Serializable {

    /**
     * Game date and time strings are joined with a space before parsing, giving e.g. "dd.MM.yyyy
     * HH:mm". The result is in the device's default time zone.
     */
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
    /**
     * 10,800,000 ms = 180 minutes = 3 hours. It serves both as the event length and as the grace
     * window after kickoff.
     */
    private static long MAX_GAME_TIME = 10800000;       //90+45+45 minutes

    /**
     * Holds the earliest and latest game day of an event. Both stay null when no row could be
     * parsed. It is a non-static inner class, so creating one needs a DateHelper instance.
     */
    public class FromToDate implements Serializable {
        private Date fromDate;
        private Date toDate;

        public Date getFromDate() {
            return fromDate;
        }

        public void setFromDate(Date fromDate) {
            this.fromDate = fromDate;
        }

        public Date getToDate() {
            return toDate;
        }

        public void setToDate(Date toDate) {
            this.toDate = toDate;
        }

        @Override
        public String toString() {
            return "FromToDate{" +
                    "fromDate=" + fromDate +
                    ", toDate=" + toDate +
                    '}';
        }

        /**
         * Null-tolerant on both fields and consistent with hashCode. Two empty ranges are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FromToDate that = (FromToDate) o;

            if (fromDate != null ? !fromDate.equals(that.fromDate) : that.fromDate != null)
                return false;
            if (toDate != null ? !toDate.equals(that.toDate) : that.toDate != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = fromDate != null ? fromDate.hashCode() : 0;
            result = 31 * result + (toDate != null ? toDate.hashCode() : 0);
            return result;
        }
    }

    /**
     * this will look at all games of the given event and return the first and last date of the games
     * @param eventId the id to filter the dates
     * @param withQualification true -> only qualification games, false -> only the other games
     * @return the first and last date of the given event
     */
    public FromToDate getDatesForEvent(int eventId, boolean withQualification) {
        // Only the day part is parsed, so both bounds fall on local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        FromToDate result = new FromToDate();

        //--- get the dates of the games of the event --//
        String query = "SELECT date FROM " + Appdata.DEFAULT_PREFIX + "game ";
        // SQLite LIKE ignores ASCII case by default, so "QUALI..." group names match too. Rows
        // with a NULL group_name match neither branch, because NOT applied to NULL stays NULL.
        if (withQualification) {
            query += "WHERE group_name LIKE 'quali%' AND event_id = " + eventId;
        } else {
            query += "WHERE NOT group_name LIKE 'quali%'  AND event_id = " + eventId;
        }
        Cursor c = SQLiteData.getInstance(null).getDatabase().rawQuery(query, null);
        // On an empty result isAfterLast() is already true, so the loop is skipped and both dates
        // stay null.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String dbDate = c.getString(c.getColumnIndex("date"));
            Date d = null;
            try {
                d = sdf.parse(dbDate);
                // The first parsed row seeds both bounds; later rows only widen them.
                if (result.fromDate == null) {
                    result.fromDate = d;
                } else {
                    if (d.before(result.fromDate)) {
                        result.fromDate = d;
                    }
                }
                if (result.toDate == null) {
                    result.toDate = d;
                } else {
                    if (d.after(result.toDate)) {
                        result.toDate = d;
                    }
                }
            } catch (ParseException e) {
                // An unparsable row is skipped and does not affect either bound.
                e.printStackTrace();  //should not happen...
            }
            c.moveToNext();
        }
        c.close();
        return result;
    }

    /**
     * returns the intent for adding the game into the users calendar
     * @param game some game object
     * @return intent
     */
    public static Intent getCalendarIntent(Game game) {
        // Returns null when date or time is missing, so callers must handle a null intent.
        if (game.getDate() == null || game.getTime() == null || game.getDate().equals("") || game.getTime().equals("")) {      //no date and/or time available -> baddadamd BABAM!
            return null;
        }

        //--- get date/time in milliseconds and compare with current-time
        Date gameDate;
        try {
            gameDate = serverDateFormat.parse(game.getDate() + " " + game.getTime());
        } catch (ParseException e) {
            return null;        //seems like our server gave us invalid dates...
        }
        Date now = new Date();
        long diff = gameDate.getTime() - now.getTime();
        // A game counts as past only once kickoff is more than MAX_GAME_TIME ago. Kickoff 2 h ago:
        // -7,200,000 + 10,800,000 = 3,600,000, so an intent is still returned. Kickoff 4 h ago
        // gives a negative sum and returns null.
        if (MAX_GAME_TIME + diff < 0) {
            return null;   //game is from the past - obviously
        }

        //---- create actual intent
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // Calendar event MIME type. beginTime and endTime are epoch milliseconds.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", gameDate.getTime());
        intent.putExtra("allDay", false);  //should we do this as an "all-day" - that way there will be no "bad results" :)
        intent.putExtra("endTime", gameDate.getTime() + MAX_GAME_TIME); //the max-time of a game
        intent.putExtra("title", "A Test Event from android app");
        return intent;
    }

    /**
     * returns the difference in days till either the first date or from the last date, whichever "is running".
     * the return-value is either something like Event-Starts in {diff} days or Event-was-over-since-{diff}-days or Event is running
     * if diff is 1 "tomorrow" or "yesterday" is printed instead of 1
     * @param eventDates
     * @return the event start till end as a string
     */
    public String getDiffString(FromToDate eventDates, Context currentContext) {
        // Both dates must be non-null. getDatesForEvent leaves them null for an event
        // without games.
        Date now = new Date();
        // DAYS.convert truncates toward zero. -36 h gives -1 and +23 h gives 0, so anything under
        // a full day on either side counts as 0.
        long numberDaysFromStart = TimeUnit.DAYS.convert(now.getTime() - eventDates.getFromDate().getTime(), TimeUnit.MILLISECONDS);
        long numberDaysFromEnd = TimeUnit.DAYS.convert(now.getTime() - eventDates.getToDate().getTime(), TimeUnit.MILLISECONDS);

        String eventTimeString;
        // "Starts" only when both counts are negative and "ended" only when both are positive.
        // Every other mix, including any 0, reports running.
        if (numberDaysFromStart < 0 && numberDaysFromEnd < 0) {
            long days = (numberDaysFromStart * -1);
            if (days == 1) {
                eventTimeString = currentContext.getString(R.string.datehelper_starts_tomorrow);
            } else {
                // The day count is placed between two string resources so the translation can wrap
                // the number.
                eventTimeString = currentContext.getString(R.string.datehelper_starts_future_1) + (days) + currentContext.getString(R.string.datehelper_starts_future_2);
            }
        } else {
            if (numberDaysFromStart > 0 && numberDaysFromEnd > 0) {
                if (numberDaysFromEnd == 1) {
                    eventTimeString = currentContext.getString(R.string.datehelper_ended_yesterday);
                } else {
                    eventTimeString = currentContext.getString(R.string.datehelper_ended_1) + (numberDaysFromEnd) + currentContext.getString(R.string.datehelper_ended_2);
                }
            } else {
                eventTimeString = currentContext.getString(R.string.datehelper_running);
            }
        }
        return eventTimeString;
    }

    /**
     * returns the next <limit> games from all events (if eventId is 0) or restricted to the given event
     * @param eventId 0 -> from all events, or the id of the event
     * @param limit limit-size
     * @return list when there are coming-up games
     */
    public List<Game> getUpcomingGamesForEvent(int eventId, int limit) {
        //--- get today ----//
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = new Date();

        //---- game-date after today ---//
        String dateConstraint = "";
        // eventId 0 leaves out the event filter, so games from all events are returned.
        if (eventId != 0) {
            dateConstraint = "event_id = " + eventId + " AND ";
        }
        // The substr calls reorder the stored dd.MM.yyyy text as year (chars 7-10), month (4-5),
        // day (1-2), joined by dashes as DATE() needs, matching today's quoted yyyy-MM-dd. The
        // strict > keeps games dated today out of this list.
        dateConstraint += "DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) > DATE('" + sdf.format(d) + "') ";
        String orderBy = "DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) ASC";

        //---- get objects ---//
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(null).getDatabase(), Appdata.DEFAULT_PREFIX);
        List<Game> gs = ob.getObjects(Game.class, dateConstraint, orderBy, 0, limit);

        return gs;
    }

    /**
     * returns the next matchday-games in general - currently always the next 10 games
     */
    public List<Game> getNextMatchdayGames(int eventId) {
        // Always at most 10 games, in ascending date order.
        return  getUpcomingGamesForEvent(eventId, 10);
    }

    /**
     * returns the last 2 games of the given event
     * @param eventId the id of the event
     * @return list of the recently played games
     */
    public List<Game> getRecentGamesForEvent(int eventId) {
        //--- get today ----//
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = new Date();

        //---- game-date before today ---//
        String dateConstraint = "event_id = " + eventId + " AND DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) < DATE('" + sdf.format(d) + "') ";
        // DESC puts the most recent game first, so the limit of 2 keeps the latest two.
        String orderBy = "DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) DESC";

        //---- get objects ---//
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(null).getDatabase(), Appdata.DEFAULT_PREFIX);
        List<Game> gs = ob.getObjects(Game.class, dateConstraint, orderBy, 0, 2);

        return gs;
    }

    /**
     * get the next games for the given country
     * @param countryId the given country
     * @return the list of games
     */
    public List<Game> getUpcomingGamesForCountry(int countryId) {
        //--- get today ----//
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = new Date();

        //---- game-date after today ---//
        String dateConstraint = "(country_id_home = " + countryId + " OR country_id_away = " + countryId   + " ) AND DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) > DATE('" + sdf.format(d) + "') ";
        String orderBy = "DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) ASC";

        //---- get objects ---//
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(null).getDatabase(), Appdata.DEFAULT_PREFIX);
        List<Game> gs = ob.getObjects(Game.class, dateConstraint, orderBy, 0, 2);

        return gs;
    }

    /**
     * get the last played games for the given country
     * @param countryId the given country
     * @return the list of games
     */
    public List<Game> getRecentGamesForCountry(int countryId) {
        //--- get today ----//
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = new Date();

        //---- game-date before today ---//
        String dateConstraint = "(country_id_home = " + countryId + " OR country_id_away = " + countryId  + " ) AND DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) < DATE('" + sdf.format(d) + "') ";
        String orderBy = "DATE(substr(date,7,4)||'-'||substr(date,4,2)||'-'||substr(date,1,2)) DESC";

        //---- get objects ---//
        ObjectBroker ob = new ObjectBroker(SQLiteData.getInstance(null).getDatabase(), Appdata.DEFAULT_PREFIX);
        List<Game> gs = ob.getObjects(Game.class, dateConstraint, orderBy, 0, 2);

        return gs;
    }

    /**
     * helper to print out the date-range correctly (formatting depending on the given dates)
     * @param fromDate
     * @param toDate
     * @return the formatted range, or an empty string if a date is missing
     */
    public static String formatDateRange(Date fromDate, Date toDate) {
        // Empty string when either date is null.
        String resultString = "";

        //--- check given parameters ---//
        if (fromDate == null || toDate == null) {
            return resultString;
        }

        //--- create simple-date formatter --//
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd.MM.", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd.", Locale.US);

        // Date.equals compares exact milliseconds, so the same day at different times takes the
        // range branch.
        if (fromDate.equals(toDate)) {
            resultString = fullDateFormat.format(fromDate);
        } else {
            //---- calendars ----//
            Calendar endCal = Calendar.getInstance();
            Calendar startCal = Calendar.getInstance();
            endCal.setTime(toDate);
            startCal.setTime(fromDate);

            // Same month gives "dd.-dd.MM.yyyy", same year gives "dd.MM.-dd.MM.yyyy", otherwise
            // both dates are printed in full.
            if (endCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR) && endCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH)) {
                resultString = dayFormat.format(fromDate) + "-" + fullDateFormat.format(toDate);
            } else if (endCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR)) {
                resultString = dayMonthFormat.format(fromDate) + "-" + fullDateFormat.format(toDate);
            } else {
                resultString = fullDateFormat.format(fromDate) + "-" + fullDateFormat.format(toDate);
            }
        }
        return resultString;
    }

}
