/*
 * Holds one Team row: name, image, number, MP, dif, pts and sostav. All values are set by the
 * constructor and exposed through getters only, with no setters.
 */
package com.calderix.premier.models;

import com.parse.ParseFile;

public class Team {
    String name;
    ParseFile image;
    Number number;
    String MP;
    String dif;
    String pts;
    String sostav;

    /**
     * Four of the String parameters sit next to each other (MP, dif, pts, sostav), so a swapped
     * argument still compiles.
     */
    public Team(String name, ParseFile image, Number number,String MP,String dif, String pts,String sostav) {
        this.name = name;
        this.image = image;
        this.number = number;
        this.MP = MP;
        this.dif = dif;
        this.pts = pts;
        this.sostav=sostav;
    }

    public String getName() {
        return name;
    }

    public ParseFile getImage() {
        return image;
    }

    public Number getNumber() {
        return number;
    }

    public String getMP() {
        return MP;
    }

    public String getDif() {
        return dif;
    }

    public String getPts() {
        return pts;
    }

    public String getSostav() {
        return sostav;
    }
}
