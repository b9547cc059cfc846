/*
 * Holds one fixture's data as plain fields: the two team names, their results, the round, the
 * date, the team images, the scorer texts, the two sostav texts, sostavactive and info. Every
 * field is set once by the constructor, and getters read it back. Only the two scorer fields have
 * setters, so they are the only values that can change after construction.
 */
package com.calderix.premier.models;

import com.parse.ParseFile;

import java.util.Date;

public class Match {
    String homeTeam;
    String guestTeam;
    /**
     * The results are kept as Strings, so no numeric check or conversion happens here.
     */
    String homeTeamResult;
    String guestTeamResult;
    Number round;
    Date date;
    ParseFile homeImg;
    ParseFile guestImg;
    String homeScorrer;
    String guestScorrer;
    String sostav1;
    String sostav2;
    Number sostavactive;
    String info;

    /**
     * The arguments are positional, and many of them are Strings. Their order differs from the
     * field order, because the two scorer strings come last. Swapping two String arguments still
     * compiles, so check the order against this signature at every call site.
     */
    public Match(String homeTeam, String guestTeam, String homeTeamResult, String guestTeamResult,
                   Number round, Date date, ParseFile homeImg, ParseFile guestImg,String sostav1,String sostav2,
                 Number sostavactive,String info, String homeScorrer,String guestScorrer ) {
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.homeTeamResult =homeTeamResult;
        this.guestTeamResult = guestTeamResult;
        this.round = round;
        this.date=date;
        this.homeImg =homeImg;
        this.guestImg=guestImg;
        this.sostav1=sostav1;
        this.sostav2=sostav2;
        this.sostavactive=sostavactive;
        this.info=info;
        this.homeScorrer=homeScorrer;
        this.guestScorrer=guestScorrer;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHomeTeamResult() {
        return homeTeamResult;
    }

    public String getGuestTeamResult() {
        return guestTeamResult;
    }

    public Number getRound() {
        return round;
    }

    public Date getDate() {
        return date;
    }

    public ParseFile getHomeImg() {
        return homeImg;
    }

    public ParseFile getGuestImg() {
        return guestImg;
    }

    public String getSostav1() {
        return sostav1;
    }
    public String getSostav2() {
        return sostav2;
    }
    public Number getSostavactive() {
        return sostavactive;
    }
    public String getInfo() {
        return info;
    }

    public String getHomeScorrer() {
        return homeScorrer;
    }

    /**
     * The scorer text can be replaced after construction, and any code holding this instance sees
     * the new value.
     */
    public void setHomeScorrer(String homeScorrer) {
        this.homeScorrer = homeScorrer;
    }
    public String getGuestScorrer() {
        return guestScorrer;
    }

    public void setGuestScorrer(String guestScorrer) {
        this.guestScorrer = guestScorrer;
    }
}
