package com.tortetra.betting.tips.vip.model;

/**
 * Holds one tip row. Every field is a String, scores and odds included, so the adapters pass them
 * straight to setText. Unset fields stay null.
 */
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

    /**
     * The adapters recognise "W", "L" and "N" here; any other value shows no status icon.
     */
    public String getMATCH_STATUS() {
        return MATCH_STATUS;
    }

    public void setMATCH_STATUS(String MATCH_STATUS) {
        this.MATCH_STATUS = MATCH_STATUS;
    }
}
