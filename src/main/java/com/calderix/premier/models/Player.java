/*
 * Holds one player's values: image, name, number, country, birthday, uloga and active. The
 * constructor sets them and getters return them, with no setters.
 */
package com.calderix.premier.models;

import com.parse.ParseFile;

public class Player {
    ParseFile image;
    String name;
    String number;
    String country;
    /**
     * The birthday is stored as the given String, with no date parsing.
     */
    String birthday;
    Number active;
    String uloga;

    /**
     * The parameter uloga comes before active. The String parameters are positional, so their
     * order at each call site must match this signature.
     */
    public Player(ParseFile image, String name, String number, String country, String birthday,String uloga, Number active) {
        this.image = image;
        this.name = name;
        this.number = number;
        this.country = country;
        this.birthday = birthday;
        this.active = active;
        this.uloga=uloga;
    }

    public ParseFile getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getUloga(){
        return this.uloga;
    }
    public Number getActive() {
        return active;
    }
}
