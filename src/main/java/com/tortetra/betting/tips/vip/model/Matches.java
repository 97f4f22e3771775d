/*
 * Holds one match row as plain string fields and builds a list of them from a JSON reply with
 * fromJson. The list adapters read each field through the getters to fill a row.
 */
package com.tortetra.betting.tips.vip.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Matches {

    private String id;
    private String league;
    private String kot;
    private String HOMETEAM;
    private String AWAYTEAM;
    private String HOMESCORE;
    private String AWAYSCORE;
    private String ODS;
    private String ODS_DESC;
    /**
     * The list adapters compare this against "W", "L" and "N" to choose the status icon.
     */
    private String MATCH_STATUS;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getKot() {
        return kot;
    }

    public void setKot(String kot) {
        this.kot = kot;
    }

    public String getHomeTEAM() {
        return HOMETEAM;
    }

    public void setHomeTEAM(String HOMETEAM) {
        this.HOMETEAM = HOMETEAM;
    }

    public String getAwayTEAM() {
        return AWAYTEAM;
    }

    public void setAwayTEAM(String AWAYTEAM) {
        this.AWAYTEAM = AWAYTEAM;
    }

    public String getHomeSCORE() {
        return HOMESCORE;
    }

    public void setHomeSCORE(String HOMESCORE) {
        this.HOMESCORE = HOMESCORE;
    }

    public String getAwaySCORE() {
        return AWAYSCORE;
    }

    public void setAwaySCORE(String AWAYSCORE) {
        this.AWAYSCORE = AWAYSCORE;
    }

    public String getODS() {
        return ODS;
    }

    public void setODS(String ODS) {
        this.ODS = ODS;
    }

    public String getODS_DESC() {
        return ODS_DESC;
    }

    public void setODS_DESC(String ODS_DESC) {
        this.ODS_DESC = ODS_DESC;
    }

    public String getMATCH_STATUS() {
        return MATCH_STATUS;
    }

    public void setMATCH_STATUS(String MATCH_STATUS) {
        this.MATCH_STATUS = MATCH_STATUS;
    }

    /**
     * The matches of a tips reply: {"version": N, "matches": [{"id", "league", "kot", ...}]}.
     */
    public static List<Matches> fromJson(JSONObject json) throws JSONException {
        List<Matches> matches = new ArrayList<>();
        // Throws JSONException when "matches" is missing or is not an array. The "version" field
        // is never read, and an empty array yields an empty list.
        JSONArray array = json.getJSONArray("matches");
        for (int i = 0; i < array.length(); i++) {
            // Throws if an element is not a JSON object, and the list built so far is discarded
            // with the exception.
            JSONObject obj = array.getJSONObject(i);
            Matches m = new Matches();
            // optString with a null fallback leaves a field null when its key is absent, and a
            // number value comes back as its text, such as 2 as "2".
            m.setId(obj.optString("id", null));
            m.setLeague(obj.optString("league", null));
            m.setKot(obj.optString("kot", null));
            m.setHomeTEAM(obj.optString("HOMETEAM", null));
            m.setAwayTEAM(obj.optString("AWAYTEAM", null));
            m.setHomeSCORE(obj.optString("HOMESCORE", null));
            m.setAwaySCORE(obj.optString("AWAYSCORE", null));
            m.setODS(obj.optString("ODS", null));
            m.setODS_DESC(obj.optString("ODS_DESC", null));
            m.setMATCH_STATUS(obj.optString("MATCH_STATUS", null));
            // The order of the reply is kept, so row positions in the adapters match array
            // indexes.
            matches.add(m);
        }
        return matches;
    }
}
