/*
 * Turns raw identifiers from match data into display text by looking up localized string resources
 * through the supplied Android Context. The identifiers are game event keys, tournament
 * abbreviations, group names and numeric country ids. Each method compares its input against fixed
 * keys and returns a resource string, a label built from several of them, or a fallback.
 * idToCountryName calls convertGroupName to build labels for placeholder teams, so changing the
 * group-name rules also changes those labels. idToCountryName also writes to the Country it
 * receives, setting its abstract flag for placeholder ids.
 */
package net.welvivel.mobile.soccer.support;

import android.content.Context;

import net.welvivel.mobile.soccer.R;
import net.welvivel.mobile.soccer.data.objects.Country;

/**
 * Holds only static methods and no fields, so nothing is cached between calls and the methods may
 * be called in any order by any code that has a Context.
 */
public class TranslationHelper {
	/**
	 * converts abbreviations for game events into readable text
	 * 
	 * @param dbName
	 *            abbreviation of game event
	 * @param currentContext
	 *            the current context (to get the localized string resources)
	 * @return readable name of event
	 */
	public static String convertGameEventName(String dbName, Context currentContext) {
		// Matching is exact and case-sensitive, so "Goal" or "goal " falls through unchanged. A
		// null key throws NullPointerException because equals is called on it. Reassigning the
		// parameter only changes the local value that the method returns.
		if (dbName.equals("goal"))
			dbName = currentContext.getString(R.string.gameevent_goal);
		else if (dbName.equals("red_card"))
			dbName = currentContext.getString(R.string.gameevent_red_card);
		else if (dbName.equals("orange_card"))
			dbName = currentContext.getString(R.string.gameevent_orange_card);
		else if (dbName.equals("yellow_card"))
			dbName = currentContext.getString(R.string.gameevent_yellow_card);
		// Any key other than the four handled ones comes back as given; for example "penalty"
		// returns "penalty". Unknown events therefore show their raw key instead of an empty
		// label.
		return dbName;
	}

	/**
	 * converts event abbreviations into readable name
	 * 
	 * @param abbreviation abbreviation of event
	 * @param currentContext the current context (to get the localized string resources)
	 * @return the readable name of event
	 */
	public static String eventAbbreviationToName(String abbreviation, Context currentContext) {
		// The nested conditionals test the abbreviation against eight exact, case-sensitive keys
		// in order and return the first matching resource string; "CA", for example, fails the
		// first five tests and yields the south america string. Unlike convertGameEventName, an
		// unknown abbreviation yields an empty string rather than the input. A null abbreviation
		// throws NullPointerException at the first equals call.
		return abbreviation.equals("WM") ? currentContext.getString(R.string.event_name_worldcup) :
            (abbreviation.equals("EM") ? currentContext.getString(R.string.event_name_european_championschip) :
            (abbreviation.equals("CF") ? currentContext.getString(R.string.event_name_confedcup) :
            (abbreviation.equals("ACN") ? currentContext.getString(R.string.event_name_africa) :
            (abbreviation.equals("AN") ? currentContext.getString(R.string.event_name_asia) :
            (abbreviation.equals("CA") ? currentContext.getString(R.string.event_name_south_america) :
            (abbreviation.equals("GC") ? currentContext.getString(R.string.event_name_north_america) :
                    (abbreviation.equals("OFC") ? currentContext.getString(R.string.event_name_oceania) : "")))))));
	}

	/**
	 * 
	 * @param dbname
	 *            name of group in database
	 * @param currentContext
	 *            the currentcontext to read the string values
	 * @return localized,readable name of group
	 */
	public static String convertGroupName(String dbname, Context currentContext) {
		// The replay marker is removed first so that every later test sees the base name: "B_REP"
		// becomes "B" and is then shown like group B. replace drops every occurrence of "_REP",
		// not only the trailing one, but it runs only when the name ends with that marker.
		if (dbname.endsWith("_REP"))
			dbname = dbname.replace("_REP", "");
		// The order of these tests matters because some keys could satisfy more than one
		// condition. Qualifying groups keep only their last character, so "QUALI3" becomes the
		// group string, a space and "3". A single character such as "F" is caught by the length
		// test and becomes group F before the "Fi" finals test is reached. "SR_Final Round" must
		// be tested before the general "SR_" prefix, otherwise it would render as a group named
		// "Final Round". Other "SR_" names keep everything after the three-character prefix.
		if (dbname.startsWith("QUALI"))
			dbname = currentContext.getString(R.string.group_name_group) + " "
					+ dbname.substring(dbname.length() - 1);
		else if (dbname.length() == 1)
			dbname = currentContext.getString(R.string.group_name_group) + " "
					+ dbname;
		else if (dbname.equals("SR_Final Round"))
			dbname = currentContext.getString(R.string.group_name_final_group_stage);
		else if (dbname.startsWith("SR_"))
			dbname = currentContext.getString(R.string.group_name_group) + " "
					+ dbname.substring(3);
		else if (dbname.equals("BestThird"))
			dbname = currentContext.getString(R.string.group_name_best_third);
		else if (dbname.startsWith("RO"))
			dbname = currentContext.getString(R.string.group_name_round_of_sixteen);
		else if (dbname.equals("QF"))
			dbname = currentContext.getString(R.string.group_name_quarter_finals);
		else if (dbname.equals("SF"))
			dbname = currentContext.getString(R.string.group_name_semi_finals);
		else if (dbname.equals("TP"))
			dbname = currentContext.getString(R.string.group_name_third_place);
		else if (dbname.startsWith("Fi"))
			dbname = currentContext.getString(R.string.group_name_finals);
		// A name that matches no rule, including the empty string, is returned after only the
		// replay suffix is stripped, so "XY_REP" comes back as "XY". The prefix tests are broad:
		// any name starting with "RO" gives the round-of-sixteen string and any starting with "Fi"
		// gives the finals string. A new key with either prefix therefore needs its own branch
		// placed earlier. A null name throws NullPointerException at the first endsWith call.
		return dbname;
	}

	/**
	 * returns a readable, translated name for the id of the country and marks
	 * placeholder countries as abstract
	 * 
	 * @param currentCountry
	 *            the country to translate
	 * @param currentContext
	 *            the current context (to get the localized string resources)
	 * @return the name that can be displayed in the game
	 */
	public static String idToCountryName(Country currentCountry, Context currentContext) {
		// Only the id is read from the Country for the lookup. The same object is later modified
		// for placeholder ids.
		int countryId = currentCountry.getId();
		// The empty string is the result for every id that no case assigns, so callers receive ""
		// rather than null.
		String countryName = "";
		// The switch has no default branch. Ordinary countries only receive a resource string, and
		// this method never sets the abstract flag back to false. A Country already flagged keeps
		// its flag whatever id it carries. Placeholder ids set the flag before building their
		// text.
		switch (countryId) {
		// Ids map one-to-one onto country string resources but are not contiguous; for example, 91
		// and 119 to 290 have no case. An id's name must therefore be looked up from its own case
		// rather than inferred from a range.
		case 1:
			countryName = currentContext.getString(R.string.country_argentina);
			break;
		case 2:
			countryName = currentContext.getString(R.string.country_belgium);
			break;
		case 3:
			countryName = currentContext.getString(R.string.country_bolivia);
			break;
		case 4:
			countryName = currentContext.getString(R.string.country_brazil);
			break;
		case 5:
			countryName = currentContext.getString(R.string.country_chile);
			break;
		case 6:
			countryName = currentContext.getString(R.string.country_france);
			break;
		case 7:
			countryName = currentContext.getString(R.string.country_paraguay);
			break;
		case 8:
			countryName = currentContext.getString(R.string.country_peru);
			break;
		case 9:
			countryName = currentContext.getString(R.string.country_romania);
			break;
		case 10:
			countryName = currentContext.getString(R.string.country_usa);
			break;
		case 11:
			countryName = currentContext.getString(R.string.country_uruguay);
			break;
		case 12:
			countryName = currentContext.getString(R.string.country_yugoslavia);
			break;
		case 13:
			countryName = currentContext.getString(R.string.country_ddr);
			break;
		// Ids 334 and 14 share one case and so yield the same string resource. The other shared
		// pairs are 89 with 465, 96 with 464, and 462 with 113.
		case 334:
        case 14:
			countryName = currentContext.getString(R.string.country_czechoslowakia);
			break;
		case 15:
			countryName = currentContext.getString(R.string.country_soviet_union);
			break;
		case 16:
			countryName = currentContext.getString(R.string.country_mexico);
			break;
		case 17:
			countryName = currentContext.getString(R.string.country_italy);
			break;
		case 18:
			countryName = currentContext.getString(R.string.country_spain);
			break;
		case 19:
			countryName = currentContext.getString(R.string.country_austria);
			break;
		case 20:
			countryName = currentContext.getString(R.string.country_hungary);
			break;
		case 21:
			countryName = currentContext.getString(R.string.country_egypt);
			break;
		case 22:
			countryName = currentContext.getString(R.string.country_switzerland);
			break;
		case 23:
			countryName = currentContext.getString(R.string.country_netherlands);
			break;
		case 24:
			countryName = currentContext.getString(R.string.country_germany);
			break;
		case 25:
			countryName = currentContext.getString(R.string.country_sweden);
			break;
		case 26:
			countryName = currentContext.getString(R.string.country_north_korea);
			break;
		case 27:
			countryName = currentContext.getString(R.string.country_england);
			break;
		case 28:
			countryName = currentContext.getString(R.string.country_portugal);
			break;
		case 29:
			countryName = currentContext.getString(R.string.country_bulgaria);
			break;
		case 30:
			countryName = currentContext.getString(R.string.country_dutch_east_indies);
			break;
		case 31:
			countryName = currentContext.getString(R.string.country_cuba);
			break;
		case 32:
			countryName = currentContext.getString(R.string.country_norway);
			break;
		case 33:
			countryName = currentContext.getString(R.string.country_poland);
			break;
		case 34:
			countryName = currentContext.getString(R.string.country_scotland);
			break;
		case 35:
			countryName = currentContext.getString(R.string.country_turkey);
			break;
		case 36:
			countryName = currentContext.getString(R.string.country_india);
			break;
		case 37:
			countryName = currentContext.getString(R.string.country_south_korea);
			break;
		case 38:
			countryName = currentContext.getString(R.string.country_northern_ireland);
			break;
		case 39:
			countryName = currentContext.getString(R.string.country_wales);
			break;
		case 40:
			countryName = currentContext.getString(R.string.country_colombia);
			break;
		case 41:
			countryName = currentContext.getString(R.string.country_australia);
			break;
		case 42:
			countryName = currentContext.getString(R.string.country_congo);
			break;
		case 43:
			countryName = currentContext.getString(R.string.country_el_salvador);
			break;
		case 44:
			countryName = currentContext.getString(R.string.country_haiti);
			break;
		case 45:
			countryName = currentContext.getString(R.string.country_israel);
			break;
		case 46:
			countryName = currentContext.getString(R.string.country_morocco);
			break;
		case 47:
			countryName = currentContext.getString(R.string.country_iran);
			break;
		case 48:
			countryName = currentContext.getString(R.string.country_tunisia);
			break;
		case 49:
			countryName = currentContext.getString(R.string.country_algeria);
			break;
		case 50:
			countryName = currentContext.getString(R.string.country_cameroon);
			break;
		case 51:
			countryName = currentContext.getString(R.string.country_honduras);
			break;
		case 52:
			countryName = currentContext.getString(R.string.country_kuwait);
			break;
		case 53:
			countryName = currentContext.getString(R.string.country_new_zealand);
			break;
		case 54:
			countryName = currentContext.getString(R.string.country_canada);
			break;
		case 55:
			countryName = currentContext.getString(R.string.country_denmark);
			break;
		case 56:
			countryName = currentContext.getString(R.string.country_iraq);
			break;
		case 57:
			countryName = currentContext.getString(R.string.country_ireland);
			break;
		case 58:
			countryName = currentContext.getString(R.string.country_costa_rica);
			break;
		case 59:
			countryName = currentContext.getString(R.string.country_united_arab_emirates);
			break;
		case 60:
			countryName = currentContext.getString(R.string.country_japan);
			break;
		case 61:
			countryName = currentContext.getString(R.string.country_south_africa);
			break;
		case 62:
			countryName = currentContext.getString(R.string.country_china);
			break;
		case 63:
			countryName = currentContext.getString(R.string.country_croatia);
			break;
		case 64:
			countryName = currentContext.getString(R.string.country_ecuador);
			break;
		case 65:
			countryName = currentContext.getString(R.string.country_greece);
			break;
		case 66:
			countryName = currentContext.getString(R.string.country_jamaica);
			break;
		case 67:
			countryName = currentContext.getString(R.string.country_nigeria);
			break;
		// Id 68 matches a case that breaks without assigning, so it yields the empty string set
		// above and leaves the Country unmodified.
		case 68:
			break;
		case 69:
			countryName = currentContext.getString(R.string.country_qatar);
			break;
		case 70:
			countryName = currentContext.getString(R.string.country_saudi_arabia);
			break;
		case 71:
			countryName = currentContext.getString(R.string.country_senegal);
			break;
		case 72:
			countryName = currentContext.getString(R.string.country_slovenia);
			break;
		case 73:
			countryName = currentContext.getString(R.string.country_russia);
			break;
		case 74:
			countryName = currentContext.getString(R.string.country_serbia_montenegro);
			break;
		case 75:
			countryName = currentContext.getString(R.string.country_angola);
			break;
		case 76:
			countryName = currentContext.getString(R.string.country_czech_republic);
			break;
		case 77:
			countryName = currentContext.getString(R.string.country_ghana);
			break;
		case 78:
			countryName = currentContext.getString(R.string.country_ivory_coast);
			break;
		case 79:
			countryName = currentContext.getString(R.string.country_togo);
			break;
		case 80:
			countryName = currentContext.getString(R.string.country_trinidad_and_tobago);
			break;
		case 81:
			countryName = currentContext.getString(R.string.country_ukraine);
			break;
		case 82:
			countryName = currentContext.getString(R.string.country_bosnia_herzegovina);
			break;
		case 83:
			countryName = currentContext.getString(R.string.country_serbia);
			break;
		case 84:
			countryName = currentContext.getString(R.string.country_slovakia);
			break;
		case 85:
			countryName = currentContext.getString(R.string.country_commonwealth_of_independent_states);
			break;
		case 86:
			countryName = currentContext.getString(R.string.country_lativa);
			break;
		case 87:
			countryName = currentContext.getString(R.string.country_venezuela);
			break;
		case 88:
			countryName = currentContext.getString(R.string.country_andorra);
			break;
		case 89:
        case 465:
			countryName = currentContext.getString(R.string.country_belarus);
			break;
		case 90:
			countryName = currentContext.getString(R.string.country_burkina_faso);
			break;
		case 92:
			countryName = currentContext.getString(R.string.country_cyprus);
			break;
		case 93:
			countryName = currentContext.getString(R.string.country_democratic_republic_congo);
			break;
		case 94:
			countryName = currentContext.getString(R.string.country_equatorial_guinea);
			break;
		case 95:
			countryName = currentContext.getString(R.string.country_estonia);
			break;
		case 96:
        case 464:
			countryName = currentContext.getString(R.string.country_faroe_islands);
			break;
		case 97:
			countryName = currentContext.getString(R.string.country_finland);
			break;
		case 98:
			countryName = currentContext.getString(R.string.country_gabon);
			break;
		case 99:
			countryName = currentContext.getString(R.string.country_georgia);
			break;
		case 100:
			countryName = currentContext.getString(R.string.country_gibraltar);
			break;
		case 101:
			countryName = currentContext.getString(R.string.country_guinea);
			break;
		case 102:
			countryName = currentContext.getString(R.string.country_iceland);
			break;
		case 103:
			countryName = currentContext.getString(R.string.country_kazakhstan);
			break;
		case 104:
			countryName = currentContext.getString(R.string.country_lithuania);
			break;
		case 105:
			countryName = currentContext.getString(R.string.country_luxembourg);
			break;
		case 106:
			countryName = currentContext.getString(R.string.country_macedonia);
			break;
		case 107:
			countryName = currentContext.getString(R.string.country_mali);
			break;
		case 108:
			countryName = currentContext.getString(R.string.country_republic_congo);
			break;
		case 109:
			countryName = currentContext.getString(R.string.country_san_marino);
			break;
		case 110:
			countryName = currentContext.getString(R.string.country_zambia);
			break;
		case 111:
			countryName = currentContext.getString(R.string.country_montenegro);
			break;
		case 112:
			countryName = currentContext.getString(R.string.country_liechtenstein);
			break;
		case 462:
        case 113:
			countryName = currentContext.getString(R.string.country_moldova);
			break;
		case 114:
			countryName = currentContext.getString(R.string.country_malta);
			break;
		case 115:
			countryName = currentContext.getString(R.string.country_azerbaijan);
			break;
		case 116:
			countryName = currentContext.getString(R.string.country_albania);
			break;
		case 117:
			countryName = currentContext.getString(R.string.country_armenia);
			break;
		case 118:
			countryName = currentContext.getString(R.string.country_tahiti);
			break;
		case 291:
			countryName = currentContext.getString(R.string.country_libya);
			break;
		case 292:
			countryName = currentContext.getString(R.string.country_ethiopia);
			break;
		case 293:
			countryName = currentContext.getString(R.string.country_sudan);
			break;
		case 294:
			countryName = currentContext.getString(R.string.country_uganda);
			break;
		case 295:
			countryName = currentContext.getString(R.string.country_kongo);
			break;
		case 296:
			countryName = currentContext.getString(R.string.country_kenia);
			break;
		case 297:
			countryName = currentContext.getString(R.string.country_mauritius);
			break;
		case 298:
			countryName = currentContext.getString(R.string.country_tansania);
			break;
		case 299:
			countryName = currentContext.getString(R.string.country_malawi);
			break;
		case 300:
			countryName = currentContext.getString(R.string.country_mozambique);
			break;
		case 301:
			countryName = currentContext.getString(R.string.country_sierra_leone);
			break;
		case 302:
			countryName = currentContext.getString(R.string.country_liberia);
			break;
		case 303:
			countryName = currentContext.getString(R.string.country_namibia);
			break;
		case 304:
			countryName = currentContext.getString(R.string.country_benin);
			break;
		case 305:
			countryName = currentContext.getString(R.string.country_zimbabwe);
			break;
		case 306:
			countryName = currentContext.getString(R.string.country_ruanda);
			break;
		case 307:
			countryName = currentContext.getString(R.string.country_botswana);
			break;
		case 308:
			countryName = currentContext.getString(R.string.country_niger);
			break;
		case 309:
			countryName = currentContext.getString(R.string.country_cape_verde);
			break;
		// Placeholder ids mark the Country abstract before naming it. Id 335 uses one resource
		// string as its whole label instead of a composed one.
		case 335:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_no_host);
			break;
		case 351:
			countryName = currentContext.getString(R.string.country_new_caledonia);
			break;
		case 352:
			countryName = currentContext.getString(R.string.country_vanatu);
			break;
		case 353:
			countryName = currentContext.getString(R.string.country_fiji);
			break;
		case 355:
			countryName = currentContext.getString(R.string.country_papua_new_guinea);
			break;
		case 356:
			countryName = currentContext.getString(R.string.country_solomon_islands);
			break;
		case 357:
			countryName = currentContext.getString(R.string.country_cook_islands);
			break;

		// ABSTRACT COUNTRIES
		case 358:
			// Each composed abstract label joins a role string, a space, the output of
			// convertGroupName and, for many ids, a suffix. For 358 this is the loser string, a
			// space, the semi-finals string from convertGroupName("SF") and " 1", so the localized
			// text of both resources appears in the label.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_loser)
					+ " " + convertGroupName("SF", currentContext) + " 1";
			break;
		case 359:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_loser)
					+ " " + convertGroupName("SF", currentContext) + " 2";
			break;
		case 360:
			// The "QF" key resolves to the quarter-finals string, so ids 360 to 363 differ only in
			// their trailing number, 1 to 4.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("QF", currentContext) + " 1";
			break;
		case 361:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("QF", currentContext) + " 2";
			break;
		case 362:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("QF", currentContext) + " 3";
			break;
		case 363:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("QF", currentContext) + " 4";
			break;
		case 364:
			// A single-letter key goes through the length-one branch of convertGroupName. Id 364
			// therefore yields the winner string, a space, the group string, a space and "A".
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("A", currentContext);
			break;
		case 365:
			currentCountry.setAbstract(true);
			// Id 365 is a placeholder whose label is a single qualifier string, with no group or
			// number appended.
			countryName = currentContext.getString(R.string.country_abstract_qualifier);
			break;
		case 366:
			// Second-place labels use the same pattern with the second-place string: 366 names
			// group C, 367 group A, 370 group B, 389 group E, 391 group D and 392 group F.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_second)
					+ " " + convertGroupName("C", currentContext);
			break;
		case 367:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_second)
					+ " " + convertGroupName("A", currentContext);
			break;
		case 368:
			// Group-winner labels follow the same single-letter pattern: 368 for B, 369 for C, 384
			// for D, 388 for F and 390 for E.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("B", currentContext);
			break;
		case 369:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("C", currentContext);
			break;
		case 370:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_second)
					+ " " + convertGroupName("B", currentContext);
			break;
		case 371:
			currentCountry.setAbstract(true);
			// Semi-final winners reuse the "SF" key: 371 ends in " 1" and 372 in " 2", matching
			// the loser labels of 358 and 359.
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("SF", currentContext) + " 1";
			break;
		case 372:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("SF", currentContext) + " 2";
			break;
		case 375:
			// "RO16" reaches the "RO" prefix branch of convertGroupName and gives the
			// round-of-sixteen string. The trailing numbers do not follow id order: 375 gives 1,
			// 376 gives 3, 377 gives 2, 378 gives 6, 379 gives 5, 380 gives 7, 381 gives 4 and 382
			// gives 8.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 1";
			break;
		case 376:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 3";
			break;
		case 377:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 2";
			break;
		case 378:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 6";
			break;
		case 379:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 5";
			break;
		case 380:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 7";
			break;
		case 381:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 4";
			break;
		case 382:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("RO16", currentContext) + " 8";
			break;
		case 383:
			currentCountry.setAbstract(true);
			// The extra letters are appended directly after the group letter with no space. Id 383
			// therefore produces the third-place string, a space, the group string, a space and
			// "ACD".
			countryName = currentContext.getString(R.string.country_abstract_third)
					+ " " + convertGroupName("A", currentContext) + "CD";
			break;
		case 384:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("D", currentContext);
			break;
		case 385:
			currentCountry.setAbstract(true);
			// In the same way, 385 ends in "BEF", 386 in "CDE" and 387 in "ABF".
			countryName = currentContext.getString(R.string.country_abstract_third)
					+ " " + convertGroupName("B", currentContext) + "EF";
			break;
		case 386:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_third)
					+ " " + convertGroupName("C", currentContext) + "DE";
			break;
		case 387:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_third)
					+ " " + convertGroupName("A", currentContext) + "BF";
			break;
		case 388:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("F", currentContext);
			break;
		case 389:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_second)
					+ " " + convertGroupName("E", currentContext);
			break;
		case 390:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_winner)
					+ " " + convertGroupName("E", currentContext);
			break;
		case 391:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_second)
					+ " " + convertGroupName("D", currentContext);
			break;
		case 392:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_second)
					+ " " + convertGroupName("F", currentContext);
			break;
		case 393:
			currentCountry.setAbstract(true);
			// Ids 393 to 415 return fixed literal codes instead of resources, so these labels are
			// the same in every locale and never pass through convertGroupName; each one still
			// marks the Country abstract. Within each letter the ids run 3, 4, 1, 2, and the A
			// block starts at A2, so the code for an id must be read from its case.
			countryName = "F3";
			break;
		case 394:
			currentCountry.setAbstract(true);
			countryName = "F4";
			break;
		case 395:
			currentCountry.setAbstract(true);
			countryName = "F1";
			break;
		case 396:
			currentCountry.setAbstract(true);
			countryName = "F2";
			break;
		case 397:
			currentCountry.setAbstract(true);
			countryName = "E3";
			break;
		case 398:
			currentCountry.setAbstract(true);
			countryName = "E4";
			break;
		case 399:
			currentCountry.setAbstract(true);
			countryName = "E1";
			break;
		case 400:
			currentCountry.setAbstract(true);
			countryName = "E2";
			break;
		case 401:
			currentCountry.setAbstract(true);
			countryName = "D3";
			break;
		case 402:
			currentCountry.setAbstract(true);
			countryName = "D4";
			break;
		case 403:
			currentCountry.setAbstract(true);
			countryName = "D1";
			break;
		case 404:
			currentCountry.setAbstract(true);
			countryName = "D2";
			break;
		case 405:
			currentCountry.setAbstract(true);
			countryName = "C3";
			break;
		case 406:
			currentCountry.setAbstract(true);
			countryName = "C4";
			break;
		case 407:
			currentCountry.setAbstract(true);
			countryName = "C1";
			break;
		case 408:
			currentCountry.setAbstract(true);
			countryName = "C2";
			break;
		case 409:
			currentCountry.setAbstract(true);
			countryName = "B3";
			break;
		case 410:
			currentCountry.setAbstract(true);
			countryName = "B4";
			break;
		case 411:
			currentCountry.setAbstract(true);
			countryName = "B1";
			break;
		case 412:
			currentCountry.setAbstract(true);
			countryName = "B2";
			break;
		case 413:
			currentCountry.setAbstract(true);
			countryName = "A2";
			break;
		case 414:
			currentCountry.setAbstract(true);
			countryName = "A3";
			break;
		case 415:
			currentCountry.setAbstract(true);
			countryName = "A4";
			break;
		// Ids 420 to 460 are ordinary country resources and leave the abstract flag untouched.
		case 420:
			countryName = currentContext.getString(R.string.country_guatemala);
			break;
		case 421:
			countryName = currentContext.getString(R.string.country_martinique);
			break;
		case 422:
			countryName = currentContext.getString(R.string.country_panama);
			break;
		case 436:
			countryName = currentContext.getString(R.string.country_hongkong);
			break;
		case 437:
			countryName = currentContext.getString(R.string.country_south_vietnam);
			break;
		case 438:
			countryName = currentContext.getString(R.string.country_taiwan);
			break;
		case 439:
			countryName = currentContext.getString(R.string.country_myanmar);
			break;
		case 440:
			countryName = currentContext.getString(R.string.country_thailand);
			break;
		case 441:
			countryName = currentContext.getString(R.string.country_cambodia);
			break;
		case 442:
			countryName = currentContext.getString(R.string.country_south_yemen);
			break;
		case 443:
			countryName = currentContext.getString(R.string.country_malaysia);
			break;
		case 444:
			countryName = currentContext.getString(R.string.country_bangladesh);
			break;
		case 445:
			countryName = currentContext.getString(R.string.country_syria);
			break;
		case 446:
			countryName = currentContext.getString(R.string.country_singapore);
			break;
		case 447:
			countryName = currentContext.getString(R.string.country_saint_vincent);
			break;
		case 448:
			countryName = currentContext.getString(R.string.country_bahrain);
			break;
		case 449:
			countryName = currentContext.getString(R.string.country_uzbekistan);
			break;
		case 450:
			countryName = currentContext.getString(R.string.country_indonesia);
			break;
		case 451:
			countryName = currentContext.getString(R.string.country_lebanon);
			break;
		case 452:
			countryName = currentContext.getString(R.string.country_vietnam);
			break;
		case 453:
			countryName = currentContext.getString(R.string.country_oman);
			break;
		case 454:
			countryName = currentContext.getString(R.string.country_jordan);
			break;
		case 455:
			countryName = currentContext.getString(R.string.country_guadeloupe);
			break;
		case 456:
			countryName = currentContext.getString(R.string.country_nicaraqua);
			break;
		case 457:
			countryName = currentContext.getString(R.string.country_palestine);
			break;
		case 458:
			countryName = currentContext.getString(R.string.country_grenada);
			break;
		case 459:
			countryName = currentContext.getString(R.string.country_turkmenistan);
			break;
		case 460:
			countryName = currentContext.getString(R.string.country_belize);
			break;
		case 461:
			// Id 461 is the only id from 420 to 461 that is marked abstract. Its label comes from
			// one combined resource string rather than a composed label.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_indo_mala_thai_viet);
			break;
		case 498:
			// Ids 498 and 499 use the third-place pattern with one appended letter. This gives the
			// group string followed by "BC" for 498 and "AB" for 499.
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_third)
					+ " " + convertGroupName("B", currentContext) + "C";
			break;
		case 499:
			currentCountry.setAbstract(true);
			countryName = currentContext.getString(R.string.country_abstract_third)
					+ " " + convertGroupName("A", currentContext) + "B";
			break;
		}
		// Whether the id was a placeholder is recorded only on the Country's abstract flag, set
		// above as a side effect, not in the returned text. Callers that need that distinction
		// read it from the Country after this call.
		return countryName;
	}

}
