/*
 * Holds one Scorrer entry: two ParseFile images, ime and poeni. Values are fixed at construction
 * and read through getters only.
 */
package com.calderix.premier.models;

import com.parse.ParseFile;

public class Scorrer {
    ParseFile slikaFudbaler;
    ParseFile slikaLogo;
    String ime;
    /**
     * poeni is kept as a String, so any numeric ordering has to be done by the caller.
     */
    String poeni;

    public Scorrer(ParseFile slikaFudbaler, ParseFile slikaLogo, String ime, String poeni) {
        this.slikaFudbaler = slikaFudbaler;
        this.slikaLogo = slikaLogo;
        this.ime = ime;
        this.poeni=poeni;

    }

    public ParseFile getSlikaFudbaler() {
        return slikaFudbaler;
    }

    public ParseFile getSlikaLogo() {
        return slikaLogo;
    }

    public String getIme() {
        return ime;
    }
    public String getPoeni() {
        return poeni;
    }

}
