/*
 * Builds the home overview as one flat list of mixed rows and binds each row kind to its own card
 * or cell layout. getData assembles the list from Appdata and DateHelper in a fixed order: an
 * optional rating card, then headed game sections for either the default country or the app event,
 * then current events and all event organizations, each behind a header. notifyDataSetChanged
 * reruns getData before redrawing, so every refresh reads the stored settings and data again.
 * getItemViewType separates the row kinds, so getView can take a recycled view with the matching
 * layout and read the holder stored in its tag.
 */
package net.welvivel.mobile.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.welvivel.mobile.shareditems.adapter.AbstractListAdapter;
import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.Appdata;
import net.welvivel.mobile.soccer.data.objects.Event;
import net.welvivel.mobile.soccer.data.objects.Event_organization;
import net.welvivel.mobile.soccer.data.objects.Game;
import net.welvivel.mobile.soccer.support.DateHelper;
import net.welvivel.mobile.soccer.support.GameResultHelper;
import net.welvivel.mobile.soccer.support.GameResultHelper.GameViewHolder;
import net.welvivel.mobile.soccer.support.TranslationHelper;

/**
 * Mixed list of String section headers, Game, Event, Event_organization and RatingDialogCard rows.
 * Each class has its own layout and view type.
 */
public class OverviewListAdapter extends AbstractListAdapter {
    /**
     * Typed as Serializable so Strings, Games, Events, organizations and the rating card can share
     * one list; getData replaces it wholesale rather than editing it.
     */
    private List<Serializable> items = new ArrayList<>();

    public OverviewListAdapter(Context c) {
        super(c);

        // Filled right away, so getCount and getItem work before the first refresh.
        getData();
    }

    private void getData() {
        // Each rebuild starts from a new list, so repeated refreshes never duplicate rows.
        items = new ArrayList<>();

        // The rating card leads the list from the fifth start on, until one of its buttons hides it.
        if (!Appdata.getInstance(currentContext).isHideRatingCard() && Appdata.getInstance(currentContext).getNumAppStarts() >= 5) {
            items.add(new RatingDialogCard());
        }

        //get upcoming/recent games for myCountry
        if (Appdata.getInstance(currentContext).getDefaultCountry() != -1) {
            // A default country other than -1 selects country mode. Each header is added only when
            // its game list is non-empty, so an empty section leaves no lone header.
            List<Game> currentGames = new DateHelper().getUpcomingGamesForCountry(Appdata.getInstance(currentContext).getDefaultCountry());
            if (currentGames.size() > 0) {
                // The header is the string resource followed directly by the country name, so any
                // space between them has to come from the resource.
                items.add(currentContext.getString(R.string.overview_upcoming_games_for) + Appdata.getInstance(currentContext).getCountryById(Appdata.getInstance(currentContext).getDefaultCountry()).getName());
                items.addAll(currentGames);
            }
            // Recent games for the same country, reusing the variable; the section is added after
            // the upcoming one.
            currentGames = new DateHelper().getRecentGamesForCountry(Appdata.getInstance(currentContext).getDefaultCountry());
            if (currentGames.size() > 0) {
                items.add(currentContext.getString(R.string.overview_recent_games_for) + Appdata.getInstance(currentContext).getCountryById(Appdata.getInstance(currentContext).getDefaultCountry()).getName());
                items.addAll(currentGames);
            }

        //get upcoming/recent games for the app event
        } else {
            // Without a default country, the game sections come from Appdata.APP_EVENT_ID and use
            // generic headers that name no country.
            List<Game> currentGames = new DateHelper().getUpcomingGamesForEvent(Appdata.APP_EVENT_ID, 5);
            if (currentGames.size() > 0) {
                items.add(currentContext.getString(R.string.overview_upcoming_games));
                items.addAll(currentGames);
            }
            if (Appdata.APP_EVENT_ID != 0) {
                //recent games only if an app event is set
                currentGames = new DateHelper().getRecentGamesForEvent(Appdata.APP_EVENT_ID);
                if (currentGames.size() > 0) {
                    items.add(currentContext.getString(R.string.overview_recent_games));
                    items.addAll(currentGames);
                }
            }
        }

        //get upcoming/current tournaments
        items.add(currentContext.getString(R.string.overview_upcoming_and_current_tournaments));
        // Unlike the game sections, both tournament headers are added unconditionally, so they
        // appear even when the lists after them are empty.
        items.addAll(Appdata.getInstance(currentContext).getCurrentEvents());

        //get all tournaments
        items.add(currentContext.getString(R.string.overview_all_tournaments));
        // Organizations come last, so they fill the tail of the list.
        items.addAll(Appdata.getInstance(currentContext).getEventOrganizations());
    }

    @Override
    public void notifyDataSetChanged() {
        // The list must be rebuilt before super notifies the view, because the redraw reads items
        // through getCount and getItem.
        getData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Five types: 4 RatingDialogCard, 3 Game, 2 String header, 1 Event, 0 Event_organization and
        // anything else.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in the same precedence as getView. Every returned value must
        // stay below getViewTypeCount, so adding a row kind means changing both methods.
        return (getItem(position) instanceof RatingDialogCard ? 4 :
                (getItem(position) instanceof Game ? 3 :
                (getItem(position) instanceof String ? 2:
                        getItem(position) instanceof Event ? 1 : 0)));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a fresh view is inflated and given its holder; a recycled view comes from the same
        // view type, so its tag matches the casts in the binding steps below.
        if (convertView == null) {
            if (getItem(position) instanceof RatingDialogCard) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_card_dialog, parent, false);
                // The holder finds the card's views once per inflated view, and later binds reuse
                // it through the tag.
                view.setTag(new RateCardViewHolder((view)));
            } else if (getItem(position) instanceof String) {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_divider_single_line, parent, false);
            } else if (getItem(position) instanceof Game) {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_cell_game_small, parent, false);
                GameViewHolder viewHolder = new GameViewHolder();
                viewHolder.date = (TextView) view.findViewById(R.id.cell_game_small_date);
                viewHolder.hometeam  = (TextView) view.findViewById(R.id.cell_game_small_name_home);
                viewHolder.awayteam  = (TextView) view.findViewById(R.id.cell_game_small_name_away);
                viewHolder.homegoals  = (TextView) view.findViewById(R.id.cell_game_small_goals_home);
                viewHolder.awaygoals  = (TextView) view.findViewById(R.id.cell_game_small_goals_away);
                viewHolder.flagHome  = (ImageView) view.findViewById(R.id.cell_game_small_imageViewHome);
                viewHolder.flagAway  = (ImageView) view.findViewById(R.id.cell_game_small_imageViewAway);
                view.setTag(viewHolder);
            } else if (getItem(position) instanceof Event) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_card_event, parent, false);
                view.setTag(new UpcomingEventHolder((view)));
            } else if (getItem(position) instanceof Event_organization) {
                view = LayoutInflater.from(currentContext).inflate(R.layout.listview_card_event_organization, parent, false);
                EventOrganizationHolder viewHolder = new EventOrganizationHolder();
                viewHolder.logoImageView = (ImageView) view.findViewById(R.id.recyclerview_cell_image);
                viewHolder.headlineTextView = (TextView) view.findViewById(R.id.recyclerview_cell_event_country);
                viewHolder.detailTextView = (TextView) view.findViewById(R.id.recyclerview_cell_event_name);
                view.setTag(viewHolder);
            }
        }

        if (getItem(position) instanceof RatingDialogCard) {
            RateCardViewHolder viewHolder = (RateCardViewHolder) view.getTag();
            viewHolder.mTextViewHeadline.setText(((RatingDialogCard) getItem(position)).getTitle(currentContext));
            viewHolder.mTextViewDescription.setText(((RatingDialogCard) getItem(position)).getDescription(currentContext));

            // Listeners are set again on every bind, so a recycled card acts on the position it
            // currently shows.
            viewHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RatingDialogCard) getItem(position)).removeButtonPressed(currentContext);
                    items.remove(getItemId(position));
                    // The rebuild through the overridden notifyDataSetChanged leaves the card out,
                    // because the button handler has just set the hide flag that getData checks.
                    notifyDataSetChanged();
                }
            });
            // Same flow as the negative button, except the card's positive handler also opens the
            // app's store page.
            viewHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RatingDialogCard) getItem(position)).positiveButtonPressed(currentContext);
                    items.remove(getItemId(position));
                    notifyDataSetChanged();
                }
            });
        }

        if (getItem(position) instanceof Game) {
            GameViewHolder viewHolder = (GameViewHolder) view.getTag();
            Game currentGame = (Game) getItem(position);
            boolean showTitle = true;
            if (position > 0) {
                Object lastObject = getItem(position - 1);
                if (lastObject instanceof Game) {
                    // Unlike the matchday list, which compares group names, the title here is
                    // hidden only when the previous game has the same date and the same time. A
                    // game right after a header always shows it.
                    if ((((Game) lastObject).getDate().equals(currentGame.getDate())) && (((Game) lastObject).getTime().equals(currentGame.getTime()))) {
                        showTitle = false;
                    }
                }
            }
            GameResultHelper.fillResultViewHolder(viewHolder, currentGame, currentContext, 0, showTitle);
        }

        if (getItem(position) instanceof String) {
            TextView headerText = (TextView) view.findViewById(R.id.listview_cell_divider_textview);
            headerText.setText((String) getItem(position));
        }

        if (getItem(position) instanceof Event) {
            UpcomingEventHolder viewHolder = (UpcomingEventHolder) view.getTag();
            if (viewHolder != null) {
                Event currentEvent = (Event) items.get(position);
                DateHelper dateHelper = new DateHelper();
                // The date line is shown only when both ends of the event's range are known;
                // otherwise it is set to GONE, so a recycled card does not keep the last event's
                // text.
                DateHelper.FromToDate fromToDate = dateHelper.getDatesForEvent(currentEvent.getId(), false);

                if (fromToDate.getFromDate() != null && fromToDate.getToDate() != null) {
                    viewHolder.mTextViewEventDate.setVisibility(View.VISIBLE);
                    viewHolder.mTextViewEventDate.setText(dateHelper.getDiffString(fromToDate, currentContext));
                } else {
                    viewHolder.mTextViewEventDate.setVisibility(View.GONE);
                }
                String countryText = Appdata.getInstance(currentContext).getCountryById(currentEvent.getCountry_id()).getName();

                // A second country id of -1 means a single host; two hosts are joined as "A & B".
                if (currentEvent.getSecond_country_id() != -1) {
                    countryText = countryText + " & " + Appdata.getInstance(currentContext).getCountryById(currentEvent.getSecond_country_id()).getName();
                }
                viewHolder.mTextViewEventCountry.setText(countryText);

                // Both branches set a color, because a recycled card would otherwise keep the
                // color of the event it showed before.
                if (currentEvent.getCountry_id() == Appdata.getInstance(currentContext).getDefaultCountry()) {
                    viewHolder.mTextViewEventCountry.setTextColor(currentContext.getResources().getColor(R.color.primary_500));
                } else {
                    viewHolder.mTextViewEventCountry.setTextColor(currentContext.getResources().getColor(R.color.black_text));
                }

                // The translated event type, a space, then the formatted year.
                String eventName = TranslationHelper.eventAbbreviationToName(currentEvent.getType(), currentContext) + " " + currentEvent.getFormattedYear();
                viewHolder.mTextViewEventName.setText(eventName);

                Appdata.getInstance(null).loadBitmap(Appdata.getInstance(currentContext).getCountryById(currentEvent.getCountry_id()).getImage_id(), viewHolder.mImageViewHostCountry, true);
                // With no second host, the second flag is hidden and its drawable cleared, so a
                // recycled card shows no stale flag.
                if (currentEvent.getSecond_country_id() != -1) {
                    viewHolder.mImageViewSecondHostCountry.setVisibility(View.VISIBLE);
                    Appdata.getInstance(null).loadBitmap(Appdata.getInstance(currentContext).getCountryById(currentEvent.getSecond_country_id()).getImage_id(), viewHolder.mImageViewSecondHostCountry, true);
                } else {
                    viewHolder.mImageViewSecondHostCountry.setVisibility(View.GONE);
                    viewHolder.mImageViewSecondHostCountry.setImageDrawable(null);
                }
            }
        }

        if (getItem(position) instanceof Event_organization) {
            EventOrganizationHolder viewHolder = (EventOrganizationHolder) view.getTag();
            Event_organization currentEventOrg = (Event_organization) items.get(position);
            Appdata.getInstance(null).loadBitmap(currentEventOrg.getImage_id(), viewHolder.logoImageView, false);
            viewHolder.headlineTextView.setText(TranslationHelper.eventAbbreviationToName(currentEventOrg.getEvent_abbreviation(), currentContext));
            // The code appends only the closing parenthesis, so the resource string has to carry
            // the text between the abbreviation and the year.
            viewHolder.detailTextView.setText(currentEventOrg.getOrganization_abbreviation() + currentContext.getString(R.string.overview_detail_since) + currentEventOrg.getEvent_from_year() + ")");
        }
        return view;
    }

    /**
     * Unlike the other holders, its fields are looked up and assigned in getView rather than in a
     * constructor.
     */
    private static class EventOrganizationHolder {
        TextView detailTextView;
        TextView headlineTextView;
        ImageView logoImageView;
    }

    /**
     * The buttons stay null when the layout lacks their ids. getView sets listeners on both, so
     * listview_card_dialog has to contain both.
     */
    public class RateCardViewHolder {
        public TextView mTextViewHeadline;
        public TextView mTextViewDescription;
        public Button negativeButton;
        public Button positiveButton;

        public RateCardViewHolder(View v) {
            mTextViewHeadline = (TextView) v.findViewById(R.id.cell_headline);
            mTextViewDescription = (TextView) v.findViewById(R.id.cell_description);

            if (v.findViewById(R.id.cell_button_negative) != null){
                negativeButton = (Button) v.findViewById(R.id.cell_button_negative);
            }
            if (v.findViewById(R.id.cell_button_positive) != null){
                positiveButton = (Button) v.findViewById(R.id.cell_button_positive);
            }
        }
    }

    /**
     * Built once per inflated event card. Views missing from the layout are stored as null; the
     * stadium image is looked up only if the layout contains it.
     */
    public class UpcomingEventHolder {
        public TextView mTextViewEventName;
        public TextView mTextViewEventCountry;
        public TextView mTextViewEventDate;
        public ImageView mImageViewHostCountry;
        public ImageView mImageViewSecondHostCountry;
        public ImageView mImageViewStadium;

        public UpcomingEventHolder(View v) {
            mTextViewEventName = (TextView) v.findViewById(R.id.recyclerview_cell_event_name);
            mTextViewEventCountry = (TextView) v.findViewById(R.id.recyclerview_cell_event_country);
            mTextViewEventDate = (TextView) v.findViewById(R.id.recyclerview_cell_event_dates);
            mImageViewHostCountry = (ImageView) v.findViewById(R.id.recyclerview_cell_event_country_image_1);
            mImageViewSecondHostCountry = (ImageView) v.findViewById(R.id.recyclerview_cell_event_country_image_2);

            if (v.findViewById(R.id.recyclerview_cell_image) != null) {
                mImageViewStadium = (ImageView) v.findViewById(R.id.recyclerview_cell_image);
            }
        }
    }
}
