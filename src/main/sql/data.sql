-- Data of the app: CONCACAF Gold Cup 2015 (event 9) and the knockout stage of the Gold Cup 2013
-- (event 8). The build runs this file into data.sqlite, which SQLiteData copies on first start.
--
-- Tables and columns are what ObjectBroker maps: @Entity("v2_x") becomes parser_v2_x
-- (BuildConfig.DEFAULT_PREFIX), @Entity("image") stays image. One column per field, named like
-- the field, int as INTEGER, String as TEXT, id as primary key. No other constraints.
--
-- Conventions the code reads:
-- game.date is dd.MM.yyyy and game.time HH:mm, both Berlin time (a late kick-off in the USA is
--   on the next Berlin day). Games of 2013 carry no time (NULL).
-- game.group_name: A, B, C (group stage), QF, SF, TP, Final.
-- game_team: goals_* are -1 where they do not apply (no extra time, no shoot-out) or are not
--   known (half-time). goals_end_regular is the result the screens show and count, so after extra
--   time it holds the score after extra time, as goals_end_extended does. players and
--   substitutes are participant ids joined by semicolons, coach is one id.
-- game_event.type: goal, penalty (shoot-out), yellow_card, orange_card, red_card, in, out.
--   goals is the score after the goal (home:away).
-- game_extra.referees: participant ids joined by semicolons. game.game_extra_id may name an extra
--   that only the data server has yet (1520): the game screen fetches it before reading it.
-- stadium.name and stadium.location are Base64 (android Base64.DEFAULT, with its line end).
-- Image ids: flags 1000 + country id, stadiums 2001-2015, organisation logo 3001. Each has
--   src/main/assets/<id>.png, a placeholder.

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
CREATE TABLE image(id INTEGER PRIMARY KEY,description TEXT,licence TEXT,author TEXT,licence_url TEXT,source_url TEXT,version INTEGER,base64EncodedImage TEXT);
CREATE TABLE parser_v2_country(id INTEGER PRIMARY KEY,name TEXT,flag_image_id INTEGER,logo_image_id INTEGER,version INTEGER);
CREATE TABLE parser_v2_event(id INTEGER PRIMARY KEY,country_id INTEGER,year INTEGER,second_country_id INTEGER,country_id_winner INTEGER,version INTEGER,type TEXT);
CREATE TABLE parser_v2_event_organization(id INTEGER PRIMARY KEY,event_abbreviation TEXT,image_id INTEGER,organization_abbreviation TEXT,event_from_year INTEGER,version INTEGER);
CREATE TABLE parser_v2_event_group(id INTEGER PRIMARY KEY,event_id INTEGER,country_id INTEGER,place INTEGER,pld INTEGER,w INTEGER,d INTEGER,l INTEGER,gf INTEGER,ga INTEGER,gd INTEGER,group_name TEXT,abstract_country_id INTEGER,version INTEGER,pts TEXT);
CREATE TABLE parser_v2_stadium(id INTEGER PRIMARY KEY,name TEXT,location TEXT,country INTEGER,capacity INTEGER,image_id INTEGER,event_id INTEGER,version INTEGER);
CREATE TABLE parser_v2_game(id INTEGER PRIMARY KEY,group_name TEXT,date TEXT,time TEXT,country_id_home INTEGER,country_id_away INTEGER,abstract_country_id_home INTEGER,abstract_country_id_away INTEGER,game_extra_id INTEGER,game_team_id_home INTEGER,game_team_id_away INTEGER,event_id INTEGER,version INTEGER,stadium_id INTEGER);
CREATE TABLE parser_v2_game_team(id INTEGER PRIMARY KEY,country_id INTEGER,game_id INTEGER,goals_halftime_regular INTEGER,goals_end_regular INTEGER,goals_end_extended INTEGER,goals_penalty INTEGER,players TEXT,substitutes TEXT,coach INTEGER,version INTEGER);
CREATE TABLE parser_v2_game_extra(id INTEGER PRIMARY KEY,viewers INTEGER,referees TEXT,version INTEGER);
CREATE TABLE parser_v2_game_event(id INTEGER PRIMARY KEY,game_id INTEGER,participant_id INTEGER,type TEXT,minute TEXT,goals TEXT,version INTEGER);
CREATE TABLE parser_v2_participant(id INTEGER PRIMARY KEY,name TEXT,number INTEGER,version INTEGER);

INSERT INTO android_metadata VALUES ('en_US');

-- images: placeholders made for this app (one solid shape each)
INSERT INTO image VALUES (1010, 'Flag of United States (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1010.png', 1, NULL);
INSERT INTO image VALUES (1016, 'Flag of Mexico (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1016.png', 1, NULL);
INSERT INTO image VALUES (1031, 'Flag of Cuba (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1031.png', 1, NULL);
INSERT INTO image VALUES (1043, 'Flag of El Salvador (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1043.png', 1, NULL);
INSERT INTO image VALUES (1044, 'Flag of Haiti (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1044.png', 1, NULL);
INSERT INTO image VALUES (1051, 'Flag of Honduras (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1051.png', 1, NULL);
INSERT INTO image VALUES (1054, 'Flag of Canada (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1054.png', 1, NULL);
INSERT INTO image VALUES (1058, 'Flag of Costa Rica (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1058.png', 1, NULL);
INSERT INTO image VALUES (1066, 'Flag of Jamaica (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1066.png', 1, NULL);
INSERT INTO image VALUES (1080, 'Flag of Trinidad and Tobago (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1080.png', 1, NULL);
INSERT INTO image VALUES (1420, 'Flag of Guatemala (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1420.png', 1, NULL);
INSERT INTO image VALUES (1422, 'Flag of Panama (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/1422.png', 1, NULL);
INSERT INTO image VALUES (2001, 'Toyota Stadium, Frisco, Texas (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2001.png', 1, NULL);
INSERT INTO image VALUES (2002, 'StubHub Center, Carson, California (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2002.png', 1, NULL);
INSERT INTO image VALUES (2003, 'Soldier Field, Chicago, Illinois (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2003.png', 1, NULL);
INSERT INTO image VALUES (2004, 'Gillette Stadium, Foxborough, Massachusetts (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2004.png', 1, NULL);
INSERT INTO image VALUES (2005, 'BMO Field, Toronto, Ontario (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2005.png', 1, NULL);
INSERT INTO image VALUES (2006, 'University of Phoenix Stadium, Glendale, Arizona (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2006.png', 1, NULL);
INSERT INTO image VALUES (2007, 'Sporting Park, Kansas City, Kansas (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2007.png', 1, NULL);
INSERT INTO image VALUES (2008, 'BBVA Compass Stadium, Houston, Texas (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2008.png', 1, NULL);
INSERT INTO image VALUES (2009, 'Bank of America Stadium, Charlotte, North Carolina (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2009.png', 1, NULL);
INSERT INTO image VALUES (2010, 'M&T Bank Stadium, Baltimore, Maryland (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2010.png', 1, NULL);
INSERT INTO image VALUES (2011, 'MetLife Stadium, East Rutherford, New Jersey (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2011.png', 1, NULL);
INSERT INTO image VALUES (2012, 'Georgia Dome, Atlanta, Georgia (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2012.png', 1, NULL);
INSERT INTO image VALUES (2013, 'PPL Park, Chester, Pennsylvania (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2013.png', 1, NULL);
INSERT INTO image VALUES (2014, 'Lincoln Financial Field, Philadelphia, Pennsylvania (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2014.png', 1, NULL);
INSERT INTO image VALUES (2015, 'Cowboys Stadium, Arlington, Texas (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/2015.png', 1, NULL);
INSERT INTO image VALUES (3001, 'CONCACAF Gold Cup logo (placeholder)', 'CC0 1.0', 'Placeholder (solid shape)', 'https://creativecommons.org/publicdomain/zero/1.0/', 'file:///android_asset/3001.png', 1, NULL);

INSERT INTO parser_v2_country VALUES (10, 'United States', 1010, -1, 1);
INSERT INTO parser_v2_country VALUES (16, 'Mexico', 1016, -1, 1);
INSERT INTO parser_v2_country VALUES (31, 'Cuba', 1031, -1, 1);
INSERT INTO parser_v2_country VALUES (43, 'El Salvador', 1043, -1, 1);
INSERT INTO parser_v2_country VALUES (44, 'Haiti', 1044, -1, 1);
INSERT INTO parser_v2_country VALUES (51, 'Honduras', 1051, -1, 1);
INSERT INTO parser_v2_country VALUES (54, 'Canada', 1054, -1, 1);
INSERT INTO parser_v2_country VALUES (58, 'Costa Rica', 1058, -1, 1);
INSERT INTO parser_v2_country VALUES (66, 'Jamaica', 1066, -1, 1);
INSERT INTO parser_v2_country VALUES (80, 'Trinidad and Tobago', 1080, -1, 1);
INSERT INTO parser_v2_country VALUES (420, 'Guatemala', 1420, -1, 1);
INSERT INTO parser_v2_country VALUES (422, 'Panama', 1422, -1, 1);

INSERT INTO parser_v2_event VALUES (8, 10, 2013, -1, 10, 1, 'GC');
INSERT INTO parser_v2_event VALUES (9, 10, 2015, 54, 16, 1, 'GC');
INSERT INTO parser_v2_event_organization VALUES (1, 'GC', 3001, 'CONCACAF', 1991, 1);

-- stadiums: name and location Base64-encoded, as Stadium.setName/setLocation store them
-- Toyota Stadium, Frisco, Texas
INSERT INTO parser_v2_stadium VALUES (1, 'VG95b3RhIFN0YWRpdW0=' || char(10), 'RnJpc2NvLCBUZXhhcw==' || char(10), 10, 20500, 2001, 9, 1);
-- StubHub Center, Carson, California
INSERT INTO parser_v2_stadium VALUES (2, 'U3R1Ykh1YiBDZW50ZXI=' || char(10), 'Q2Fyc29uLCBDYWxpZm9ybmlh' || char(10), 10, 27000, 2002, 9, 1);
-- Soldier Field, Chicago, Illinois
INSERT INTO parser_v2_stadium VALUES (3, 'U29sZGllciBGaWVsZA==' || char(10), 'Q2hpY2FnbywgSWxsaW5vaXM=' || char(10), 10, 61500, 2003, 9, 1);
-- Gillette Stadium, Foxborough, Massachusetts
INSERT INTO parser_v2_stadium VALUES (4, 'R2lsbGV0dGUgU3RhZGl1bQ==' || char(10), 'Rm94Ym9yb3VnaCwgTWFzc2FjaHVzZXR0cw==' || char(10), 10, 65878, 2004, 9, 1);
-- BMO Field, Toronto, Ontario
INSERT INTO parser_v2_stadium VALUES (5, 'Qk1PIEZpZWxk' || char(10), 'VG9yb250bywgT250YXJpbw==' || char(10), 54, 21566, 2005, 9, 1);
-- University of Phoenix Stadium, Glendale, Arizona
INSERT INTO parser_v2_stadium VALUES (6, 'VW5pdmVyc2l0eSBvZiBQaG9lbml4IFN0YWRpdW0=' || char(10), 'R2xlbmRhbGUsIEFyaXpvbmE=' || char(10), 10, 63400, 2006, 9, 1);
-- Sporting Park, Kansas City, Kansas
INSERT INTO parser_v2_stadium VALUES (7, 'U3BvcnRpbmcgUGFyaw==' || char(10), 'S2Fuc2FzIENpdHksIEthbnNhcw==' || char(10), 10, 18467, 2007, 9, 1);
-- BBVA Compass Stadium, Houston, Texas
INSERT INTO parser_v2_stadium VALUES (8, 'QkJWQSBDb21wYXNzIFN0YWRpdW0=' || char(10), 'SG91c3RvbiwgVGV4YXM=' || char(10), 10, 22039, 2008, 9, 1);
-- Bank of America Stadium, Charlotte, North Carolina
INSERT INTO parser_v2_stadium VALUES (9, 'QmFuayBvZiBBbWVyaWNhIFN0YWRpdW0=' || char(10), 'Q2hhcmxvdHRlLCBOb3J0aCBDYXJvbGluYQ==' || char(10), 10, 74455, 2009, 9, 1);
-- M&T Bank Stadium, Baltimore, Maryland
INSERT INTO parser_v2_stadium VALUES (10, 'TSZUIEJhbmsgU3RhZGl1bQ==' || char(10), 'QmFsdGltb3JlLCBNYXJ5bGFuZA==' || char(10), 10, 71008, 2010, 9, 1);
-- MetLife Stadium, East Rutherford, New Jersey
INSERT INTO parser_v2_stadium VALUES (11, 'TWV0TGlmZSBTdGFkaXVt' || char(10), 'RWFzdCBSdXRoZXJmb3JkLCBOZXcgSmVyc2V5' || char(10), 10, 82500, 2011, 9, 1);
-- Georgia Dome, Atlanta, Georgia
INSERT INTO parser_v2_stadium VALUES (12, 'R2VvcmdpYSBEb21l' || char(10), 'QXRsYW50YSwgR2VvcmdpYQ==' || char(10), 10, 71228, 2012, 9, 1);
-- PPL Park, Chester, Pennsylvania
INSERT INTO parser_v2_stadium VALUES (13, 'UFBMIFBhcms=' || char(10), 'Q2hlc3RlciwgUGVubnN5bHZhbmlh' || char(10), 10, 18500, 2013, 9, 1);
-- Lincoln Financial Field, Philadelphia, Pennsylvania
INSERT INTO parser_v2_stadium VALUES (14, 'TGluY29sbiBGaW5hbmNpYWwgRmllbGQ=' || char(10), 'UGhpbGFkZWxwaGlhLCBQZW5uc3lsdmFuaWE=' || char(10), 10, 69176, 2014, 9, 1);
-- Georgia Dome, Atlanta, Georgia
INSERT INTO parser_v2_stadium VALUES (15, 'R2VvcmdpYSBEb21l' || char(10), 'QXRsYW50YSwgR2VvcmdpYQ==' || char(10), 10, 71228, 2012, 8, 1);
-- M&T Bank Stadium, Baltimore, Maryland
INSERT INTO parser_v2_stadium VALUES (16, 'TSZUIEJhbmsgU3RhZGl1bQ==' || char(10), 'QmFsdGltb3JlLCBNYXJ5bGFuZA==' || char(10), 10, 71008, 2010, 8, 1);
-- Cowboys Stadium, Arlington, Texas
INSERT INTO parser_v2_stadium VALUES (17, 'Q293Ym95cyBTdGFkaXVt' || char(10), 'QXJsaW5ndG9uLCBUZXhhcw==' || char(10), 10, 80000, 2015, 8, 1);
-- Soldier Field, Chicago, Illinois
INSERT INTO parser_v2_stadium VALUES (18, 'U29sZGllciBGaWVsZA==' || char(10), 'Q2hpY2FnbywgSWxsaW5vaXM=' || char(10), 10, 61500, 2003, 8, 1);

-- games: id, group_name, date, time (Berlin), home, away, abstract home/away, game_extra_id,
-- game_team ids, event_id, version, stadium_id
-- Panama - Cuba
INSERT INTO parser_v2_game VALUES (1301, 'QF', '20.07.2013', NULL, 422, 31, -1, -1, -1, 13011, 13012, 8, 1, 15);
-- Mexico - Trinidad and Tobago
INSERT INTO parser_v2_game VALUES (1302, 'QF', '20.07.2013', NULL, 16, 80, -1, -1, -1, 13021, 13022, 8, 1, 15);
-- United States - El Salvador
INSERT INTO parser_v2_game VALUES (1303, 'QF', '21.07.2013', NULL, 10, 43, -1, -1, -1, 13031, 13032, 8, 1, 16);
-- Honduras - Costa Rica
INSERT INTO parser_v2_game VALUES (1304, 'QF', '21.07.2013', NULL, 51, 58, -1, -1, -1, 13041, 13042, 8, 1, 16);
-- United States - Honduras
INSERT INTO parser_v2_game VALUES (1305, 'SF', '24.07.2013', NULL, 10, 51, -1, -1, -1, 13051, 13052, 8, 1, 17);
-- Panama - Mexico
INSERT INTO parser_v2_game VALUES (1306, 'SF', '24.07.2013', NULL, 422, 16, -1, -1, -1, 13061, 13062, 8, 1, 15);
-- United States - Panama
INSERT INTO parser_v2_game VALUES (1307, 'Final', '28.07.2013', NULL, 10, 422, -1, -1, -1, 13071, 13072, 8, 1, 18);
-- Panama - Haiti, kick-off 07.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1501, 'A', '08.07.2015', '01:00', 422, 44, -1, -1, -1, 15011, 15012, 9, 1, 1);
-- United States - Honduras, kick-off 07.07.2015 20:30 local time
INSERT INTO parser_v2_game VALUES (1502, 'A', '08.07.2015', '03:30', 10, 51, -1, -1, -1, 15021, 15022, 9, 1, 1);
-- Costa Rica - Jamaica, kick-off 08.07.2015 17:00 local time
INSERT INTO parser_v2_game VALUES (1503, 'B', '09.07.2015', '02:00', 58, 66, -1, -1, -1, 15031, 15032, 9, 1, 2);
-- El Salvador - Canada, kick-off 08.07.2015 19:30 local time
INSERT INTO parser_v2_game VALUES (1504, 'B', '09.07.2015', '04:30', 43, 54, -1, -1, -1, 15041, 15042, 9, 1, 2);
-- Trinidad and Tobago - Guatemala, kick-off 09.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1505, 'C', '10.07.2015', '01:00', 80, 420, -1, -1, -1, 15051, 15052, 9, 1, 3);
-- Mexico - Cuba, kick-off 09.07.2015 20:30 local time
INSERT INTO parser_v2_game VALUES (1506, 'C', '10.07.2015', '03:30', 16, 31, -1, -1, -1, 15061, 15062, 9, 1, 3);
-- Panama - Honduras, kick-off 10.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1507, 'A', '11.07.2015', '00:00', 422, 51, -1, -1, -1, 15071, 15072, 9, 1, 4);
-- United States - Haiti, kick-off 10.07.2015 20:30 local time
INSERT INTO parser_v2_game VALUES (1508, 'A', '11.07.2015', '02:30', 10, 44, -1, -1, -1, 15081, 15082, 9, 1, 4);
-- Costa Rica - El Salvador, kick-off 11.07.2015 15:00 local time
INSERT INTO parser_v2_game VALUES (1509, 'B', '11.07.2015', '21:00', 58, 43, -1, -1, -1, 15091, 15092, 9, 1, 5);
-- Canada - Jamaica, kick-off 11.07.2015 17:30 local time
INSERT INTO parser_v2_game VALUES (1510, 'B', '11.07.2015', '23:30', 54, 66, -1, -1, -1, 15101, 15102, 9, 1, 5);
-- Cuba - Trinidad and Tobago, kick-off 12.07.2015 17:00 local time
INSERT INTO parser_v2_game VALUES (1511, 'C', '13.07.2015', '02:00', 31, 80, -1, -1, -1, 15111, 15112, 9, 1, 6);
-- Guatemala - Mexico, kick-off 12.07.2015 19:30 local time
INSERT INTO parser_v2_game VALUES (1512, 'C', '13.07.2015', '04:30', 420, 16, -1, -1, -1, 15121, 15122, 9, 1, 6);
-- Honduras - Haiti, kick-off 13.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1513, 'A', '14.07.2015', '01:00', 51, 44, -1, -1, -1, 15131, 15132, 9, 1, 7);
-- United States - Panama, kick-off 13.07.2015 20:30 local time
INSERT INTO parser_v2_game VALUES (1514, 'A', '14.07.2015', '03:30', 10, 422, -1, -1, -1, 15141, 15142, 9, 1, 7);
-- Jamaica - El Salvador, kick-off 14.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1515, 'B', '15.07.2015', '01:00', 66, 43, -1, -1, -1, 15151, 15152, 9, 1, 8);
-- Costa Rica - Canada, kick-off 14.07.2015 20:30 local time
INSERT INTO parser_v2_game VALUES (1516, 'B', '15.07.2015', '03:30', 58, 54, -1, -1, -1, 15161, 15162, 9, 1, 8);
-- Cuba - Guatemala, kick-off 15.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1517, 'C', '16.07.2015', '00:00', 31, 420, -1, -1, -1, 15171, 15172, 9, 1, 9);
-- Mexico - Trinidad and Tobago, kick-off 15.07.2015 20:30 local time
INSERT INTO parser_v2_game VALUES (1518, 'C', '16.07.2015', '02:30', 16, 80, -1, -1, -1, 15181, 15182, 9, 1, 9);
-- Haiti - Jamaica, kick-off 18.07.2015 15:00 local time
INSERT INTO parser_v2_game VALUES (1519, 'QF', '18.07.2015', '21:00', 44, 66, -1, -1, -1, 15191, 15192, 9, 1, 10);
-- United States - Cuba, kick-off 18.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1520, 'QF', '19.07.2015', '00:00', 10, 31, -1, -1, 1520, 15201, 15202, 9, 1, 10);
-- Trinidad and Tobago - Panama, kick-off 19.07.2015 15:00 local time
INSERT INTO parser_v2_game VALUES (1521, 'QF', '19.07.2015', '21:00', 80, 422, -1, -1, -1, 15211, 15212, 9, 1, 11);
-- Mexico - Costa Rica, kick-off 19.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1522, 'QF', '20.07.2015', '00:00', 16, 58, -1, -1, -1, 15221, 15222, 9, 1, 11);
-- United States - Jamaica, kick-off 22.07.2015 18:00 local time
INSERT INTO parser_v2_game VALUES (1523, 'SF', '23.07.2015', '00:00', 10, 66, -1, -1, 1523, 15231, 15232, 9, 1, 12);
-- Mexico - Panama, kick-off 22.07.2015 21:00 local time
INSERT INTO parser_v2_game VALUES (1524, 'SF', '23.07.2015', '03:00', 16, 422, -1, -1, -1, 15241, 15242, 9, 1, 12);
-- United States - Panama, kick-off 25.07.2015 17:00 local time
INSERT INTO parser_v2_game VALUES (1525, 'TP', '25.07.2015', '23:00', 10, 422, -1, -1, -1, 15251, 15252, 9, 1, 13);
-- Jamaica - Mexico, kick-off 26.07.2015 19:30 local time
INSERT INTO parser_v2_game VALUES (1526, 'Final', '27.07.2015', '01:30', 66, 16, -1, -1, 1526, 15261, 15262, 9, 1, 14);

-- game_team: id, country_id, game_id, goals at half-time, after 90 minutes, after extra time,
-- in the shoot-out, players, substitutes, coach, version
INSERT INTO parser_v2_game_team VALUES (13011, 422, 1301, -1, 6, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13012, 31, 1301, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13021, 16, 1302, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13022, 80, 1302, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13031, 10, 1303, -1, 5, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13032, 43, 1303, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13041, 51, 1304, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13042, 58, 1304, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13051, 10, 1305, -1, 3, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13052, 51, 1305, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13061, 422, 1306, -1, 2, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13062, 16, 1306, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13071, 10, 1307, 0, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (13072, 422, 1307, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15011, 422, 1501, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15012, 44, 1501, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15021, 10, 1502, -1, 2, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15022, 51, 1502, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15031, 58, 1503, -1, 2, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15032, 66, 1503, -1, 2, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15041, 43, 1504, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15042, 54, 1504, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15051, 80, 1505, -1, 3, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15052, 420, 1505, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15061, 16, 1506, -1, 6, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15062, 31, 1506, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15071, 422, 1507, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15072, 51, 1507, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15081, 10, 1508, 0, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15082, 44, 1508, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15091, 58, 1509, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15092, 43, 1509, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15101, 54, 1510, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15102, 66, 1510, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15111, 31, 1511, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15112, 80, 1511, -1, 2, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15121, 420, 1512, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15122, 16, 1512, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15131, 51, 1513, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15132, 44, 1513, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15141, 10, 1514, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15142, 422, 1514, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15151, 66, 1515, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15152, 43, 1515, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15161, 58, 1516, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15162, 54, 1516, 0, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15171, 31, 1517, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15172, 420, 1517, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15181, 16, 1518, -1, 4, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15182, 80, 1518, -1, 4, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15191, 44, 1519, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15192, 66, 1519, -1, 1, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15201, 10, 1520, -1, 6, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15202, 31, 1520, -1, 0, -1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15211, 80, 1521, -1, 1, 1, 5, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15212, 422, 1521, -1, 1, 1, 6, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15221, 16, 1522, 0, 1, 1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15222, 58, 1522, 0, 0, 0, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15231, 10, 1523, 0, 1, -1, -1, '51;52;53;54;55;56;57;58;59;60;61', '62;63;64', 3, 1);
INSERT INTO parser_v2_game_team VALUES (15232, 66, 1523, 2, 2, -1, -1, '11;12;13;14;15;16;17;18;19;20;21', '22;23;24', 1, 1);
INSERT INTO parser_v2_game_team VALUES (15241, 16, 1524, 0, 2, 2, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15242, 422, 1524, 0, 1, 1, -1, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15251, 10, 1525, -1, 1, -1, 2, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15252, 422, 1525, -1, 1, -1, 3, '', '', -1, 1);
INSERT INTO parser_v2_game_team VALUES (15261, 66, 1526, 0, 1, -1, -1, '11;12;13;14;15;16;17;18;19;20;21', '22;23;24', 1, 1);
INSERT INTO parser_v2_game_team VALUES (15262, 16, 1526, 1, 3, -1, -1, '31;32;33;34;35;36;37;38;39;40;41', '42;43;44', 2, 1);

-- group tables: id, event_id, country_id, place, pld, w, d, l, gf, ga, gd, group_name,
-- abstract_country_id, version, pts
INSERT INTO parser_v2_event_group VALUES (1, 9, 10, 1, 3, 2, 1, 0, 4, 2, 2, 'A', 0, 1, '7');
INSERT INTO parser_v2_event_group VALUES (2, 9, 44, 2, 3, 1, 1, 1, 2, 2, 0, 'A', 0, 1, '4');
INSERT INTO parser_v2_event_group VALUES (3, 9, 422, 3, 3, 0, 3, 0, 3, 3, 0, 'A', 0, 1, '3');
INSERT INTO parser_v2_event_group VALUES (4, 9, 51, 4, 3, 0, 1, 2, 2, 4, -2, 'A', 0, 1, '1');
INSERT INTO parser_v2_event_group VALUES (5, 9, 66, 1, 3, 2, 1, 0, 4, 2, 2, 'B', 0, 1, '7');
INSERT INTO parser_v2_event_group VALUES (6, 9, 58, 2, 3, 0, 3, 0, 3, 3, 0, 'B', 0, 1, '3');
INSERT INTO parser_v2_event_group VALUES (7, 9, 43, 3, 3, 0, 2, 1, 1, 2, -1, 'B', 0, 1, '2');
INSERT INTO parser_v2_event_group VALUES (8, 9, 54, 4, 3, 0, 2, 1, 0, 1, -1, 'B', 0, 1, '2');
INSERT INTO parser_v2_event_group VALUES (9, 9, 80, 1, 3, 2, 1, 0, 9, 5, 4, 'C', 0, 1, '7');
INSERT INTO parser_v2_event_group VALUES (10, 9, 16, 2, 3, 1, 2, 0, 10, 4, 6, 'C', 0, 1, '5');
INSERT INTO parser_v2_event_group VALUES (11, 9, 31, 3, 3, 1, 0, 2, 1, 8, -7, 'C', 0, 1, '3');
INSERT INTO parser_v2_event_group VALUES (12, 9, 420, 4, 3, 0, 1, 2, 1, 4, -3, 'C', 0, 1, '1');

-- participants: id, name, shirt number (-1 none), version
INSERT INTO parser_v2_participant VALUES (1, 'Winfried Schäfer', -1, 1);
INSERT INTO parser_v2_participant VALUES (2, 'Miguel Herrera', -1, 1);
INSERT INTO parser_v2_participant VALUES (3, 'Jürgen Klinsmann', -1, 1);
INSERT INTO parser_v2_participant VALUES (4, 'Joel Aguilar', -1, 1);
INSERT INTO parser_v2_participant VALUES (5, 'Walter López', -1, 1);
INSERT INTO parser_v2_participant VALUES (11, 'Ryan Thompson', -1, 1);
INSERT INTO parser_v2_participant VALUES (12, 'Adrian Mariappa', -1, 1);
INSERT INTO parser_v2_participant VALUES (13, 'Wes Morgan', -1, 1);
INSERT INTO parser_v2_participant VALUES (14, 'Michael Hector', -1, 1);
INSERT INTO parser_v2_participant VALUES (15, 'Kemar Lawrence', -1, 1);
INSERT INTO parser_v2_participant VALUES (16, 'Rodolph Austin', -1, 1);
INSERT INTO parser_v2_participant VALUES (17, 'Je-Vaughn Watson', -1, 1);
INSERT INTO parser_v2_participant VALUES (18, 'Garath McCleary', -1, 1);
INSERT INTO parser_v2_participant VALUES (19, 'Jobi McAnuff', -1, 1);
INSERT INTO parser_v2_participant VALUES (20, 'Giles Barnes', -1, 1);
INSERT INTO parser_v2_participant VALUES (21, 'Darren Mattocks', -1, 1);
INSERT INTO parser_v2_participant VALUES (22, 'Simon Dawkins', -1, 1);
INSERT INTO parser_v2_participant VALUES (23, 'Deshorn Brown', -1, 1);
INSERT INTO parser_v2_participant VALUES (24, 'Alvas Powell', -1, 1);
INSERT INTO parser_v2_participant VALUES (31, 'Guillermo Ochoa', 13, 1);
INSERT INTO parser_v2_participant VALUES (32, 'Paul Aguilar', -1, 1);
INSERT INTO parser_v2_participant VALUES (33, 'Yasser Corona', -1, 1);
INSERT INTO parser_v2_participant VALUES (34, 'Diego Reyes', -1, 1);
INSERT INTO parser_v2_participant VALUES (35, 'Miguel Layún', -1, 1);
INSERT INTO parser_v2_participant VALUES (36, 'José Juan Vázquez', -1, 1);
INSERT INTO parser_v2_participant VALUES (37, 'Héctor Herrera', -1, 1);
INSERT INTO parser_v2_participant VALUES (38, 'Andrés Guardado', 18, 1);
INSERT INTO parser_v2_participant VALUES (39, 'Jesús Manuel Corona', -1, 1);
INSERT INTO parser_v2_participant VALUES (40, 'Giovani dos Santos', -1, 1);
INSERT INTO parser_v2_participant VALUES (41, 'Oribe Peralta', 19, 1);
INSERT INTO parser_v2_participant VALUES (42, 'Carlos Vela', -1, 1);
INSERT INTO parser_v2_participant VALUES (43, 'Javier Aquino', -1, 1);
INSERT INTO parser_v2_participant VALUES (44, 'Jesús Dueñas', -1, 1);
INSERT INTO parser_v2_participant VALUES (51, 'Brad Guzan', 1, 1);
INSERT INTO parser_v2_participant VALUES (52, 'Timothy Chandler', -1, 1);
INSERT INTO parser_v2_participant VALUES (53, 'Ventura Alvarado', -1, 1);
INSERT INTO parser_v2_participant VALUES (54, 'John Brooks', -1, 1);
INSERT INTO parser_v2_participant VALUES (55, 'DaMarcus Beasley', -1, 1);
INSERT INTO parser_v2_participant VALUES (56, 'Kyle Beckerman', 15, 1);
INSERT INTO parser_v2_participant VALUES (57, 'Michael Bradley', 4, 1);
INSERT INTO parser_v2_participant VALUES (58, 'Alejandro Bedoya', 11, 1);
INSERT INTO parser_v2_participant VALUES (59, 'Gyasi Zardes', -1, 1);
INSERT INTO parser_v2_participant VALUES (60, 'Clint Dempsey', 8, 1);
INSERT INTO parser_v2_participant VALUES (61, 'Aron Jóhannsson', -1, 1);
INSERT INTO parser_v2_participant VALUES (62, 'DeAndre Yedlin', -1, 1);
INSERT INTO parser_v2_participant VALUES (63, 'Brek Shea', -1, 1);
INSERT INTO parser_v2_participant VALUES (64, 'Chris Wondolowski', -1, 1);

-- game_extra: id, viewers, referees (participant ids joined by semicolons), version
INSERT INTO parser_v2_game_extra VALUES (1523, 70511, '5', 1);
INSERT INTO parser_v2_game_extra VALUES (1526, 68930, '4', 1);

-- game_event: id, game_id, participant_id, type, minute, goals (score after the goal), version
INSERT INTO parser_v2_game_event VALUES (1, 1523, 21, 'goal', '31', '0:1', 1);
INSERT INTO parser_v2_game_event VALUES (2, 1523, 20, 'goal', '36', '0:2', 1);
INSERT INTO parser_v2_game_event VALUES (3, 1523, 57, 'goal', '48', '1:2', 1);
INSERT INTO parser_v2_game_event VALUES (4, 1526, 38, 'goal', '31', '0:1', 1);
INSERT INTO parser_v2_game_event VALUES (5, 1526, 39, 'goal', '47', '0:2', 1);
INSERT INTO parser_v2_game_event VALUES (6, 1526, 41, 'goal', '61', '0:3', 1);
INSERT INTO parser_v2_game_event VALUES (7, 1526, 21, 'goal', '80', '1:3', 1);
