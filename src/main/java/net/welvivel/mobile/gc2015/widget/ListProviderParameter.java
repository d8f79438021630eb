/*
 * Holds the widget's state in one instance shared across the process: the loaded EventData for one
 * event, the headline and detail texts, and the index of the round on show. loadData fills the
 * data and headline for an event. getCurrentData then picks one section of that data by
 * selectedRound and, as a side effect, sets detail and pulls selectedRound back into range, so
 * callers read getDetail only after calling it. The widget's buttons move selectedRound up or down
 * by one between these calls.
 */
package net.welvivel.mobile.gc2015.widget;

import android.content.Context;

import java.util.TreeMap;

import net.welvivel.mobile.gc2015.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.fragmentdata.EventData;
import net.welvivel.mobile.soccer.data.fragmentdata.EventDataLoader;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.support.TranslationHelper;

public class ListProviderParameter {
    /**
     * Created eagerly, so the provider, the service and any caller in the same process all see the
     * same fields; the state lasts only as long as the process.
     */
    private static ListProviderParameter ourInstance = new ListProviderParameter();

    private EventData data;
    private Context currentContext;
    private int selectedEventId;
    private String detail = "";
    private String headline = "";
    /**
     * Position in the ordered list of sections present in data, as counted by getCurrentData.
     */
    private int selectedRound = 0;

    private ListProviderParameter() {
    }

    public static ListProviderParameter getInstance() {
        return ourInstance;
    }

    public void loadData(Context context, int eventId) {
        // Reloads only when nothing is loaded yet or a different event id is asked for, so
        // repeated widget redraws for the same event reuse the cached data and headline.
        if (data == null || eventId != selectedEventId) {
            // Taken from Appdata's stored widget event id rather than from the argument;
            // WidgetProvider passes that same stored id, so the two agree there.
            selectedEventId = Appdata.getInstance(context).getWidgetEventId();
            currentContext = context;
            Event event = Appdata.getInstance(context).getEventById(eventId);
            // With no matching event, data and headline keep their earlier values, which are null
            // and empty on the first call.
            if (event != null) {
                headline = TranslationHelper.eventAbbreviationToName(event.getType(), context);
                data = EventDataLoader.load(context, event);
            }
        }
    }

    public boolean isDataSchedule() {
        // Each call to getCurrentData recomputes the section, so this runs the selection twice,
        // rewriting detail both times.
        return getCurrentData() != null && getCurrentData() instanceof TreeMap;
    }

    public int getSelectedEventId() {
        return selectedEventId;
    }

    public void setSelectedEventId(int selectedEventId) {
        this.selectedEventId = selectedEventId;
    }

    /**
     * Sections are numbered in a fixed order (country games, matchdays, qualification groups,
     * first group stage, second group stage, then playoff keys RO, QF, SF, TP, Fi), skipping
     * absent ones; the one whose number equals selectedRound is returned and detail becomes the
     * event year plus its title.
     */
    public Object getCurrentData() {
        Object returnValue = null;
        // Before any loadData call there is no context, so the result is null and detail is left
        // unchanged.
        if (currentContext != null) {
            Event event = Appdata.getInstance(currentContext).getEventById(selectedEventId);
            int index = 0;
            // The previous button can push the round to -1; this puts it back on the first
            // section.
            if (selectedRound < 0) {
                selectedRound = 0;
            }
            if ( data != null) {
                if (data.getCountryGames() != null) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + currentContext.getString(R.string.title_countrygames) +
                                Appdata.getInstance(null).getCountryById(Appdata.getInstance(null).getDefaultCountry()).getName();
                        return data.getCountryGames();
                    }
                    index++;
                }

                if (data.getMatchdayItems() != null) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + currentContext.getString(R.string.title_matchdays);
                        return data.getMatchdayItems();
                    }
                    index++;
                }

                if (data.getQualiGroupData() != null) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + currentContext.getString(R.string.name_qualification);
                        return data.getQualiGroupData();
                    }
                    index++;
                }

                if (data.getFirstGroupStageData() != null) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + currentContext.getString(R.string.name_group_stage);
                        return data.getFirstGroupStageData();
                    }
                    index++;
                }

                if (data.getSecondGroupStageData() != null) {
                    if (index == selectedRound) {
                        // When only a second group stage exists it is labelled as the plain group
                        // stage.
                        if (data.getFirstGroupStageData() == null) {
                            detail = event.getFormattedYear() + " - " + currentContext.getString(R.string.name_group_stage);
                        } else {
                            detail = event.getFormattedYear() + " - " + currentContext.getString(R.string.name_second_group_stage);
                        }
                        return data.getSecondGroupStageData();
                    }
                    index++;
                }

                if (data.getPlayoffGames().containsKey("RO")) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + TranslationHelper.convertGroupName("RO", currentContext);
                        return data.getPlayoffGames().get("RO");
                    }
                    index++;
                }

                if (data.getPlayoffGames().containsKey("QF")) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + TranslationHelper.convertGroupName("QF", currentContext);
                        return data.getPlayoffGames().get("QF");
                    }
                    index++;
                }

                if (data.getPlayoffGames().containsKey("SF")) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + TranslationHelper.convertGroupName("SF", currentContext);
                        return data.getPlayoffGames().get("SF");
                    }
                    index++;
                }

                if (data.getPlayoffGames().containsKey("TP")) {
                    if (index == selectedRound) {
                        detail = event.getFormattedYear() + " - " + TranslationHelper.convertGroupName("TP", currentContext);
                        return data.getPlayoffGames().get("TP");
                    }
                    index++;
                }

                // The final matches whatever the index, so any round past the last section lands
                // here and is clamped. Example: matchdays 0, first group stage 1, QF 2, Fi 3; a
                // selectedRound of 7 shows the final and is set to 3.
                if (data.getPlayoffGames().containsKey("Fi")) {
                    selectedRound = index;
                    detail = event.getFormattedYear() + " - " + TranslationHelper.convertGroupName("Fi", currentContext);
                    returnValue = data.getPlayoffGames().get("Fi");
                }
            }
        }
        // Null when nothing matched, e.g. no "Fi" key and a round past the last section; detail
        // then keeps its earlier text.
        return returnValue;
    }

    public void setSelectedRound(int selectedRound) {
        this.selectedRound = selectedRound;
    }

    public int getSelectedRound() {
        return selectedRound;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }
}
